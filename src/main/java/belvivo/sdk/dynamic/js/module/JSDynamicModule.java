/*
 * Exposes native services to JavaScript running in the dynamic-view engine: synchronous methods
 * return values directly, while promise methods settle the IGXPromise passed in. A network request
 * is posted to the main-thread handler, which stores the request JSON and promise in instance
 * fields and then runs the shared run runnable. That runnable reads those fields, builds form
 * parameters, picks a loading-dialog or plain subscriber, and hands everything to RequestClient.
 * Success resolves the promise with code 0 and the response, failure rejects it through
 * requestError with a code and message, and both outcomes post a RequestNetInfo event carrying the
 * path.
 */
package belvivo.sdk.dynamic.js.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.js.JSEngineManager;
import belvivo.sdk.dynamic.js.JSGlobalData;
import belvivo.sdk.dynamic.js.net.RequestClient;
import belvivo.sdk.dynamic.model.RequestNetInfo;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.Tracker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.api.GXJSBaseModule;
import com.alibaba.gaiax.js.api.IGXPromise;
import com.alibaba.gaiax.js.api.annotation.GXPromiseMethod;
import com.alibaba.gaiax.js.api.annotation.GXSyncMethod;
import com.alibaba.gaiax.js.proxy.GXJSRenderProxy;
import com.alibaba.gaiax.js.support.JSDataConvert;
import com.alibaba.gaiax.js.utils.GXJSUiExecutor;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class JSDynamicModule extends GXJSBaseModule {

    private static final String TAG = "DynamicSDK";
    /**
     * Bound to the main looper, so request setup, including the Activity lookup for the loading
     * dialog and subscriber creation, runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hand-off slots that request fills immediately before invoking run; run reads them only at
     * the start of its body.
     */
    private JSONObject requestData;
    private IGXPromise promise;

    @NonNull
    @Override
    public String getName() {
        // Name under which the JS side addresses this module's methods.
        return "UXDynamic";
    }

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Copied into a final local so the subscriber callbacks below settle the promise of
            // the call that created them, even if the field is later reassigned by another
            // request.
            final IGXPromise promise = JSDynamicModule.this.promise;

            // A null request rejects with code -1 without touching the network.
            if (requestData == null) {
                requestError(promise, -1, "requestData is null");
                return;
            }

            Logger.i(TAG, requestData.toJSONString());

            String baseUrl = requestData.getString("baseUrl");
            final String path = requestData.getString("path");
            String method = requestData.getString("method");
            // Any method other than the exact string "GET" is sent as a form POST by
            // RequestClient; for example "get" in lower case also becomes a POST, because the
            // comparison is case-sensitive.
            if (TextUtils.isEmpty(method)) {
                method = "POST";
            }
            JSONObject params = requestData.getJSONObject("params");

            final Map<String, String> paramMap = new ArrayMap<>();
            //小程序传过来如果params为空，默认带上uid参数
            if (params == null || params.size() == 0) {
                paramMap.put("uid", DynamicSdk.getUid());
            } else {
                // Non-empty params are copied with each value stringified and null values dropped,
                // so {"page":2,"q":null} becomes page="2" with no q key, and uid is not added in
                // this branch.
                for (String key : params.keySet()) {
                    Object obj = params.get(key);
                    if (obj != null) {
                        paramMap.put(key, obj.toString());
                    }
                }
            }

            // Both default when the key is absent: timeout 0, which RequestClient treats as "use
            // the default service", and showLoading false.
            int timeoutInterval = requestData.getIntValue("timeoutInterval");
            boolean showLoading = requestData.getBooleanValue("showLoading");

            //默认加密
            boolean isEncrypt = true;
            // containsKey separates an absent flag, which keeps encryption on, from an explicit
            // false.
            if (requestData.containsKey("isEncrypt")) {
                isEncrypt = requestData.getBooleanValue("isEncrypt");
            }

            // An empty or missing path rejects with -1 before any subscriber is built.
            if (TextUtils.isEmpty(path)) {
                requestError(promise, -1, "path is null");
                return;
            }

            CCSubscriber<String> observer;
            // The loading dialog needs a live Activity, so a missing or finishing one rejects the
            // request instead of sending it without a dialog.
            if (showLoading) {
                Activity activity = ActivityStateMonitor.getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    requestError(promise, -1, "activity is finish");
                    return;
                }

                observer = new DialogSubscriber<String>(activity) {
                    @Override
                    protected void onFailed(int errCode, String failMsg) {
                        super.onFailed(errCode, failMsg);
                        requestError(promise, errCode, failMsg);
                        EventBus.getDefault().post(new RequestNetInfo(false, path));

                    }

                    @Override
                    protected void onCCSuccess(String response) {

                        JSONObject data = new JSONObject();
                        data.put("code", 0);
                        // Responses that parse as a JSON object reach JS as a converted
                        // JSONObject; anything else, such as the plain text ok, is passed through
                        // as the raw string.
                        if (isJsonString(response)) {
                            data.put("data", (JSONObject) JSDataConvert.INSTANCE.getDataValueByType("JSONObject", response));
                        } else {
                            data.put("data", response);
                        }

                        EventBus.getDefault().post(new RequestNetInfo(true, path));
                        promise.resolve().invoke(data);
                    }
                };
            } else {
                observer = new CCSubscriber<String>() {
                    @Override
                    protected void onFailed(int errCode, String failMsg) {
                        super.onFailed(errCode, failMsg);
                        requestError(promise, errCode, failMsg);
                        EventBus.getDefault().post(new RequestNetInfo(false, path));
                    }

                    @Override
                    protected void onCCSuccess(String response) {
                        JSONObject data = new JSONObject();
                        data.put("code", 0);
                        if (isJsonString(response)) {
                            data.put("data", (JSONObject) JSDataConvert.INSTANCE.getDataValueByType("JSONObject", response));
                        } else {
                            data.put("data", response);
                        }

                        EventBus.getDefault().post(new RequestNetInfo(true, path));
                        promise.resolve().invoke(data);
                    }
                };
            }

            // Only exceptions thrown while building or subscribing are caught here; errors
            // delivered through the observable arrive in onFailed instead.
            try {
                RequestClient.sendRequest(baseUrl, method, isEncrypt, path, paramMap, timeoutInterval)
                        .subscribe(observer);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.log(TAG, e.getMessage());
                requestError(promise, -1, e.getMessage());
            }
        }
    };

    /**
     * Returns true when JSON.parseObject completes without throwing; parse errors are printed and
     * yield false.
     */
    private boolean isJsonString(String jsonString) {
        boolean isJsonValue = false;
        try {
            JSON.parseObject(jsonString);
            isJsonValue = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isJsonValue;

    }

    /**
     * Rejects with an object of the form {code, message} and then records the same pair in the
     * error log.
     */
    private void requestError(IGXPromise promise, int errCode, String failMsg) {
        JSONObject data = new JSONObject();
        data.put("code", errCode);
        data.put("message", failMsg);
        promise.reject().invoke(data);

        ErrorLogger.log(TAG, "code:" + errCode + "message:" + failMsg);
    }

    /**
     * Shows a two-button dialog: the left button rejects and the right button resolves, each with
     * an empty object, so JS can tell the choice from which branch of the promise runs.
     */
    @GXPromiseMethod
    public void dialog(JSONObject data, final IGXPromise promise) {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            requestError(promise, -1, "activity is finish");
            return;
        }
        try {
            // A non-string value under any of these keys throws ClassCastException, which the
            // catch below turns into a rejection with code -1.
            String title = (String) data.get("title");
            String content = (String) data.get("content");
            String rightText = (String) data.get("rightText");
            String leftText = (String) data.get("leftText");
            DialogUtil.show(activity, title, content, leftText, rightText, false, new DialogUtil.ClickListener() {
                @Override
                public void onLeftClicked() {
                    super.onLeftClicked();
                    JSONObject resData = new JSONObject();
                    promise.reject().invoke(resData);
                }

                @Override
                public void onRightClicked() {
                    JSONObject resData = new JSONObject();
                    promise.resolve().invoke(resData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requestError(promise, -1, e.getMessage());
        }
    }

    @GXSyncMethod
    public JSONObject getDeviceInfo() {
        // Falls back to an empty object when no data source is registered, so JS never receives
        // null here.
        if (JSEngineManager.getDataSource() != null) {
            return JSEngineManager.getDataSource().getDeviceInfo();
        }
        return new JSONObject();
    }

    @GXPromiseMethod
    public void getProps(String key, IGXPromise promise) {
        JSONObject data = JSGlobalData.getData();
        if (data == null) {
            data = new JSONObject();
        }
        promise.resolve().invoke(data);
    }

    @GXSyncMethod
    public String getSkinColor(String widget, String key) {
        // Empty widget or key returns "" without a skin lookup, and an empty or null lookup result
        // is also normalised to "".
        if (TextUtils.isEmpty(widget) || TextUtils.isEmpty(key)) {
            return "";
        }
        String color = UXSkin.getColorValue(widget, key);
        return TextUtils.isEmpty(color) ? "" : color;
    }

    @GXSyncMethod
    public String getSkinImagePath(String widget, String key) {
        if (TextUtils.isEmpty(widget) || TextUtils.isEmpty(key)) {
            return "";
        }
        String imgPath = UXSkin.getDrawablePathValue(widget, key);
        return TextUtils.isEmpty(imgPath) ? "" : imgPath;
    }

    @GXSyncMethod
    public String getSkinText(String widget, String key) {
        if (TextUtils.isEmpty(widget) || TextUtils.isEmpty(key)) {
            return "";
        }
        String text = UXSkin.getText(widget, key);
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @GXSyncMethod
    public JSONObject getUserInfo() {
        if (JSEngineManager.getDataSource() != null) {
            return JSEngineManager.getDataSource().getUserInfo();
        }
        return new JSONObject();
    }

    @GXSyncMethod
    public void log(Object key) {
        // Null is logged as an empty line instead of failing on toString.
        if (key == null) {
            Logger.i(TAG, "");
        } else {
            Logger.i(TAG, key.toString());
        }
    }

    @GXSyncMethod
    public void openUrl(final String url) {
        // URLs the router cannot open are dropped silently; the rest are opened through the UI
        // executor.
        if (!Router.canOpen(url)) {
            return;
        }

        GXJSUiExecutor.INSTANCE.action(new Runnable() {
            @Override
            public void run() {
                Router.open(url);
            }
        });
    }

    @GXPromiseMethod
    public void request(final JSONObject requestData, final IGXPromise promise) {
        // Assigning the fields and running the request inside the same posted task keeps each pair
        // of requestData and promise together on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSDynamicModule.this.requestData = requestData;
                JSDynamicModule.this.promise = promise;
                JSDynamicModule.this.run.run();
            }
        });
    }

    @GXSyncMethod
    public void sendEventToNative(String eventName, JSONObject params) {
        Logger.i(TAG, "sendEventToNative eventName : " + eventName + " params : " + params);

        // Forwarding needs a name and params carrying __instanceId__; a missing id reads as 0, and
        // the event is delivered only when the view found for that id sits directly inside a
        // DynamicView.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (params != null) {
            long instanceId = params.getLongValue("__instanceId__");
            View view = GXJSRenderProxy.Companion.getInstance().getJsGlobalComponentMap().get(instanceId);
            if (view != null && view.getParent() instanceof DynamicView) {
                ((DynamicView) view.getParent()).handleRouteEvent(eventName, params);
            }
        }
    }

    @GXSyncMethod
    public void setProps(String key, JSONObject data) {
        // Replaces the shared global data that getProps later returns.
        JSGlobalData.setData(data);
    }

    @GXSyncMethod
    public void showToast(JSONObject params) {
        try {
            final String title = params.getString("title");
            // Maps the JS duration to a toast flag: 3 or more gives 1, anything smaller or missing
            // gives 0, so {"duration":5} yields 1 and {"duration":2} yields 0.
            final int duration = params.getIntValue("duration") >= 3 ? 1 : 0;

            GXJSUiExecutor.INSTANCE.action(new Runnable() {
                @Override
                public void run() {
                    // The data source is checked when the task runs, not when it is queued.
                    if (JSEngineManager.getDataSource() != null) {
                        JSEngineManager.getDataSource().showToast(title, duration);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @GXSyncMethod
    public void track(JSONObject data) {
        if (data == null) {
            return;
        }
        // Logs the raw payload before validation, so events later dropped for a missing eventId
        // still appear in the log.
        ErrorLogger.log(TAG, "track data:" + data.toJSONString());
        String eventId = data.getString("eventId");
        int type = data.getIntValue("type");
        int duration = data.getIntValue("exposureTime");
        JSONObject ext = data.getJSONObject("params");
        String param1 = data.getString("param1");
        String param2 = data.getString("param2");
        String param3 = data.getString("param3");
        String param4 = data.getString("param4");
        String param5 = data.getString("param5");

        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Map<String, String> parameters = new ArrayMap<>();
        // Values of the nested params are stringified with nulls skipped, and realtime equal to
        // the string "1" adds real_time="true".
        if (ext != null && ext.size() > 0) {
            for (String key : ext.keySet()) {
                Object obj = ext.get(key);
                if (obj != null) {
                    parameters.put(key, obj.toString());
                }
            }

            if (TextUtils.equals(ext.getString("realtime"), "1")) {
                parameters.put("real_time", "true");
            }
        }

        // The five positional params are always put, as null when absent, and replace any
        // same-named keys copied from the nested params.
        parameters.put("param1", param1);
        parameters.put("param2", param2);
        parameters.put("param3", param3);
        parameters.put("param4", param4);
        parameters.put("param5", param5);
        // Type 0 sends a click, 1 a show and 2 a timed exposure; any other type is read but sends
        // nothing.
        if (type == 0) {
            Tracker.click(eventId, null, parameters);
        } else if (type == 1) {
            Tracker.show(eventId, null, parameters);
        } else if (type == 2) {
            // Negative exposure is clamped to 0, and the window ends now: with exposureTime 1500
            // at a current time of 10000 ms the event spans 8500 to 10000.
            if (duration < 0) {
                duration = 0;
            }
            long currentTimeStamp = System.currentTimeMillis();
            Tracker.showDuration(eventId, null, currentTimeStamp - duration, currentTimeStamp, parameters);
        }
    }
}
