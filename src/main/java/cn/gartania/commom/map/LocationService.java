/*
 * Runs periodic location polling and passes each result on to registered listeners.
 * startLocationInterval starts a 10-second polling client only after
 * setPermissionDialogShown(true), and only when no polling is active. On its first start it also
 * subscribes to app foreground/background changes, which stop polling in the background and
 * restart it on return. Each result goes through onLocationResult, which reports failures, pushes
 * a successful fix into Tracker, UserManager and LocationHelper, and then notifies listeners. The
 * manager, client and running flag are static; the listeners belong to the single instance.
 */
package cn.gartania.commom.map;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.track.Tracker;

import cn.gartania.commom.base.AppActivityTracker;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 定位服务
 */
public class LocationService implements AppActivityTracker.AppStateListener {

    public static LocationService getInstance(){
        return SingletonHolder.INSTANCE;
    }

    //定位管理器
    private static CaocaoLocationManager locationManager;
    private static CaocaoLocationClient locationClient;
    /**
     * True from a start until the next stopLocation; it prevents a second polling client from
     * starting.
     */
    private static boolean isLocating = false;
    private static boolean listenerRegistered = false;

    /**
     * No duplicate check, so adding the same listener twice notifies it twice.
     */
    private ArrayList<LocationListener> listeners = new ArrayList<>();

    public interface LocationListener {
        void onLocationChanged(int errCode, CaocaoAddressInfo location, CaocaoLatLng latLng);
    }

    /**
     * 用来在线程安全的情况下，获取静态单例。
     * 此静态内部类只有在第一次被调用的时候使用,同时在java语音中，对类初始化是有锁的，所以可以保证安全线程的调用。
     * 在静态内部类不被调用时候不会去初始化SingleTon,故而达到懒加载的效果。
     */
    private static final class SingletonHolder {
        static final LocationService INSTANCE = new LocationService();
    }

    /**
     * Created once and updated in place, so every listener receives the same object; before any
     * success it is a freshly constructed CaocaoLatLng.
     */
    private CaocaoLatLng lastLatLng;
    //记录上一次定位的cityCode
    private String lastCityCode;

    private void notifyListeners(int errCode, CaocaoAddressInfo location, CaocaoLatLng latLng) {
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(errCode, location, latLng);
        }
    }

    /**
     * 添加定位变更监听器
     */
    public void addListener(LocationListener listener) {
        listeners.add(listener);
    }

    /**
     * 停止后重新开始轮循定位
     */
    public void restart() {
        //重新定位
        stopLocation();
        // Stopping first clears isLocating, which would otherwise make this call return
        // immediately.
        startLocationInterval();
    }

    private static boolean permissionDialogShown = false;

    public static void setPermissionDialogShown(boolean shown) {
        permissionDialogShown = shown;
    }

    @Override
    public void onBackgroundChanged(boolean background) {
        //App进入后台就终止定位，切回前台，如果显示过权限弹窗就重新定位
        if (background) {
            stopLocation();
        } else {
            // Uses the same gate that startLocationInterval checks; stopping first discards any
            // leftover client before polling starts fresh.
            if (permissionDialogShown) {
                stopLocation();
                startLocationInterval();
            } else {
                Logger.i("gwlocation", "后台切前台，未提示过用户权限弹窗");
            }
        }
    }

    /**
     * 定位结果更新
     */
    public void onLocationResult(int errCode, CaocaoAddressInfo location) {
        Logger.i("gwlocation", "onLocationResult:" + location);
        if (lastLatLng == null) {
            lastLatLng = new CaocaoLatLng();
        }
        // A failure is reported with its code, but listeners below are still called, with the
        // coordinates of the last success.
        if(errCode != 0){
            //定位失败上报
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", errCode + "");
            Tracker.trackWithParams("J163178", null, map);
        }
        if (errCode == 0 && location != null) {
            // UserManager's city is written only on the first fix or when the city changes; two
            // fixes in the same city write it once.
            if (TextUtils.isEmpty(lastCityCode)) {//首次记录cityCode
                lastCityCode = location.getCityCode();
                UserManager.setCityCode(location.getCityCode());
            } else if (!lastCityCode.equals(location.getCityCode())) {//cityCode变更
                lastCityCode = location.getCityCode();
                UserManager.setCityCode(location.getCityCode());
            }
            Tracker.getInstance().setLng(location.getLng());
            Tracker.getInstance().setLat(location.getLat());
            Tracker.getInstance().setCityCode(location.getCityCode());
            UserManager.setAddressInfo(location);
            lastLatLng.lat = location.getLat();
            lastLatLng.lng = location.getLng();
            LocationHelper.updateLocation(location);
        }

        // Also reached on failure or with a null location, so listeners must handle a null
        // location.
        notifyListeners(errCode, location, lastLatLng);
    }

    /**
     * 移除定位变更监听器
     */
    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 轮循定位，每10秒定位一次
     */
    public void startLocationInterval() {
        // A repeat call during polling leaves the existing client running.
        if (isLocating) {
            Logger.i("gwlocation", "startLocationInterval isLocating: true");
            return;
        }
        if (!permissionDialogShown) {
            Logger.i("gwlocation", "startLocationInterval isShowPermissionDialog: false");
            return;
        }
        // The app-state subscription is never removed, so foreground/background handling keeps
        // working after stopLocation.
        if (!listenerRegistered) {
            //仅首次启动定位时注册应用前后台状态监听
            AppActivityTracker.addListener(this);
            listenerRegistered = true;
        }

        isLocating = true;
        Context context = CommonUtil.getContext();

        if (locationManager == null) {
            locationManager = CCLocation.getInstance().createLocationManager();
        }
        // The returned client is kept in the static field so that stopLocation can stop and
        // destroy it.
        locationClient = locationManager.startLocationIntervalSelfControl(context, 10 * 1000L, //定位间隔10秒
                true,
                true,
                true,
                30 * 1000L, //30秒
                new CaocaoLocationListener() {
                    @Override
                    public void onLocationListener(int errCode, CaocaoAddressInfo location) {
                        //定位回调，errCode=0代表定位成功
                        LocationService.this.onLocationResult(errCode, location);
                    }
                });
    }

    public void stopLocation() {
        // With no active client, this only resets isLocating.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        isLocating = false;
    }
}
