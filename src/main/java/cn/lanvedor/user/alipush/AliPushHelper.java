package cn.lanvedor.user.alipush;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.push.PushHelper;

import cn.gartania.biz.common.DTO.event.ImNotifiClick;
import cn.gartania.biz.common.init.AppInitializer;

/**
 * The app's push entry for the main screen: registers this device with the push service when it
 * holds no token yet, and hands a tapped chat notification (PushReceiver, action "action_im") to
 * the screen that listens for it.
 */
public class AliPushHelper {
    private static ImClickListener imClickListener;

    public interface ImClickListener {
        void onImNotifiClick(ImNotifiClick msg);
    }

    public static void setImClickListener(ImClickListener listener) {
        imClickListener = listener;
    }

    public static void register(Context context) {
        if (TextUtils.isEmpty(PushHelper.getPushToken(context))) {
            AppInitializer.initPush((Application) context.getApplicationContext());
        }
    }

    static void onImClick(ImNotifiClick click) {
        ImClickListener listener = imClickListener;
        if (listener != null && click != null) {
            listener.onImNotifiClick(click);
        }
    }
}
