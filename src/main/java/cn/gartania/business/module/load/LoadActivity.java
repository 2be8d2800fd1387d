/*
 * Runs the launch screen and decides where the app goes after startup. bindEvents drives the flow:
 * it forwards deep links with the greenbusiness scheme, passes push payloads on and closes when
 * this screen is not the task root, and sends users who have not accepted the new protocol to the
 * permission description screen. Otherwise it sets up recovery, network-error watching and
 * order-time limits, then calls continueLaunch. continueLaunch may show an ad image, asks the
 * presenter for role info and starts a 3-second timer. navigateNext is the one exit, and the
 * needLogin field, shared with the presenter callback, picks its route.
 */
package cn.gartania.business.module.load;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpFile;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.hotfix.manager.HotfixManager;
import belvivo.sdk.hotfix.manager.HotfixParams;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.log.Logger;
import belvivo.sdk.push.PushHelper;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackConfig;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.init.AppInitializer;
import cn.gartania.business.R;
import cn.gartania.business.config.ConfigJsonUtils;
import cn.gartania.business.dialog.TimePickerDialog;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.http.WatchInterceptor;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.provider.ProviderHolder;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.StatusBarUtil;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.UserManager;
import cn.lanvedor.user.alipush.PushReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@Route(path = "/business/LoadActivity")
public class LoadActivity extends BaseActivity<LoadPresenter> implements RecoveryManager.RecoveryInterceptor {

    /**
     * Inflated only in continueLaunch and only when an ad image URL is stored, so adImageView
     * stays null when there is no ad.
     */
    private ViewStub adViewStub;

    private ImageView skipAdView;
    private UXImageView adImageView;
    /**
     * Kept so navigateNext can cancel the pending timer when navigation happens early through the
     * skip button or the role callback; without this the timer would call navigateNext a second
     * time.
     */
    private Subscription timerSubscription;
    /**
     * When true, navigateNext opens the main screen, and when false it opens the login route.
     * continueLaunch sets it to true before the role request, and onRoleInfoLoaded overwrites it.
     */
    protected boolean needLogin;

    /**
     * Does the app-wide setup only while ProviderHolder.ready is false, so it does nothing once
     * that flag is set. It is reached from initData when user_agree is 1 and from onActivityResult
     * for request 100.
     */
    private void initCommonSdk() {
        if (!ProviderHolder.ready) {
            ProviderHolder.getInstance().release();
            AppInitializer.initTrack(getApplication(), false);
            AppInitializer.initTemplateEngine(getApplicationContext());
            AppInitializer.initSkin();
            AppInitializer.setHotfixEnabled(true);
        }
    }

    /**
     * 初始化Hotfix
     */
    private void initHotfix() {
        // Extra properties sent with the hotfix parameters. The version code is read twice: once
        // here as a string property and once as the params version code.
        Map<String, String> props = new HashMap<>();
        props.put("appKey", getApplicationContext().getPackageName());
        props.put("appVersionCode", "" + VersionUtils.getVersionCode(getApplication()));
        props.put("osVersion", "" + Build.VERSION.SDK_INT);
        props.put("deviceType", "android");
        HotfixParams hotfixInfo = new HotfixParams();
        hotfixInfo.setVersionCode("" + VersionUtils.getVersionCode(getApplication()));
        hotfixInfo.setEnv(ApiConfig.env);
        hotfixInfo.setExtraParams(props);
        // Only reached through reportLaunchTrack, so hotfix init always follows setting the
        // tracker's common params.
        HotfixManager.getInstance(getApplication()).init(hotfixInfo);
    }

    private void initNetErrorMonitor() {
        try {
            // The config text is parsed as a JSON array of strings such as ["500","502"]. Any read
            // or parse failure is swallowed, so only setting the watch codes is skipped.
            String errorCodeConfig = ConfigJsonUtils.getStringConfig("app_monitor_netError_config", "config");
            Logger.i("LoadActivity", "获取cap观测配置:" + errorCodeConfig);
            List<String> codes = JSON.parseArray(errorCodeConfig, String.class);
            if (codes != null) {
                WatchInterceptor.setWatchCodes(codes);
            }
        } catch (Throwable throwable) {
            //配置异常时不设置观测码，仍注册上报监听
        }

        // Registered whatever the parse outcome. Each matched response is reported with its code,
        // message and API path.
        WatchInterceptor.setWatchListener(new WatchInterceptor.WatchListener() {
            @Override
            public void onCodeMatched(String errCode, String errMsg, String apiPath) {
                HashMap<String, String> props = new HashMap<>();
                props.put("errCode", String.valueOf(errCode));
                props.put("errMsg", errMsg);
                props.put("apiPath", apiPath);
                UXDetector.event("J46905962", props);
            }
        });

    }

