package cn.lanvedor.user;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.eddu.EdduSdk;
import belvivo.sdk.router.Router;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.init.AppInitializer;
import cn.gartania.business.router.UxLoginRouteInterceptor;
import cn.gartania.business.router.UxUriRewriter;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.AppActivityTracker;
import cn.gartania.commom.base.AppGlobals;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.util.SdkInitializer;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;

import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.RequestConfig;

/**
 * The app's process start: the context, the stored session (its token on every request), the
 * activity stack, the router with its login check and link rewriting, the exception detector,
 * the server-driven UI, remote config, crash recovery and the start-time SDKs (push, device id,
 * map, server time, config list, crash reports).
 */
public class App extends Application {

    /** EdduSdk's feature bits: the long-connection listener and the push pages. */
    private static final int EDDU_QUIK = 1 << 2;
    private static final int EDDU_PUSH_UI = 1 << 3;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtil.init(this);
        AppGlobals.versionCode = String.valueOf(VersionUtils.getVersionCode(this));
        UserInitializer.initStore(this);
        UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        AppConfigPrefs.init(this);
        if (!UserManager.isLoggedOut()) {
            // the stored session's token goes with every request, as after the login
            RequestConfig.TokenHolder holder = RetrofitClient.getInstance().getConfig().getTokenHolder();
            holder.token = UserManager.getToken();
            holder.userId = UserManager.getUserId();
        }
        AppActivityTracker tracker = new AppActivityTracker();
        registerActivityLifecycleCallbacks(tracker);
        ActivityRegistry.setActivityProvider(tracker);
        // the debug switch the SDKs and debug entries read: on only in a debuggable build
        ActivityRegistry.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        Router.init(this);
        Router.addInterceptor(new UxLoginRouteInterceptor());
        Router.addProcessor(new UxUriRewriter());
        UXDetector.init(this, !BsConfig.isDetectorEnabled(), BsConfig.getDetectorJsonConfig());
        // the server-driven UI: its long-connection listener (MainActivity's startIfNeeded) and its
        // push pages (AppInitializer's openPushUI); the request interceptors are attached nowhere
        EdduSdk.init(EDDU_QUIK | EDDU_PUSH_UI, EdduSdk.INSTANCE.getConfigKey(), false);
        SdkInitializer.initSdk();
        AppInitializer.initOptionalModules();
        AppInitializer.initSdks(this);
    }
}
