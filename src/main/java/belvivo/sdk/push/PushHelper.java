/*
 * Static wrapper around the XG push SDK. It configures the SDK, registers the device, binds or
 * clears the phone-number account, reports the binding to a backend, and parses launch URIs opened
 * from notifications. init registers the device and saves the returned token through PushStorage.
 * getPushToken reads only that stored value, so updatePushInfo sends nothing until a registration
 * has succeeded. The PushCallback given to init receives the registration result and is also
 * handed to MessageReceiver. The class holds no fields of its own; all state lives in the SDK and
 * PushStorage.
 */
package belvivo.sdk.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.push.api.PushApiFactory;
import belvivo.sdk.push.storage.PushStorage;
import belvivo.sdk.push.receiver.MessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushHelper {

    public static void reservedNoOp(Context context, String capHost, String appType, String userId) {
    }

    public static void setAutoInit(boolean enable) {
        XGPushConfig.setAutoInit(enable);
    }

    public static void enableDebug(Context context, boolean enable) {
        XGPushConfig.enableDebug(context, enable);
    }

    /**
     * Hands the vendor-channel credentials to the SDK config; init later switches vendor channels
     * on with enableOtherPush(true).
     */
    public static void setMiPushConfig(Context context, String appId, String appKey) {
        XGPushConfig.setMiPushAppId(context, appId);
        XGPushConfig.setMiPushAppKey(context, appKey);
    }

    public static void setOppoPushConfig(Context context, String appId, String appKey) {
        XGPushConfig.setOppoPushAppId(context, appId);
        XGPushConfig.setOppoPushAppKey(context, appKey);
    }

    /**
     * Returns the token that init's registration callback saved, not a fresh query to the SDK.
     */
    public static String getPushToken(Context context) {
        return PushStorage.getStoredToken(context);
    }

    /**
     * A null or empty number is treated as an unbind request and routed to clearPhoneNumber.
     * Otherwise the number is upserted, and the outcome is only logged, never returned to the
     * caller.
     */
    public static void bindPhoneNumber(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            clearPhoneNumber(context);
            return;
        }
        
        XGPushManager.upsertPhoneNumber(context, phoneNumber, new XGIOperateCallback() {
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger.error("push_PushSDK", "bindPhoneNumber onFail, data:" + data   +", code:"+ errCode +", msg:"+msg);
            }

            @Override
            public void onSuccess(Object data, int flag) {
                Logger.info("push_PushSDK", "bindPhoneNumber onSuccess, data:" + data  +", flag:"+ flag);
            }
        });
    }

    /**
     * Removes only the phone-number account type through delAccounts; other account types bound to
     * this device are left alone, and the result is only logged.
     */
    private static void clearPhoneNumber(Context context) {
        Set<Integer> accountTypes = new HashSet<>();
        // 手机号账号类型
        accountTypes.add(1002);
        XGPushManager.delAccounts(context, accountTypes, new XGIOperateCallback() {
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger.error("push_PushSDK", "unBindPhoneNumber onFail, data:" + data   +", code:"+ errCode +", msg:"+msg);
            }

            @Override
            public void onSuccess(Object data, int flag) {
                Logger.info("push_PushSDK", "unBindPhoneNumber onSuccess, data:" + data  +", flag:"+ flag);
            }
        });
    }

    /**
     * Sends the binding to the backend at capHost. It silently returns without a request unless
     * capHost, appType, userId, phoneNumber and the stored token are all non-empty. For example, a
     * call made before registration has saved a token does nothing. The os field is fixed to
     * ANDROID and the carrier to TENCENT_YUN.
     */
    public static void updatePushInfo(Context context, String capHost, String appType, String userId, String phoneNumber) {

        String pushToken = getPushToken(context);
        Logger.info("push_PushSDK", "updatePushInfo capHost : " + capHost + " appType : " + appType +
                " uid : " + userId+" phoneNumber : " + phoneNumber);
        if (TextUtils.isEmpty(capHost) || TextUtils.isEmpty(pushToken) ||
                TextUtils.isEmpty(appType) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        RxRequestHelper.request(PushApiFactory.create(capHost).bindPushInfo(userId, phoneNumber, appType,
                "ANDROID", pushToken, "TENCENT_YUN"))
                .subscribe(new CCSubscriber<String>() {
               @Override
               protected void onCCSuccess(String data) {
                   Logger.info("push_PushSDK", "updatePushInfo success data : " + data);
               }

               // Failures go to the base subscriber and are logged with their code only; nothing
               // here retries the request.
               @Override
               protected void onFailed(int code, String msg) {
                   super.onFailed(code, msg);
                   Logger.info("push_PushSDK", "updatePushInfo fail code : " + code);
               }
           });
    }

    /**
     * Receives push events. init reports registration results through onRegisterSuccess and
     * onRegisterFail, and the same object is handed to MessageReceiver.
     */
    public interface PushCallback {
        void onMessage(String title, String content, String customContent);
        void onNotificationShown(int notificationId, String title, String content, String customContent);

        void onRegisterSuccess(String token);

        void onRegisterFail(int errCode, String msg);
    }

    /**
     * Sets up and registers push. On Android O and later, the first init on an install deletes
     * every existing notification channel. The callback is stored on MessageReceiver before
     * registration starts, auto-start is turned off and vendor channels are turned on.
     */
    public static void init(Context context, PushCallback callback) {
        Logger.info("push_PushSDK", "init");
        // 首次运行时清理旧的通知渠道
        if (!PushStorage.isChannelCleaned(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flag is saved before deleting, so a failure inside the loop is not retried on
            // later launches.
            PushStorage.setChannelCleaned(context, true);
            Logger.info("push_PushSDK", "clean old notification channel");
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
                if (notificationChannels != null) {
                    for (NotificationChannel notificationChannel: notificationChannels) {
                        notificationManager.deleteNotificationChannel(notificationChannel.getId());
                    }
                }
            } catch (Exception e) {
                // Any failure while listing or deleting channels is only printed, and init goes on
                // to register.
                e.printStackTrace();
            }
        }
        MessageReceiver.setPushCallback(callback);
        XGPushConfig.enableAutoStart(context, false);
        XGPushConfig.enableOtherPush(context, true);
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Logger.info("push_PushSDK", "registerPush onSuccess token : " + data);
                // The token is saved before the callback is told, so getPushToken already returns
                // it inside onRegisterSuccess.
                String token = (String) data;
                PushStorage.saveToken(context, token);
                // callback may be null; registration still runs and only the notification is
                // skipped.
                if (callback != null) {
                    callback.onRegisterSuccess(token);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger.info("push_PushSDK", "registerPush onFail token : " + data
                        + " errCode : " + errCode + "msg : " + msg);
                if (callback != null) {
                    callback.onRegisterFail(errCode, msg);
                }
            }
        });
    }

    /**
     * Accepts only URIs whose host is launch and that carry a pushdata query parameter holding
     * JSON. The result combines a non-empty url field with every entry of the params object;
     * params are merged last, so a params key named url replaces the top-level one. Example:
     * pushdata {"url":"a","params":{"id":"7"}} gives {"url":"a","id":"7"}. With neither a url nor
     * params the result is null. Malformed pushdata JSON makes this method throw.
     */
    public static JSONObject parseLaunchUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String host = uri.getHost();
        if ( ! TextUtils.equals(host, "launch")) {
            return null;
        }
        String pushData = uri.getQueryParameter("pushdata");
        if (pushData == null) {
            return null;
        }
        JSONObject pushDataJSON = JSON.parseObject(pushData);
        String pushUrl = pushDataJSON.getString("url");

        JSONObject out = new JSONObject();
        if ( ! TextUtils.isEmpty(pushUrl)) {
            out.put("url", pushUrl);
        }

        // A missing params field reads as null and parses to null, which leaves only the url.
        JSONObject params = JSON.parseObject(pushDataJSON.getString("params"));
        if (params != null) {
            Map<String, Object> paramsMap = params.getInnerMap();
            if (paramsMap != null) {
                out.putAll(paramsMap);
            }
        }
        if (out.isEmpty()) {
            return null;
        }
        return out;
    }

    /**
     * Parses the string and delegates. Any exception, from a null url or from unparsable pushdata
     * JSON, is swallowed and yields null.
     */
    public static JSONObject parseLaunchUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            return parseLaunchUri(uri);
        } catch (Exception e) {
        }
        return null;
    }
}
