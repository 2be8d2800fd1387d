/*
 * Starts up the app's third-party and business SDKs and limits some of that work to the main
 * process. initSdks registers WeChat in every process and sets up crash reporting in every
 * process. It starts push, device fingerprinting and maps only in the process whose name equals
 * the package name. In the main process it also fetches the server time, which sets the network
 * clock offset, and it fetches remote config entries, which are spread into BsConfig and the map
 * filter list. Process detection is cached in processName, and initTrack guards itself with the
 * initialized flag. The other initialisers are separate entry points for the app to call.
 */
package cn.gartania.biz.common.init;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.eddu.EdduSdk;
import belvivo.sdk.hotfix.manager.HotfixManager;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.main.CaoCaoMapManager;
import belvivo.sdk.push.PushHelper;
import belvivo.sdk.recovery.util.RecoveryStore;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.track.TrackConfig;
import belvivo.sdk.track.TrackExceptionListener;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.response.ConfigDTO;
import cn.gartania.biz.common.DTO.response.RulerWord;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.skin.SkinLoader2;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.CrashRecoveryInit;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;
import com.belvivo.cccx_sharesdk.WechatShareHelper;
import com.belvivo.rxretrofit.RetrofitClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 应用初始化工具 */
public class AppInitializer {

    /**
     * Set to initTrack's initFlag, so only a call made with true stops later calls.
     */
    private static boolean initialized = false;

