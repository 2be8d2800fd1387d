/*
 * Shows a weak-location tip when the cached device location is less accurate than remote-config
 * thresholds, but only for order statuses 9 and 12. Order changes and resume both re-run the
 * accuracy check. For location type 6 it compares against a station threshold (default 600), and
 * for other types against a general threshold (default 100). The static helpers read the same kind
 * of config for callers elsewhere and need no instance.
 */
package cn.gartania.business.module.extend;

import android.view.View;

import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.log.Logger;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.commom.map.LocationHelper;

import com.alibaba.fastjson.JSONObject;

public class LocationExtend extends BaseExtend {
    private View tipView;

    public LocationExtend(View hostView) {
        this.hostView = hostView;
    }


    public static LocationExtend create(OrderDetail order, View hostView) {
        LocationExtend locationExtend = new LocationExtend(hostView);
        locationExtend.init(order, hostView);
        locationExtend.onCreate();
        return locationExtend;
    }

    /**
     * A missing cached location also counts as inaccurate, so the tip shows in that case.
     */
    private void refreshTipView() {
        Logger.i("WeakLExtend", "fresh =");
        if (!isCurrentLocationAccurate()) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads "acc" from the upload config; 0 or a missing key falls back to 100.
     */
    public static int getAccuracyLimit(){
        JSONObject jsonObject = RemoteConfigManager.getConfig("gb_upload_user_loc");
        int accuracy = jsonObject.getIntValue("acc");
        if(accuracy==0){
            accuracy = 100;
        }
        Logger.i("WeakLExtend", "acc:" + accuracy);
        return accuracy;
    }

    /**
     * Same config, key "stationAccuracy"; 0 or a missing key falls back to 600.
     */
    public static int getStationAccuracyLimit(){
        JSONObject jsonObject = RemoteConfigManager.getConfig("gb_upload_user_loc");
        int accuracy = jsonObject.getIntValue("stationAccuracy");
        if(accuracy==0){
            accuracy = 600;
        }
        Logger.i("WeakLExtend", "stationAccuracy:" + accuracy);
        return accuracy;
    }

    /**
     * The comparison is strict: with the default of 100, an accuracy of 150 on a non-type-6 fix
     * fails (150 < 100 is false) and shows the tip, while the same 150 on a type 6 fix passes
     * against 600.
     */
    private boolean isCurrentLocationAccurate() {
        JSONObject jsonObject = RemoteConfigManager.getConfig("confirm_start_location");
        int stationAccuracy = jsonObject.getIntValue("stationAccuracy");
        int defAccuracy = jsonObject.getIntValue("accuracy");
        if (stationAccuracy == 0) {
            stationAccuracy = 600;
        }
        if (defAccuracy == 0) {
            defAccuracy = 100;
        }
        Logger.i("WeakLExtend", "defAccuracy:" + defAccuracy + " stationAccuracy:" + stationAccuracy);

        LocationInfo locationInfo = LocationHelper.getCachedLocation();
        if (locationInfo != null) {
            Logger.i("WeakLExtend", "getLocationType:" + locationInfo.getLocationType() + " getAccuracy:" + locationInfo.getAccuracy());
            if (locationInfo.getLocationType() == 6) {
                return locationInfo.getAccuracy() < stationAccuracy;
            } else {
                return locationInfo.getAccuracy() < defAccuracy;
            }
        }
        Logger.i("WeakLExtend", "当前定位信息为空");
        return false;
    }

    /**
     * Only defAccuracy gets a default; stationAccuracy is used exactly as passed. Any exception,
     * like a missing location, results in false.
     */
    public static boolean isAccuracyWithin(int stationAccuracy, int defAccuracy) {
        if (defAccuracy == 0) {
            defAccuracy = 100;
        }
        try {
            Logger.i("WeakLExtend", "isNowLocationAccuracyConfig defAccuracy:" + defAccuracy + " stationAccuracy:" + stationAccuracy);

            LocationInfo locationInfo = LocationHelper.getCachedLocation();
            if (locationInfo != null) {
                Logger.i("WeakLExtend", "isNowLocationAccuracyConfig getLocationType:" + locationInfo.getLocationType() + " getAccuracy:" + locationInfo.getAccuracy());
                if (locationInfo.getLocationType() == 6) {
                    return locationInfo.getAccuracy() < stationAccuracy;
                } else {
                    return locationInfo.getAccuracy() < defAccuracy;
                }
            }
            Logger.i("WeakLExtend", "当前定位信息为空");
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * True only when the config exists and its "isOpen" equals 1.
     */
    public static boolean isLocationUploadOpen() {
        JSONObject jsonObject = RemoteConfigManager.getConfig("gb_upload_user_loc");
        if (jsonObject != null) {
            Logger.i("WeakLExtend", "gb_upload_user_loc:" + jsonObject.toJSONString());
        }
        return jsonObject != null && jsonObject.getIntValue("isOpen") == 1;
    }


    @Override
    public void init(OrderDetail order, View hostView) {
        super.init(order, hostView);
        this.order = order;
        this.hostView = hostView;
        tipView = hostView.findViewById(R.id.tv_service_location_poor);
        tipView.setVisibility(View.GONE);
        Logger.i("WeakLExtend", "init");
    }

    @Override
    void notifyOrderChanged(OrderDetail order) {
        if (order == null) {
            return;
        }
        this.order = order;
        int orderStatus = order.getOrderStatus();

        Logger.i("WeakLExtend", "notifyOrderChanged:" + orderStatus);
        if (orderStatus != 9 && orderStatus != 12) {
            Logger.i("WeakLExtend", "notifyOrderChanged: 非接驾中" + orderStatus);
            tipView.setVisibility(View.GONE);
            return;
        }
        refreshTipView();
    }


    /**
     * The hide runs before the handler is cleared, and any failure while hiding is swallowed so
     * the base cleanup still runs.
     */
    @Override
    void clearCallbacks() {
        Logger.i("WeakLExtend", "onDestroy");
        try {
            tipView.setVisibility(View.GONE);
        } catch (Throwable throwable) {
        }
        super.clearCallbacks();
    }

    @Override
    void onResume() {
        if (tipView == null) {
            return;
        }
        if (order == null) {
            tipView.setVisibility(View.GONE);
            return;
        }
        int orderStatus = order.getOrderStatus();

        if (orderStatus != 9 && orderStatus != 12) {
            Logger.i("WeakLExtend", "onResume: 非接驾中" + orderStatus);
            tipView.setVisibility(View.GONE);
            return;
        }

        refreshTipView();
    }

}
