package cn.lanvedor.user.alipush;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;

import cn.gartania.biz.common.DTO.event.ImNotifiClick;

/**
 * Opens the page of a push: its url through the router (routes, app links, web pages), or the app
 * itself when the push names no page the router knows. As a receiver it takes the tap on a chat
 * notification (action "action_im", extra "im_content") to the screen AliPushHelper names.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_im".equals(intent.getAction())) {
            AliPushHelper.onImClick((ImNotifiClick) intent.getSerializableExtra("im_content"));
        }
    }

    public static void open(Activity activity, String url, int pushUrlType, String params) {
        if (!TextUtils.isEmpty(url) && Router.canOpen(url)) {
            Router.open(url);
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launch);
        }
    }

    /**
     * The push a launch link carried ({"url", params...} from PushHelper.parseLaunchUri): opened at
     * once when the app already runs in another task, else once the start screen has handed over to
     * the next screen.
     */
    public static void handleLaunchPush(JSONObject pushData, boolean existingTask) {
        final String url = pushData == null ? null : pushData.getString("url");
        if (TextUtils.isEmpty(url) || !Router.canOpen(url)) {
            return;
        }
        if (existingTask) {
            Router.open(url);
            return;
        }
        Activity start = ActivityStateMonitor.getCurrentActivity();
        final Class<?> startClass = start == null ? null : start.getClass();
        final Application app = (Application) CommonUtil.getContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getClass() != startClass) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    Router.open(url);
                }
            }

            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }
}
