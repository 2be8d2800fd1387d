/*
 * Hosts the main screen: a map fragment, a center container that starts with FirstFragment, and a
 * left drawer holding MenuFragment. initData creates these fragments or reuses the ones the
 * FragmentManager restored. bindEvents then either sends a logged-out user to login, or starts the
 * session: popup queue, IM and push, presenter requests, EventBus, TCP listener and the
 * remote-config signature check. EventBus handlers close web pages, unwind the activity stack back
 * to this screen, and log out. finish is overridden so it first closes the drawer and otherwise
 * needs two calls within two seconds. onDestroy releases the listeners and resets PopupManager.
 */
package cn.gartania.main.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.config2.ConfigCallback;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.eddu.EdduSdk;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.push.PushHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.event.CallCarSuccess;
import cn.gartania.biz.common.DTO.event.ImNotifiClick;
import cn.gartania.biz.common.DTO.event.LoginSuccess;
import cn.gartania.biz.common.DTO.event.PageToMain;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.biz.common.init.AppInitializer;
import cn.gartania.biz.common.skin.SkinLoader2;
import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.AppActivityTracker;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.map.LocationService;
import cn.gartania.commom.map.MapHeightUtils;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.R;
import cn.gartania.main.moudle.home.FirstFragment;
import cn.gartania.main.moudle.menu.MenuFragment;
import cn.gartania.main.tcp.TcpMessageDispatcher;
import cn.lanvedor.user.alipush.AliPushHelper;
import cn.belvivo.embedment.utils.Base64;
import cn.belvivo.security_location.SecurityLocationClient;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.imui.bean.ImExtra;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.zip.GZIPOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/businessMain/MainActivity")
public class MainActivity extends BaseActivity<MainActPresenter> implements AliPushHelper.ImClickListener,
        AppActivityTracker.AppStateListener {
    /**
     * Time of the last finish call that only showed the exit hint. A second call less than 2000 ms
     * later really finishes.
     */
    private long lastBackPressTime = 0L;
    /**
     * Stays null when a restored center fragment exists but no FirstFragment is found under the
     * home tag. In that case onImNotifiClick drops IM clicks.
     */
    private FirstFragment homeFragment;
    private FragmentManager fragmentManager;
    /**
     * Written only by updateMenuState. finish also asks the DrawerLayout directly, since the
     * drawer can be open while this flag is false.
     */
    private boolean menuOpen;
    /**
     * Set when a PageToMain event arrives after the top fragment's state was saved. onResume
     * consumes it.
     */
    private boolean pendingPageShow;
    private DrawerLayout drawerLayout;
    private MenuFragment menuFragment;

    //初始化
    @Override
    protected void initData() {
        EdduSdk.startIfNeeded();
        if (AppConfigPrefs.getNewCityTime() == 0) {
            ImageLoader.clearImage(this, R.drawable.img_loading);
        }

        // Must be assigned before initMap, which looks up the map fragment through it.
        fragmentManager = getSupportFragmentManager();
        initMap();

        // After the activity is recreated, the FragmentManager restores the menu fragment. Reusing
        // it avoids adding a second MenuFragment to main_left.
        Fragment restoredMenu = fragmentManager.findFragmentById(R.id.main_left);
        if (restoredMenu instanceof MenuFragment) {
            menuFragment = (MenuFragment) restoredMenu;
        } else {
            menuFragment = new MenuFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.main_left, menuFragment)
                    .commit();
        }

        // A restored BaseFragment in the center container is only shown again, and homeFragment is
        // recovered by its tag. Only a fresh start adds a new FirstFragment, tagged with its
        // pagePath.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        if (fragment != null && fragment instanceof BaseFragment) {
            Fragment pageFragment = getSupportFragmentManager().findFragmentByTag("/business/homePageVc");
            if (pageFragment != null && pageFragment instanceof FirstFragment) {
                homeFragment = (FirstFragment) pageFragment;
            }
            fragmentManager.beginTransaction().show(fragment).commit();
        } else {
            homeFragment = new FirstFragment();
            fragmentManager.beginTransaction().add(R.id.main_center, homeFragment, homeFragment.pagePath).commit();
        }
        // The stored home-permission flag is passed to LocationService before interval location
        // starts. bindEvents sets it again.
        LocationService.setPermissionDialogShown(AppConfigPrefs.isHomePermission());
        LocationService.getInstance().startLocationInterval();

        // The map view's height is only known once the map has loaded, so it is recorded in
        // MapHeightUtils at that point.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                MapHeightUtils.setMapViewHeight(mapFragment.getMap().getMapView().getHeight());
            }
        });
    }

    @Override
    protected void bindEvents() {
        LocationService.setPermissionDialogShown(AppConfigPrefs.isHomePermission());

        // A logged-out user goes straight through loginOut, which closes the tracked activities
        // and opens login. None of the session setup below runs for them.
        if (UserManager.isLoggedOut()) {
            loginOut(null);
            return;
        }

        // The queue is limited to FirstFragment and gets the network check (30) and the location
        // permission check (10) now. The presenter calls below add the agreement (20), update (40)
        // and ad (50) handlers when their requests return. dispatch is called once here.
        PopupManager.getInstance()
                .setPageClass(FirstFragment.class)
                .registerCallback(30, new NetworkCheck(this))
                .registerCallback(10, new LocationPermissionCheck(this))
                .dispatch();

        AppActivityTracker.addListener(this);
        //启动风险定位
        startSecurityLocation();

        // 禁用二级抽屉
        setDrawerEnabled(false);
        ImHelper2.initIm(this);
        AliPushHelper.setImClickListener(this);
        AliPushHelper.register(this);

        presenter.loadAgreement();
        presenter.checkAppUpdate();
        presenter.loadHomeAds();
        presenter.loadHomePicture();


        // Registration comes after the logged-out return above, so only an active session receives
        // CallCarSuccess, PageToMain, LoginOut and LoginSuccess.
        EventBus.getDefault().register(this);
        // When the push token is still empty, no push registration is sent from here.
        String deviceId = PushHelper.getPushToken(this);
        if (!TextUtils.isEmpty(deviceId)) {
            presenter.registerPush(deviceId);
        }
        presenter.loadRoleInfo();
        // 注册TCP监听
        TcpMessageDispatcher.getInstance().register(this);
        checkNetConfig();

        // The drawer is locked closed except while it is open, so the user cannot swipe it open.
        // It opens only through setDrawerOpen, and once open it can be swiped shut, which locks it
        // again.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                setDrawerEnabled(true);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                setDrawerEnabled(false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        String cityCode = LocationHelper.getCityCode();

        // Skins are loaded for the current user and the city code read just above.
        UXSkin.loadSkins(UserManager.getUserId(), cityCode, null);
    }



    /**
     * Returns the first signing certificate, gzip-compressed and Base64-encoded by compressString,
     * or an empty string. If the PackageManager's internal mPM field holds a dynamic Proxy
     * instance, it tracks F200409 with param3 "2" and returns empty without reading signatures.
     * Reflection errors are printed and the normal signature read goes ahead.
     */
    public String getAppSignature(Context context) {
        Signature[] sigs;
        try {
            // 检测PackageManager是否被代理
            Field field = getPackageManager().getClass().getDeclaredField("mPM");
            field.setAccessible(true);
            Object objIPM = field.get(getPackageManager());
            if (Proxy.isProxyClass(objIPM.getClass())) {
                HashMap<String,String> params = new HashMap<>();
                // UserManager.getUserId is called only when a user provider exists; otherwise the
                // literal "null user" is sent.
                String clUserId = UserManager.getUserProvider() == null ? "null user" : UserManager.getUserId();
                params.put("param1",clUserId);
                params.put("param2", DeviceUtil.getDeviceId());
                params.put("param3", "2");
                Tracker.track("F200409", "", params);
                return "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Only index 0 is used. An empty array throws into the ignored catch, and the method
            // then returns an empty string.
            sigs = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (sigs != null) {
                return compressString(sigs[0].toCharsString());
            }
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * Reads the remote config lsgw_gn_config. Only when isOpen is "1" does it compare the encoded
     * signature from getAppSignature with gnValue. A mismatch is reported as F200409 with param3
     * "1", and oast, if non-empty, is shown through DialogUtil.showSingle. The mismatch case
     * includes the empty string returned on the proxy and failure paths. A missing isOpen reads as
     * null and counts as not open.
     */
    private void checkNetConfig() {
        RemoteConfigManager.getConfig("lsgw_gn_config", new ConfigCallback() {
            @Override
            public void onConfigLoaded(@NonNull JSONObject object) {
                String isOpen = object.getString("isOpen");
                String gnValue = object.getString("gnValue");
                String oast = object.getString("oast");


                if (TextUtils.equals("1", isOpen)) {
                    if (!TextUtils.equals(getAppSignature(CommonUtil.getContext()), gnValue)) {
                        HashMap<String, String> params = new HashMap<>();
                        String clUserId = UserManager.getUserProvider() == null ? "null user" : UserManager.getUserProvider().getId();
                        params.put("param1", clUserId);
                        params.put("param2", DeviceUtil.getDeviceId());
                        params.put("param3", "1");
                        Tracker.track("F200409", "", params);
                        if (!TextUtils.isEmpty(oast)) {
                            DialogUtil.showSingle(MainActivity.this, oast);
                        }
                    } else {
                        Logger.i("MainAct", "netconfig same");
                    }
                } else {
                    Logger.i("MainAct", "netconfig not open or null:" + isOpen);
                }
            }
        });
    }


    @Override
    protected MainActPresenter createPresenter() {
        return new MainActPresenter(this);
    }

    @Override
    public int getPageId() {
        return 1;
    }

    /**
     * Called back from the presenter after the order-status request, so the activity may be
     * finishing by then. No chat opens when the center container is empty or holds a BaseFragment
     * whose getLayoutResId returns 1.
     */
    public void showOrderChat(ImNotifiClick click, ImExtra extra) {
        if (isFinishing()) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        if (fragment == null) {
            return;
        }
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).getLayoutResId() == 1) {
            return;
        }
        ImHelper2.startChat(this, click.getDriverNo(), extra.getOrderId(), extra.getOrderStatus(), click.getSessionId());
    }

    /**
     * Updates the menu state first, then unlocks before opening or locks before closing. The
     * drawer listener keeps the lock mode in step afterwards.
     */
    public void setDrawerOpen(boolean open) {
        updateMenuState(open);
        if (open) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerLayout.openDrawer(Gravity.START);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public void setDrawerEnabled(boolean isEnable) {
        if (isEnable) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * menuFragment is assigned in initData, so this relies on that having run.
     */
    public void updateMenuState(boolean open) {
        menuOpen = open;
        menuFragment.onPageVisible(open);
    }

    @Override
    protected void findView() {
        drawerLayout = (DrawerLayout) getChildView(R.id.main_drawer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.main_center;
    }

    /**
     * 处理IM通知点击
     *
     * @param msg 点击事件
     */
    @Override
    public void onImNotifiClick(ImNotifiClick msg) {
        if (UserManager.isLoggedOut()) {
            // 已注销用户
            return;
        }
        // homeFragment is null after a restore that found no FirstFragment under the home tag;
        // clicks are dropped then.
        if (homeFragment == null) {
            return;
        }
        presenter.handleImClick(msg);
    }

    @Subscribe
    public void closeWebView(CallCarSuccess event) {
        // Every open web view activity in the registry is finished once a car call succeeds.
        for (Activity activity : ActivityRegistry.getActivities()) {
            if (activity instanceof UXWebviewActivity) {
                activity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void junp2main(PageToMain event) {
        // Removes activities from the end of the tracked stack until MainActivity is last or only
        // one remains, finishing each one. For example, a stack of Main, A, B finishes B, then A,
        // and stops at Main.
        LinkedList<Activity> activityStack = AppActivityTracker.getActivityStack();
        while (activityStack.size() > 1) {
            Activity activity = activityStack.getLast();
            if (activity instanceof MainActivity) {
                break;
            }
            activity.finish();
            activityStack.removeLast();
        }
        // Only when this screen is now on top is the center fragment stack popped back to the home
        // page. Nothing happens when getTopFragment returns null.
        Activity topActivity = ActivityRegistry.getTopActivity();
        if (topActivity instanceof MainActivity) {
            Fragment fragment = getTopFragment();
            if (fragment == null) {
                return;
            }

            if (fragment.isStateSaved()) {
                // 状态已保存时推迟到onResume再回到首页
                pendingPageShow = true;
                return;
            }
            if (fragment instanceof BaseFragment) {
                showHomePage((BaseFragment) fragment);
            }

        }

    }

    //退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginOut event) {
        // Tears the session down in order. It first stops EventBus and TCP delivery, then clears
        // the role, user, notifications, background URL and IM, and finally closes the tracked
        // activities and opens login. bindEvents also calls it directly, with a null event.
        EventBus.getDefault().unregister(this);
        UserManager.setRoleInfo(null);
        UserManager.setUser(null);
        TcpMessageDispatcher.getInstance().unregister(this);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        AppConfigPrefs.setImgUrl(null);
        ImHelper2.logoutIm();
        closeAllAndLogin();
        if (menuFragment != null) {
            menuFragment.hideApprovalEntry();
        }
        AppConfigPrefs.setYgCheck(true);

    }

    //退出登录，关闭所有页面
    private void closeAllAndLogin() {
        Logger.e("BusinessLog", "关闭所有页面");
        AppActivityTracker.finishAll();
        Router.navigate("/businessLogin/loginVc");
    }

    @Nullable
    private Fragment getTopFragment() {
        // Returns the center fragment only when it is a BaseFragment whose getLayoutResId is not
        // 1, and null otherwise; both callers then do nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        if (fragment == null) {
            return null;
        }

        if (!(fragment instanceof BaseFragment)) {
            return null;
        }

        if (((BaseFragment) fragment).getLayoutResId() == 1) {
            return null;
        }
        return fragment;
    }

    //退回到主页
    private void showHomePage(BaseFragment fragment) {
        fragment.popBackStackTo("/business/homePageVc");
    }

    /**
     * Compresses the UTF-8 bytes with GZIP and Base64-encodes the result. Null or empty input, and
     * any failure, give an empty string. gos.close must come before toByteArray because the GZIP
     * trailer is only written on close.
     */
    private String compressString(String userIdUrl) {
        String result = "";
        if (userIdUrl == null || userIdUrl.length() == 0) {
            return result;
        }
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(os);
            gos.write(userIdUrl.getBytes(StandardCharsets.UTF_8));
            gos.close();
            byte[] compressed = os.toByteArray();
            os.close();
            result = Base64.encode(compressed);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Initialises the client with the city code, phone and a flag that is true when
     * ActivityRegistry.isDebug is false. It reports only for a logged-in user. Any exception is
     * printed and ignored, so startup goes on.
     */
    private void startSecurityLocation() {
        try {
            SecurityLocationClient.getInstance().init(CommonUtil.getContext(),
                    UserManager.getCityCode(), "3", UserManager.getPhone(), !ActivityRegistry.isDebug());
            if (!UserManager.isLoggedOut()) {
                SecurityLocationClient.getInstance().report();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initMap(){
        // Reuses the map fragment restored into frame_map, or creates one through CCMap and adds
        // it. Either way my-location display is turned on. mapFragment is the field used by
        // initData's load listener and by onDestroy.
        mapFragment = (CaocaoMapFragment) fragmentManager.findFragmentById(R.id.frame_map);
        if (mapFragment == null) {
            mapFragment = CCMap.getInstance().createMapFragment();
            mapFragment.showMyLocation(true);
            fragmentManager.beginTransaction().replace(R.id.frame_map, mapFragment).commit();
        }else {
            mapFragment.showMyLocation(true);
        }
    }

    //退出提醒
    private void showExitHint() {
        try {
            String message = getString(R.string.click_again_to_login_out);
            // Below Android 12 (API level S) the hint goes through ToastHelper, and from S on
            // through a plain Toast on the application context. Any error while showing it is
            // ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                ToastHelper.showMessage(message);
            } else {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void finish() {
        // Logged-out users finish at once. Otherwise an open drawer is closed first. With the
        // drawer closed, a call less than 2000 ms after the last hint finishes, and any other call
        // records the time and shows the hint. For example, a hint at t=0 and a call at 1500
        // finishes; a call at 2500 shows the hint again. Closing the drawer leaves
        // lastBackPressTime unchanged.
        if (UserManager.isLoggedOut()) {
            super.finish();
            return;
        }
        if (menuOpen || drawerLayout.isDrawerOpen(Gravity.START)) {
            setDrawerOpen(false);
        } else {
            long currTime = System.currentTimeMillis();
            if (currTime - lastBackPressTime < 2000) {
                super.finish();
            } else {
                lastBackPressTime = currTime;
                showExitHint();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess event) {
        // Registers the TCP listener again after login; loginOut unregistered it.
        TcpMessageDispatcher.getInstance().register(this);
    }

    @Override
    public void onBackgroundChanged(boolean background) {
        // The TCP listener is held while the app is in the foreground and released in the
        // background, where the push channel serves.
        if (background) {
            TcpMessageDispatcher.getInstance().unregister(this);
        } else {
            TcpMessageDispatcher.getInstance().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        // Releases what bindEvents registered (app-state listener, push click listener, EventBus,
        // TCP), stops location updates for this activity, and resets PopupManager.
        super.onDestroy();
        AppActivityTracker.removeListener(this);
        // 注销push
        AliPushHelper.setImClickListener(null);
        EventBus.getDefault().unregister(this);
        if (mapFragment != null) {
            mapFragment.setOnOritationChangeListener(null);
        }
        CCLocation.getInstance().createLocationManager().stopLocation(this);
        TcpMessageDispatcher.getInstance().unregister(this);

        PopupManager.getInstance().reset();
    }

    @Override
    protected void onResume() {
        // Tracking and skin are reloaded before super.onResume on every resume. A deferred
        // PageToMain is handled after super.onResume. The flag is cleared first, so it is consumed
        // even when no top fragment remains. The cast holds because getTopFragment returns only
        // BaseFragment instances.
        AppInitializer.initTrack(getApplication(), true);
        SkinLoader2.loadSkin();
        super.onResume();
        if (pendingPageShow) {
            pendingPageShow = false;

            Fragment fragment = getTopFragment();
            if (fragment == null) {
                return;
            }
            showHomePage((BaseFragment) fragment);
        }
        UXJsBridgeManager.setWebviewCloseIconInvalidStatus(true);
    }

}