    private void loadOrderTimeConfig() {
        try {
            // The config is looked up per city code. If it is null or a read throws, the error is
            // only printed and applyLimits is not called.
            JSONObject config = RemoteConfigManager.getConfig("pickerView_MinuteOffset_new", LocationHelper.getCityCode());

            String sDay = config.getString("daySize");
            String sTime = config.getString("time");
            TimePickerDialog.applyLimits(sDay, sTime);

            Logger.i("LoadActivity", "fetchOrderTimeConfig:daySize" + sDay + "  time:" + sTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initRecovery() {
        try {
            JSONObject config = RemoteConfigManager.getConfig("cccx_recovery_config", LocationHelper.getCityCode());
            String s = config.getString("isOpen");
            // Only the exact string "1" turns recovery on; null, empty or any other value turns it
            // off.
            boolean isOpen = TextUtils.equals("1", s);
            Logger.i("LoadActivity", "recovery config isOpen:" + isOpen);
            // Not reached if reading the config throws, so the recovery manager keeps whatever
            // state it already had.
            RecoveryManager.setRecoveryDisabled(!isOpen);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Logger.i("sdk_recovery", "UXRecovery.addInterceptor");
        // Added even when the config read fails; onDestroy removes it again.
        RecoveryManager.addInterceptor(this);
    }

    /**
     * Builds the g_support value. The options are a comma-joined 64-bit ABI list, "64abi_arch_"
     * plus os.arch when that list is empty, or fixed markers for an exception or a pre-Lollipop
     * device.
     */
    private String getAbiSupport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int n = 0; n < Build.SUPPORTED_64_BIT_ABIS.length; n++) {
                        // A comma goes only between entries, so two ABIs give "arm64-v8a,x86_64".
                        if (n > 0) {
                            sb.append(",");
                        }
                        sb.append(Build.SUPPORTED_64_BIT_ABIS[n]);
                    }
                    return sb.toString();
                } else {
                    return "64abi_arch_" + System.getProperty("os.arch");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "64abi_exception";
            }
        } else {
            return "64abi_below_l";
        }
    }

    private void reportLaunchTrack() {
        TrackConfig trackEvent = new TrackConfig();
        trackEvent.setAppType("1");
        trackEvent.setUserType("0");
        trackEvent.setBizType("office");
        Tracker.setCommonParams(trackEvent);
        initHotfix();
    }

    /**
     * The single exit from this screen. It cancels the timer first so a later tick cannot navigate
     * again after finish.
     */
    private void navigateNext() {
        if(timerSubscription != null){
            timerSubscription.unsubscribe();
        }
        Router.navigateTo(needLogin? "/businessMain/MainActivity": "/businessLogin/loginVc");
        finish();
    }

