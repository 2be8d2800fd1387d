/*
 * Static coordinator for app recovery mode. On the local path, registered exception sources report
 * shouldRecover, and enterRecoveryModeIfNeed gathers their actions, then either opens
 * UXRecoveryActivity or runs the matching handlers itself and clears the sources. On the remote
 * path, fetchRecoveryMode posts app and device details on a pool thread, stores the parsed reply
 * in pendingInfo on the main thread, and handleRecovery chooses between the UI and running the
 * server's action keys. handleRecovery skips ids already fixed and re-reports them through
 * postRecoveryId. init must run first, because the requests and the activity launch use appContext
 * without checking it.
 */
package belvivo.sdk.recovery;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.recovery.action.RecoveryAction;
import belvivo.sdk.recovery.action.ClearCacheAction;
import belvivo.sdk.recovery.action.PullPatchAction;
import belvivo.sdk.recovery.action.RecoveryActionHandler;
import belvivo.sdk.recovery.action.UpdateConfigAction;
import belvivo.sdk.recovery.action.UpdateMaterialAction;
import belvivo.sdk.recovery.source.RecoveryExceptionSource;
import belvivo.sdk.recovery.dto.RecoveryInfo;
import belvivo.sdk.recovery.dto.RecoveryInfoData;
import belvivo.sdk.recovery.ui.UXRecoveryActivity;
import belvivo.sdk.recovery.util.RecoveryLog;
import belvivo.sdk.recovery.util.RecoveryStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecoveryManager {
    /**
     * Set by init to the application context; fetchRecoveryMode, postRecoveryId and
     * jumpToRecoveryUI dereference it directly.
     */
    private static Context appContext;


    //进入恢复模式的标志
    public static boolean inRecoveryMode = false;
    //恢复功能是否被禁用， 禁用后不进入恢复模式
    private static boolean recoveryDisabled = false;

    /**
     * Keyed by the name given to registerExceptionSource, where the first registration for a name
     * wins. HashMap order is unspecified, so sources are scanned and cleared in no fixed order.
     */
    private static HashMap<String, RecoveryExceptionSource> exceptionSources = new HashMap<>();
    /**
     * Filled once at class load and keyed by RecoveryAction string values. Both the local path and
     * the server's action keys look handlers up here, and unknown keys are skipped.
     */
    private static HashMap<String, RecoveryActionHandler> actionHandlers = new HashMap<>();
    /**
     * Kept in the order added; duplicates are allowed, and a duplicate is notified once per entry.
     */
    private static ArrayList<RecoveryInterceptor> interceptors = new ArrayList<>();

    public static void addInterceptor(RecoveryInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    /**
     * onIntercept is called from jumpToRecoveryUI before the recovery screen starts; onFinish is
     * called only through notifyInterceptorsFinished.
     */
    public interface RecoveryInterceptor {
        void onIntercept();

        void onFinish();
    }

    /**
     * The app's side of the actions: onPullPatch pulls the patch (hotFix), onUpdateConfig updates
     * the configuration and onUpdateMaterial the material; onEvent tracks.
     */
    public interface RecoveryListener {
        void onEvent(String eventId, HashMap<String, String> map);

        void onUpdateConfig();

        void onUpdateMaterial();

        void onPullPatch();
    }


    /**
     * Set by init and possibly null; every use in this class checks it first.
     */
    private static RecoveryListener listener;

    /**
     * Bound to the main looper so that network replies are handled on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());


    //缓存接口返回数据
    private static RecoveryInfo pendingInfo;

    static {
        // Handlers are registered at class load, so executeHandlersByKeys can run them even before
        // init.
        actionHandlers.put(RecoveryAction.CACHEDDATA_DELETE.getValue(), new ClearCacheAction());
        actionHandlers.put(RecoveryAction.CONFIGURATION_UPDATE.getValue(), new UpdateConfigAction());
        actionHandlers.put(RecoveryAction.HOTFIX.getValue(), new PullPatchAction());
        actionHandlers.put(RecoveryAction.MATERIAL_UPDATE.getValue(), new UpdateMaterialAction());
    }

    /**
     * 退出恢复模式，清理恢复状态信息。 本地受管的对象， 由本地自己清理
     *
     */
    public static void clearRecoveryMode() {
        // Clears the stored fixed recovery id and drops pendingInfo, which lets onTcpRecovery
        // fetch again. It resets the mode flag and clears only those sources that still report
        // shouldRecover.
        RecoveryLog.log("clearRecoveryMode");

        // 清理本地已修复恢复ID
        RecoveryStore.clearRecoveryId();
        // 清理待处理的恢复信息
        pendingInfo = null;
        // 标记退出恢复模式
        inRecoveryMode = false;
        //清理异常采集对象的本地状态
        for (String key : exceptionSources.keySet()) {
            RecoveryExceptionSource recoveryBean = exceptionSources.get(key);
            if (recoveryBean != null && recoveryBean.shouldRecover()) {
                recoveryBean.clear();
            }
        }

        if (listener != null) {
            // Reports a fixed event id with no parameters.
            listener.onEvent("F1005040", null);
        }
    }

    /**
     * 进行异常采集前的判断，判断是否进如恢复模块
     *
     * @param showUI 是否显示恢复界面
     * @return 返回true表示当前进入了恢复模式
     */
    public static boolean enterRecoveryModeIfNeed(boolean showUI) {
        // 检查是否需要进入恢复模式
        boolean isEnterRecoveryMode = false;
        // Returns false at once when recovery is disabled, without scanning any source. Otherwise
        // it returns true whenever at least one source reports shouldRecover, even if
        // jumpToRecoveryUI then refuses because the app is already in recovery mode.
        RecoveryLog.log("enterRecoveryModeIfNeed:" + showUI);
        // 如果当前应用恢复功能被关闭，则不进入恢复模式
        if (recoveryDisabled) {
            RecoveryLog.log("应用恢复，当前配置关闭，不进入恢复模式");
            return false;
        }

        try {
            // 存储待处理的恢复操作
            ArrayList<RecoveryAction> pendingActions = new ArrayList<>();
            ArrayList<String> pendingExceptions = new ArrayList<>();

            // 遍历所有注册的异常源
            for (String key : exceptionSources.keySet()) {
                RecoveryExceptionSource exception = exceptionSources.get(key);
                if (exception != null && exception.shouldRecover()) {
                    // 如果异常源有活跃状态，收集需要执行的动作和异常信息
                    pendingActions.addAll(exception.getActions());
                    pendingExceptions.add(exception.getName());
                    isEnterRecoveryMode = true;
                }
            }
            // 去重处理待执行的动作
            HashSet set = new HashSet(pendingActions);
            pendingActions.clear();
            pendingActions.addAll(set);

            if (isEnterRecoveryMode) {
                if (showUI) {
                    // On this path the sources are not cleared here; their state stays until
                    // clearRecoveryMode or the recovery screen deals with it.
                    jumpToRecoveryUI(pendingActions, pendingExceptions, null);
                } else {
                    // 直接执行恢复动作（不显示UI）
                    for (RecoveryAction action : pendingActions) {
                        RecoveryActionHandler handler = actionHandlers.get(action.getValue());
                        if (handler != null) {
                            handler.execute();
                        }
                    }
                    // 清理所有异常源的数据
                    for (String key : exceptionSources.keySet()) {
                        RecoveryExceptionSource exception = exceptionSources.get(key);
                        // shouldRecover is checked again, so only sources still active after the
                        // handlers ran are cleared.
                        if (exception != null && exception.shouldRecover()) {
                            // 由各自源自己负责清理数据
                            exception.clear();
                        }
                    }
                }
            }


            RecoveryLog.log("enterRecoveryModeIfNeed showUI:" + showUI + "  result:" + isEnterRecoveryMode);

        } catch (Throwable exception) {
            // A throw from a source or handler stops the remaining work, and the method returns
            // whatever result was reached before the failure.
            exception.printStackTrace();
        }

        return isEnterRecoveryMode;
    }

    /**
     * 不通过恢复界面，直接执行指定的恢复任务
     *
     * @param keys 枚举方式定义的待执行的恢复策略标识，例如：取缓存统一清理-cachedDataDelete
     */
    public static void executeHandlersByKeys(ArrayList<String> keys) {
        // Runs the handlers in list order. Unknown keys are skipped, a repeated key runs again,
        // and the first handler that throws stops the rest.
        RecoveryLog.log("executeHandlerWithKeys keys");
        if (keys == null || keys.size() < 1) {
            return;
        }
        try {
            for (String key : keys) {
                RecoveryActionHandler handler = actionHandlers.get(key);
                if (handler != null) {
                    handler.execute();
                }
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }


    /**
     * 获得当前注册的监听器
     *
     * @return 监听器
     */
    public static RecoveryListener getListener() {
        return listener;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The id is cached in RecoveryStore. If DeviceUtil throws, nothing is stored and the possibly
     * empty cached value is returned, so the next call tries again.
     */
    private static String getOrCreateDeviceId() {
        String deviceId = RecoveryStore.getDeviceId();
        if( ! TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            deviceId = DeviceUtil.getDeviceId();
            RecoveryStore.setDeviceId(deviceId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static RecoveryExceptionSource getExceptionSource(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return exceptionSources.get(key);
    }

    /**
     * Falls back to a fixed base address when UrlConfig throws, and always ends the result with a
     * slash, so "x" becomes "x/" before the endpoint path is appended.
     */
    private static String getBaseUrl() {
        String baseUrl = "https://frontend.example/";
        try {
            baseUrl = UrlConfig.getUrl();
        } catch (Throwable  e) {
        }
        return ! baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl;
    }

    /**
     * Each call builds a new client with a 10-second connect timeout and 5-second read and write
     * timeouts. A successful reply replaces pendingInfo, while a failed HTTP status or network
     * error is only logged and leaves pendingInfo unchanged.
     */
    public static void fetchRecoveryMode() {
        RecoveryLog.log("http getRecoveryMode");
        // 如果恢复功能被禁用， 不拉取恢复模式信息
        if (recoveryDisabled) {
            RecoveryLog.log("应用恢复，当前配置关闭，不进入恢复模式");
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        //设置请求参数
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("appKey", appContext.getPackageName());
        jsonParam.put("appVersion", RecoveryStore.getVersionName(appContext));
        jsonParam.put("appVersionCode", RecoveryStore.getVersionCode(appContext));
        jsonParam.put("deviceId", getOrCreateDeviceId());
        jsonParam.put("osVersion", Build.VERSION.RELEASE);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonParam.toJSONString());

        final Request request = new Request.Builder()
                .url((getBaseUrl() + "hot-patch-service/getRecoveryMode"))
                .post(body)
                .build();

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network call and the body read stay on the worker thread, because
                    // Android forbids network access on the main thread; readBody also closes the
                    // response before anything is posted.
                    final Response response = client.newCall(request).execute();
                    final String responseData = readBody(response);
                    // 将回调返回到主线程处理
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (response.isSuccessful()) {
                                    RecoveryLog.log("Response has data");
                                    // A reply that parses to null, or that carries no data, makes
                                    // handleRecovery return without acting.
                                    pendingInfo = JSON.parseObject(responseData, RecoveryInfo.class);
                                    handleRecovery();
                                } else {
                                    RecoveryLog.log("Error: " + response.code() + " " + response.message());
                                }
                            } catch (Throwable e) {
                                RecoveryLog.log("getRecoveryMode Error:" + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Throwable exception) {
                    exception.printStackTrace();
                    RecoveryLog.log("getRecoveryMode 接口异常");
                }
            }
        });
    }

    /**
     * Acts on the server reply. A cmd of 0 means no operation. A stored fixed id is re-posted on
     * every pass, and a server id equal to it is ignored. Example: stored r1 and server r1 post r1
     * and stop, while stored r1 and server r2 post r1 and then act on r2. A handleType of 0 or 1
     * opens the UI with the server data; any other value runs the server's action keys directly.
     */
    private static void handleRecovery() {
        RecoveryLog.log("handleRecovery");
        // 如果没有待处理信息，直接返回
        if (pendingInfo == null || pendingInfo.getData() == null) {
            return;
        }
        // 检查命令是否合法 0 表示不产生任何操作
        if (pendingInfo.getData().getCmd() == 0) {
            return;
        }

        // 获取本地存储的已修复恢复标识
        String recoveryId = RecoveryStore.getRecoveryId();
        // 当本地有缓存已经修复的ID时，再次上报一次
        if (!TextUtils.isEmpty(recoveryId)) {
           postRecoveryId(recoveryId);
        }
        // 如果当前服务端需要修复的ID与本地已修复的ID相同，忽略本次服务端行为
        if (TextUtils.equals(recoveryId, pendingInfo.getData().getRecoveryId())) {
            RecoveryLog.log("当前服务端需要修复的id与本地已修复的id相同，忽略本次服务端行为");
            return;
        }

        int handleType = pendingInfo.getData().getHandleType();
        //  弹出恢复界面
        if (handleType == 0 || handleType == 1) {
            jumpToRecoveryUI(new ArrayList<RecoveryAction>(), new ArrayList<String>(), pendingInfo.getData());
        } else {
            // handleType !=0,1， 表示不弹窗
            executeHandlersByKeys(pendingInfo.getData().getActions());
        }
    }


    /**
     * 初始化应用恢复Manager
     *
     * @param context  宿主上下文
     * @param listener 恢复的回调接口
     */
    public static void init(Context context, boolean debug, RecoveryListener listener) {
        // A null context leaves appContext unset, so later requests would fail. The persisted
        // disable flag is loaded here and replaces any in-memory value set before init.
        if (context == null) {
            RecoveryLog.log("应用恢复组件需要初始化");
            return;
        }
        appContext = context.getApplicationContext();

        recoveryDisabled = RecoveryStore.isRecoveryDisabled();

        RecoveryManager.listener = listener;
    }

    // 跳转恢复界面
    private static void jumpToRecoveryUI(ArrayList<RecoveryAction> actions, ArrayList<String> exceptionNames, RecoveryInfoData data) {
        // Refuses to start when inRecoveryMode is already set. Interceptors are notified before
        // the launch and stay notified even if the launch fails. Local actions are sent to the
        // activity as their string values, and the event is reported whether or not the start
        // succeeded.
        RecoveryLog.log("jumpUI");
        // 如果已处于恢复模式
        if (inRecoveryMode) {
            RecoveryLog.log("当前已进入恢复模式，无需重复进入");
            return;
        }

        notifyInterceptors();
        ArrayList<String> actionNames = new ArrayList<>();
        if (actions != null) {
            for (RecoveryAction action : actions) {
                actionNames.add(action.getValue());
            }
        }
        try {
            // 启动恢复界面
            Intent intent = new Intent(appContext, UXRecoveryActivity.class);
            intent.putExtra("actions", actionNames);
            intent.putExtra("exception", exceptionNames);
            intent.putExtra("recoveryInfoData", data);
            // Starting an activity from the application context rather than from an Activity
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Throwable e) {
            RecoveryLog.log("jumpUI error" + e.getMessage());
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onEvent("F1005039", null);
        }
    }

    /**
     * Maps an action key to its progress text; a null, empty or unknown key gives an empty string.
     */
    public static String getRecoveryMessage(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String message;
        switch (key) {
            case "cachedDataDelete":
                message = "正在清理缓存…";
                break;
            case "configurationUpdate":
                message = "正在更新配置...";
                break;
            case "hotFix":
                message = "正在拉取补丁...";
                break;
            case "materialUpdate":
                message = "正在更新关键物料...";
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    /**
     * 恢复结束时，通知所有拦截器
     */
    public static void notifyInterceptorsFinished() {
        // Calls onFinish in the order the interceptors were added; nothing in this class calls
        // this method.
        if (interceptors != null) {
            for (RecoveryInterceptor interceptor : interceptors) {
                interceptor.onFinish();
            }
        }
    }

    /**
     * 进入恢复界面前，通知所有拦截器进行拦截
     */
    public static void notifyInterceptors() {
        RecoveryLog.log("notifyInterceptor");
        if (interceptors != null) {
            for (RecoveryInterceptor interceptor : interceptors) {
                interceptor.onIntercept();
            }
        }
    }

    /**
     * Fetches only when no server reply is held. pendingInfo stays set after handleRecovery, so
     * once a fetch succeeds, later triggers do nothing until clearRecoveryMode. A failed fetch
     * leaves pendingInfo null, so the next trigger retries.
     */
    public static void onTcpRecovery(RecoveryInfo data) {
        RecoveryLog.log("onTcpRecovery");
        // 已有恢复信息时不再拉取
        if (pendingInfo != null) {
            return;
        }
       fetchRecoveryMode();

    }

    /**
     * Reports a fixed recovery id together with the device id. The stored id is cleared only on an
     * HTTP success whose JSON code is 0; in every other case it stays, and handleRecovery re-posts
     * it on the next pass.
     */
    public static void postRecoveryId(String id) {
        RecoveryLog.log("http postRecoveryId:" + id);
        if (TextUtils.isEmpty(id)) {
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        //设置请求参数
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("recoveryId", id);
        jsonParam.put("deviceId", getOrCreateDeviceId());
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonParam.toJSONString());

        final Request request = new Request.Builder()
                .url(getBaseUrl() + "hot-patch-service/recoverySuccess")
                .post(body)
                .build();

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response response = client.newCall(request).execute();
                    final String responseData = readBody(response);
                    // 将回调返回到主线程处理
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (response.isSuccessful()) {
                                    RecoveryLog.log("Response data: " + responseData);

                                    JSONObject jsonObject = JSON.parseObject(responseData);
                                    // getIntValue yields 0 when code is absent, so a reply without
                                    // a code field also clears the stored id.
                                    if (jsonObject != null && jsonObject.getIntValue("code") == 0) {
                                        RecoveryStore.clearRecoveryId();
                                    }
                                } else {
                                    RecoveryLog.log("Error: " + response.code() + " " + response.message());
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                RecoveryLog.log("postRecoveryId 接口异常");
                            }
                        }
                    });
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * ArrayList.remove drops only the first matching entry, so an interceptor added twice stays
     * registered once.
     */
    public static void removeInterceptor(RecoveryInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.remove(interceptor);
        }
    }

    /**
     * 禁用组件功能，不进入应用恢复模式
     *
     * @param disable 是否禁用
     */
    public static void setRecoveryDisabled(boolean disable) {
        // Both the field and the store are updated, so the setting survives init reloading the
        // store. Disabling does not leave a recovery mode that has already started.
        recoveryDisabled = disable;
        RecoveryStore.setRecoveryDisabled(disable);
    }

    /**
     * 添加恢复源
     *
     * @param exceptionSource 恢复的源， 可以依赖的恢复源
     * @param sourceName      恢复源的描述
     */
    public static void registerExceptionSource(RecoveryExceptionSource exceptionSource, String sourceName) {
        // A null source or empty name is logged and ignored, and a name already registered keeps
        // its first source.
        if (exceptionSource == null || TextUtils.isEmpty(sourceName)) {
            RecoveryLog.log("setException 异常，参数不能为空");
            return;
        }
        if (!exceptionSources.containsKey(sourceName)) {
            exceptionSources.put(sourceName, exceptionSource);
        }
    }

    /**
     * Reads a successful response's body on the calling worker thread and closes the response;
     * gives null for an unsuccessful one.
     */
    private static String readBody(Response response) throws IOException {
        try {
            return response.isSuccessful() ? response.body().string() : null;
        } finally {
            // The finally block closes the response even when reading the body throws, so the
            // worker's catch always runs after the connection is released.
            response.close();
        }
    }
}