    @SuppressLint("GetRunningAppProcessesDetector")
    private static String getProcessName(Application application) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // 优先通过ProcessUtil获取进程名
        String name = ProcessUtil.getCurrentProcessName(application);
        if (!TextUtils.isEmpty(name)) {
            return processName = name;
        }

        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return "";
        }

        String processName = "";
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.size() < 1) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        // The local processName shadows the static field, which is why the field is written
        // through the class name here.
        return AppInitializer.processName = processName;
    }

    /**
     * Cache shared by calls to getProcessName; "" means not yet resolved.
     */
    private static String processName = "";

    public static boolean isMainProcess(Application application) {
        // Android names the default process after the package, so any other process, or a name
        // that couldn't be resolved, gives false.
        return application.getPackageName().equals(getProcessName(application));
    }

    protected static void initCrashReport(Application application) {
        ErrorLogger.setDebugMode(ActivityRegistry.isDebug());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // 开启用户策略的自定义设置
        try {
            strategy.setDeviceModel(Build.MODEL);
            strategy.setAppVersion(VersionUtils.getVersionName(CommonUtil.getContext()) + "." + VersionUtils.getVersionCode(CommonUtil.getContext()));
        } catch (Throwable ignored) {
        }
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                StringBuilder log = new StringBuilder();
                log.append(crashType).append(":").append(errorType).append(":").append(errorMessage).append(":").append(errorStack);

                Logger.e("DCCrashReport", log.toString());
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", log.toString());
                UXDetector.event("F200281", map);
                RecoveryStore.setCrashHit(0L);

                return null;
            }
        });
        // 初始化SDK
        CrashReport.initCrashReport(application, ApiConfig.buglyAppId, ActivityRegistry.isDebug(), strategy);
        // The user id is attached only when someone is logged in at init time.
        if (!UserManager.isLoggedOut()) {
            CrashReport.putUserData(application, "userId", UserManager.getUserId());
        }
    }

    public static void initPush(Application app) {
        // setXiaomiPush
        PushHelper.setMiPushConfig(app, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        // setOppoPush
        PushHelper.setOppoPushConfig(app, "YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET");
        PushHelper.enableDebug(app, ActivityRegistry.isDebug());
        PushHelper.init(app, new PushHelper.PushCallback() {
            @Override
            public void onMessage(String action, String content, String extra) {
            }


            @Override
            public void onNotificationShown(int notificationId, String title, String content, String extra) {
                // Acts only when the extras parse into launch data with a non-empty
                // "interceptorConfig" and the app is in the foreground. In that case the system
                // notification is cancelled and the push UI is shown instead. Every other case
                // leaves the notification alone.
                if (TextUtils.isEmpty(extra)) {
                    return;
                }
                try {
                    JSONObject pushData = PushHelper.parseLaunchUrl(extra);
                    if (pushData == null) {
                        return;
                    }
                    JSONObject interceptorConfig = pushData.getJSONObject("interceptorConfig");
                    if (interceptorConfig == null || interceptorConfig.isEmpty()) {
                        return;
                    }
                    if (ActivityStateMonitor.isAppOnForeground()) {
                        NotificationManagerCompat.from(CommonUtil.getContext()).cancel(notificationId);
                        EdduSdk.openPushUI(pushData.toJSONString());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // parse fail
                }
            }

            /** 推送服务注册成功 */
            @Override
            public void onRegisterSuccess(String identityId) {
                // An empty id is ignored. A valid one becomes the tracker user key, is sent to the
                // server as registered, and is stored as the push id that ImHelper2.initIm reads.
                if (TextUtils.isEmpty(identityId)) {
                    return;
                }
                Tracker.getInstance().setUserKey(identityId);
                BusinessApi.getInstance().updatePushRegistration(true, identityId);
                UserManager.setPushId(identityId);
            }

            @Override
            public void onRegisterFail(int code, String message) { }
        });
    }

    /** 初始化模板引擎 */
    public static void initTemplateEngine(Context app) {
        if (app == null) {
            return;
        }
        GXTemplateEngine.Companion.getInstance().init(app);
    }

    /** 初始化可选的模块 */
    public static void initOptionalModules() {
        // Crash recovery is set up only when AppConfigPrefs reports the new protocol.
        if (!AppConfigPrefs.isNewProtocol()) {
            return;
        }
        CrashRecoveryInit.initRecovery();
    }

    /** 微信 这里不用区分进程 */
    private static void initWechat(Application app) {
        WechatShareHelper.register(app, "YOUR_WECHAT_APP_ID");
    }

    public static void initSkin(){
        SkinLoader2.initSkin();
    }

    public static void initSdks(Application app) {
        // WeChat registration runs in every process, before the main-process check.
        initWechat(app);
        if (isMainProcess(app)) {
            // 初始化推送：
            initPush(app);
            // 初始化设备指纹：
            UXDefaultDeviceFingerManager.init(app, !ActivityRegistry.isDebug(), UserManager.getUserId(), UXDefaultDeviceFingerManager.AppType.VIP_PASSENGER);
            // 初始化地图
            CaoCaoMapManager.initMap(1);
            // 获取服务器时间
            Tracker.trackEvent("F200019");
            // Both the failure and the success path call initCaocaoRegeo, so reverse geocoding
            // starts once the time request finishes, whatever its outcome.
            BusinessApi.getInstance().fetchServerTime().subscribe(new BusinessSubscriber<String>(){

                @Override
                protected void onFailed(int resultCode, String resultMsg) {
                    super.onFailed(resultCode, resultMsg);
                    Tracker.trackEvent("F200021");
                    CaoCaoMapManager.initCaocaoRegeo(ApiConfig.appKey, 2);
                }

                @Override
                protected void onCCSuccess(String response) {
                    Tracker.trackEvent("F200020");
                    long serverTime = JsonUtils.getLong(response,"time");
                    Tracker.getInstance().setServerTime(serverTime);
                    // The offset is server time minus local time. A server time of 1,000,500
                    // against a local 1,000,000 gives +500 ms for later requests.
                    RetrofitClient.getInstance().getConfig().getTimeConfig().timeOffset = serverTime - System.currentTimeMillis();
                    CaoCaoMapManager.initCaocaoRegeo(ApiConfig.appKey, 2);
                }
            });
            // 拉取配置列表
            Tracker.trackEvent("F200023");
            // Requests these seven keys in one call. Each is dispatched by templateKey below, and
            // keys not named there are ignored.
            BusinessApi.getInstance().fetchConfigList(null, "addressExcludeConfig,tollFeeRemind,flightTimeConfig,lsgw_search_config,lsgw_home_gray_config,lsgw_common_config,lsgw_detector_json_info")
                    .subscribe(new BusinessSubscriber<List<ConfigDTO>>() {
                        @Override
                        protected void onFailed(int errCode, String message) {
                            super.onFailed(errCode, message);
                            Tracker.trackEvent("F200025");
                        }

                        @Override
                        protected void onCCSuccess(List<ConfigDTO> configDTOS) {
                            Tracker.trackEvent("F200024");
                            for (ConfigDTO configDTO : configDTOS) {
                                // Entries with a null key are skipped, because a switch on a null
                                // String throws NullPointerException.
                                if (configDTO.getTemplateKey() == null) continue;
                                switch (configDTO.getTemplateKey()) {
                                    case "addressExcludeConfig":
                                        String jsonValue = configDTO.getConfigString();
                                        applyFilterKeywords(jsonValue);
                                        break;
                                    case "lsgw_search_config":
                                        BsConfig.setSortRuleConfig(configDTO.getConfigString());
                                        Logger.i("RuleSwitch", "setSortRuleSwitch:"+configDTO.getConfigString());
                                        break;
                                    case "tollFeeRemind":
                                        BsConfig.setRemindMessage(configDTO.getConfigString());
                                        break;
                                    case "flightTimeConfig":
                                        BsConfig.setTimeOptions(configDTO.getConfigString());
                                        break;
                                    case "lsgw_detector_json_info":
                                        BsConfig.setDetectorSwitchInfo(configDTO.getConfigString());
                                        Logger.i("RuleSwitch", "lsgw_detector_json_info:"+configDTO.getConfigString());
                                        break;
                                    case "lsgw_common_config":
                                        BsConfig.setActionJsonInfo(configDTO.getConfigString());
                                        Logger.i("RuleSwitch", "lsgw_common_config:"+configDTO.getConfigString());
                                        break;
                                    case "lsgw_home_gray_config":
                                        BsConfig.setHomeGrayConfig(configDTO.getConfigString());
                                        Logger.i("RuleSwitch", "lsgw_home_gray_config:"+configDTO.getConfigString());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
        }
        // Crash reporting is set up after the main-process work and runs in every process.
        initCrashReport(app);
    }

    /** 初始化点位统计 */
    public static void initTrack(Application app, boolean initFlag) {
        // Once a call with initFlag true has run, every later call returns here. Calls with false
        // leave the flag false, so a later call with true can still initialise reporting.
        if (initialized) {
            return;
        }
        initialized = initFlag;
        TrackConfig config = new TrackConfig.Builder()
                .setDebug(ActivityRegistry.isDebug())
                .setReport(initFlag, ApiConfig.trackKey)
                .setExceptionListener(new TrackExceptionListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        CrashReport.postCatchedException(throwable);
                    }
                })
                .build();
        Tracker.init(app, config);
        Tracker.getInstance().setEnabled(true);
        Tracker.getInstance().setDeviceId(DeviceUtil.getDeviceId());
        Tracker.getInstance().setUserKey(UserManager.getPushId());
        Tracker.getInstance().setAppType("2");
        // A logged-out user gives a null user id.
        Tracker.getInstance().setUserId(UserManager.isLoggedOut() ? null : UserManager.getUserId());
        Tracker.trackEvent("F200018");
    }
    //应用敏感词
    private static void applyFilterKeywords(String configJson){
        try {
            List<RulerWord> rulerWordList = JsonUtils.parseList(configJson, RulerWord.class);
            // A null or empty parse result returns early, leaving the map's existing keyword list
            // as it was.
            if(rulerWordList == null || rulerWordList.size() == 0){
                return;
            }
            List<String> list = new ArrayList<>();
            for (RulerWord rulerWord : rulerWordList) {
                // Only plain rules (isRegex 0) are passed on. Rules "a" with isRegex 0 and "b.*"
                // with isRegex 1 give the list ["a"].
                if(rulerWord.getIsRegex() == 0){   //如果不是正则表达式
                    list.add(rulerWord.getRule());
                }
            }
            CaoCaoMapManager.setFilterKeywordList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置热修复的启用状态
     *
     * @param enable 是否允许启用热修复
     */
    public static void setHotfixEnabled(boolean enable) {
        // Uses the application context from CommonUtil, so this can be called without passing in a
        // context.
        HotfixManager.setEnabled(CommonUtil.getContext(), enable);
    }
}
