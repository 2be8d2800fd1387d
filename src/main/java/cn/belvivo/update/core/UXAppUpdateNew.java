/*
 * Each checkUpdate call waits for UpdateSdk's check delay, then starts a new worker thread. The
 * worker posts the app's version and device fields as a form, reads the JSON code, and posts one
 * of new version, no update or failure back to the main thread. The account key is the only state
 * shared between calls. The worker reads it only when it builds the request, so it must be set
 * before that moment.
 */
package cn.belvivo.update.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import cn.belvivo.update.UpdateSdk;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks {UrlConfig}upgrade-service/app/checkUpdate/1.0 whether a newer build of the app is out (form
 * appKey, appType, cityCode, versionCode, versionName, accountKey, deviceId, os) and tells the
 * callback on the main thread: data {hasUpdate, title, msg, forceUpdate, md5, versionValue,
 * downUrl}.
 */
public class UXAppUpdateNew {

    /**
     * Appended as is to UrlConfig.getUrl(); no separator is added between them.
     */
    static final String PATH = "upgrade-service/app/checkUpdate/1.0";

    /**
     * The constant's name is sent as appType, e.g. "CC_DRIVER".
     */
    public enum AppType {
        CC_COMPANY, CC_PASSENGER, CC_DRIVER
    }

    /**
     * Each method runs on the main thread, through a Handler on the main looper.
     */
    public interface UpdateCallback {
        void onNewVersion(String title, String msg, boolean forceUpdate, String md5, int versionValue, String downUrl);

        void onNoUpdate();

        /**
         * code is the service's nonzero code, the HTTP status when no body could be parsed, or -1
         * when the call or the parsing throws.
         */
        void onFailed(int code, String msg);
    }

    private final Context context;
    private final String appKey;
    /**
     * Optional; sent only when non-null.
     */
    private String accountKey;

    public UXAppUpdateNew(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    /**
     * The delay is read from UpdateSdk at call time. Each call starts its own thread and request,
     * and nothing here cancels a pending one.
     */
    public void checkUpdate(final AppType appType, final String cityCode, final UpdateCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(() -> new Thread(() -> {
            FormBody.Builder form = new FormBody.Builder()
                    .add("appType", appType.name())
                    .add("versionCode", String.valueOf(VersionUtils.getVersionCode(context)))
                    .add("versionName", VersionUtils.getVersionName(context))
                    .add("deviceId", DeviceUtil.getDeviceId())
                    .add("os", "android");
            // appKey, cityCode and accountKey are added only when non-null; the five fields above
            // are added on every call.
            if (appKey != null) form.add("appKey", appKey);
            if (cityCode != null) form.add("cityCode", cityCode);
            if (accountKey != null) form.add("accountKey", accountKey);
            Request request = new Request.Builder().url(UrlConfig.getUrl() + PATH).post(form.build()).build();
            // try-with-resources closes the response on every path, including the early returns
            // below.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                JSONObject body = response.body() == null ? null : JSON.parseObject(response.body().string());
                // fastjson's getIntValue returns 0 for a missing field, so a body without "code"
                // counts as success.
                if (body == null || body.getIntValue("code") != 0) {
                    // An empty body parses to null, so e.g. an HTTP 502 with no body gives
                    // onFailed(502, the reason phrase).
                    int code = body == null ? response.code() : body.getIntValue("code");
                    String msg = body == null ? response.message() : body.getString("message");
                    main.post(() -> callback.onFailed(code, msg));
                    return;
                }
                JSONObject data = body.getJSONObject("data");
                // A missing data object, or a hasUpdate that is false or absent, is reported as no
                // update.
                if (data == null || !data.getBooleanValue("hasUpdate")) {
                    main.post(callback::onNoUpdate);
                    return;
                }
                // The getters run on the main thread inside the posted lambda; forceUpdate and
                // versionValue become false and 0 when absent.
                main.post(() -> callback.onNewVersion(data.getString("title"), data.getString("msg"),
                        data.getBooleanValue("forceUpdate"), data.getString("md5"),
                        data.getIntValue("versionValue"), data.getString("downUrl")));
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null", so the callback never
                // gets a null msg from this path.
                main.post(() -> callback.onFailed(-1, String.valueOf(e.getMessage())));
            }
        }, "ux-update").start(), UpdateSdk.getCheckDelay());
    }
}