    /**
     * Second half of startup. It is called from bindEvents when recovery mode is not entered, and
     * from onActivityResult after request 100 succeeds.
     */
    private void continueLaunch() {
        reportLaunchTrack();

        LoadPresenter.fetchApmSwitch();

        String adImg = AppConfigPrefs.getImgUrl();

        // The ad height is width*13/9, so a 1080 px wide screen gives a 1560 px tall ad view.
        if (!TextUtils.isEmpty(adImg)) {
            adImageView = (UXImageView) adViewStub.inflate();
            skipAdView.setVisibility(View.VISIBLE);

            int width = DeviceUtil.getWidth();

            ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (width * 13) / 9;

            ImageLoader.loadImage(this, adImageView, adImg);
        }


        // needLogin becomes true at once, so if the role request never answers, the timer still
        // routes to the main screen. The presenter can later set it back to false.
        if(!UserManager.isLoggedOut()){
            needLogin = true;
            presenter.requestRoleInfo();
        }
        // The timer is bound to the presenter's lifecycle and delivered on the main thread. After
        // 3000 ms it calls navigateNext unless an earlier navigateNext has already unsubscribed
        // it.
        timerSubscription = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .compose(presenter.bindUntilDestroy())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        navigateNext();
                    }
                });
    }

    private void reportAbiSupport() {
        Map<String, String> map = new HashMap<>();
        map.put("g_support", getAbiSupport());
        Tracker.customEvent("J4300483", "", map);
    }

    @Override
    protected void bindEvents() {

        JSONObject jsonObject = PushHelper.parseLaunchUri(getIntent().getData());
        // Forwards the link only when the URI carries no push payload, the user state is
        // initialized and the scheme is greenbusiness. The route opens, and this screen closes
        // without running the rest of startup.
        if ((jsonObject == null || jsonObject.isEmpty())
                && UserManager.isInitialized()
                && getIntent().getData() != null && "greenbusiness".equals(getIntent().getData().getScheme())) {
            Router.buildRoute(getIntent().getData()).navigation(this);
            finish();
            return ;
        } else if (jsonObject != null) {
            Logger.i("BusinessLog", "onCreate get data uri: " + jsonObject.toString());
        }

        //不是任务栈根部时交由已有页面处理，自身结束
        if (!isTaskRoot()) {
            // When this screen is not the task root, a launcher MAIN intent only closes it. Any
            // other intent hands the push payload on with true and then closes.
            if (getIntent() != null) {
                String action = getIntent().getAction();
                if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    ErrorLogger.report("LoadActivity", "通过系统安装器apk打开app的时候，切到后台再从点进来需要finish自己");
                    finish();
                    return;
                }
                PushReceiver.handleLaunchPush(jsonObject, true);
                finish();
                return;
            }
        }

        // As task root, the push payload is handed on with false before the normal startup
        // continues.
        PushReceiver.handleLaunchPush(jsonObject, false);
        TimeTracker.startTimer("hot_start");
        StatusBarUtil.setStatusBarDarkText(this);
        setClickListeners(skipAdView);
        // Users who have not accepted the new protocol are sent to the permission description
        // screen, and all later startup steps are skipped.
        if (!AppConfigPrefs.isNewProtocol()) {
            Intent intent = new Intent(this, PermissionDescriptionActvity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            UXDetector.event("J1004417");
            Tracker.event("J163219");

            //上报abi支持
            reportAbiSupport();

            // The recovery config and interceptor are applied before enterRecoveryModeIfNeed
            // decides whether to enter recovery mode.
            initRecovery();
            initNetErrorMonitor();
            loadOrderTimeConfig();
            // When this returns true, continueLaunch is skipped and the screen stays open until
            // onFinish closes it.
            boolean isInRecoveryMode = RecoveryManager.enterRecoveryModeIfNeed(true);
            if(isInRecoveryMode){
                //进入恢复模式
                Logger.i("LoadActivity", "检测到需要进入恢复模式");
            } else {
                Logger.i("LoadActivity", "无需进崩溃恢复模式，继续流程");
                continueLaunch();
            }
        }
    }


    @Override
    protected LoadPresenter createPresenter() {
        return new LoadPresenter(this);
    }

    /**
     * Called by the presenter with the role outcome. When an ad image is stored, navigation is
     * left to the timer or the skip button.
     */
    public void onRoleInfoLoaded(boolean isCL){
        this.needLogin = isCL;
        String adImg = AppConfigPrefs.getImgUrl();
        if (TextUtils.isEmpty(adImg)) {
            //广告图不显示则直接进入下一页面
            navigateNext();
        }
    }

    @Override
    protected void findView() {
        adViewStub = (ViewStub) getChildView(R.id.viewStub);
        skipAdView = (ImageView) getChildView(R.id.tv_skip_ad);
        skipAdView.setOnClickListener(this);

        getChildView(R.id.iv_loading_ad).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing extra defaults to 0, so the SDK setup runs only for an explicit value of
            // 1.
            int userAgree = getIntent().getIntExtra("user_agree", 0);
            if (userAgree == 1) {
                initCommonSdk();
            }
        }

    }

    /**
     * Recovery interceptor callback; it only closes this screen.
     */
    @Override
    public void onFinish() {
        Logger.i("LoadActivity", "onRecovery");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK resumes startup, running the SDK setup before
        // continueLaunch.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            initCommonSdk();
            continueLaunch();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the skip button navigates; a click on the ad image reaches only super.onClick.
        if (v.getId() == R.id.tv_skip_ad) {
            Tracker.event("J163220");
            navigateNext();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.i("sdk_recovery", "load activity onDestroy");
        // Pairs with addInterceptor in initRecovery, so a closed screen is never called back.
        RecoveryManager.removeInterceptor(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both timers are stopped on every focus change, whether focus is gained or lost, before
        // the protocol check.
        long hotStartTime = TimeTracker.stopTimer("hot_start");
        long start = TimeTracker.stopTimer("start");
        if (!AppConfigPrefs.isNewProtocol()) {
            return;
        } else {
            if (hasFocus) {
                HashMap<String, String> props = new HashMap<>();
                // A positive cold-start time is reported first, and above 5000 ms an extra event
                // is also raised. The hot-start time is reported only when the cold-start value is
                // not positive.
                if (start > 0) {
                    if (start > 5000) {
                        UXDetector.event("J1004418");
                    }
                    props.put("param1", "" + start);
                    Tracker.performanceEvent("F200002", null, props);
                } else if (hotStartTime > 0) {
                    props.put("param1", "" + hotStartTime);
                    Tracker.performanceEvent("F200003", null, props);
                }
            }
        }
    }

    @Override
    public void onIntercept() {
        Logger.i("LoadActivity", "onIntercept");
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Runs only while the encryption flag is unset. It migrates the listed preference entries
        // and then marks them done, so later launches skip the migration.
        if(!AppConfigPrefs.isEncryption()){
            List<PrivacySpFile> spList = new ArrayList<>();
            spList.add(new PrivacySpFile("APPCONFIG_SP_v2", "USER_PHONE"));
            spList.add(new PrivacySpFile("UserConfig002", "User", "SP_CITYCODE"));
            PrivacySpUtils.migrationSpData(this, spList);
            AppConfigPrefs.markEncrypted();
        }
        return R.layout.activity_load;
    }
}
