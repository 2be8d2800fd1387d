package belvivo.sdk.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belvivo.sdk.log.Logger;
import belvivo.sdk.push.PushHelper;

/**
 * Receives what the push service broadcasts to the app (a manifest receiver) and hands it to the
 * app's PushCallback: a message passed through, or a notification shown (with its id).
 */
public class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_NOTIFICATION = "com.tencent.android.xg.vip.action.SHOW_NOTIFICATION";

    private static PushHelper.PushCallback pushCallback;

    public static void setPushCallback(PushHelper.PushCallback callback) {
        pushCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushHelper.PushCallback callback = pushCallback;
        if (intent == null || callback == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String custom = intent.getStringExtra("custom_content");
        Logger.info("push_PushSDK", "receive " + intent.getAction() + " : " + custom);
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            callback.onMessage(title, content, custom);
        } else if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            callback.onNotificationShown(intent.getIntExtra("notificationId", 0), title, content, custom);
        }
    }
}
