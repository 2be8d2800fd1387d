/*
 * Drives the passenger-side map for one order, choosing between several renderers by order type
 * and status: a driver marker with camera fitting for special orders, a searched drive-route
 * polyline, a shared route manager from CCSCTX, or a relay helper for relay orders. setOrderStatus
 * is the main switch: it records the status, builds the renderer the status needs, and tells the
 * route manager which state to draw. onDriverLocation stores the latest driver position in
 * driverLatLng, which the route manager pulls back through its position callback. ETA reports from
 * the route manager or relay helper pass through onRouteStatusChanged, which may rescale them from
 * remote config before writing them into the shared ServiceInfoView bubble. destroy releases the
 * manager, the relay helper and the map elements.
 */
package cn.gartania.business.module.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.basis.tool.utils.ImageUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.sctx.CCSCTX;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;

import cn.gartania.biz.common.DTO.DriverLocation;
import cn.gartania.biz.common.DTO.response.MidPoints;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.OrderLocation;
import cn.gartania.business.DTO.event.FreshDetailEvent;
import cn.gartania.business.R;
import cn.gartania.business.helper.RouteTrackHelper;
import cn.gartania.business.module.service.position.DriverPositionHolder;
import cn.gartania.business.module.service.tencentrelay.helper.TencentRelayHelper;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.AppActivityTracker;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.map.MapDelegateHelper;
import cn.gartania.commom.util.MainThreadUtil;
import cn.gartania.commom.util.ViewUtils2;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PassengerRouteController implements CaocaoRouteListener {

    /**
     * Used to build the bubble view, load the car image and run the drive route search.
     */
    private Context context;

    /**
     * Host map; cleared by init and handed to every marker, camera and route helper created here.
     */
    private CaocaoMapFragment mapFragment;

    /**
     * Reset to false by every setOrderStatus call and set to true once an error callback from the
     * route manager has run on the main thread.
     */
    private boolean errorHandled = false;

    /**
     * Created once by createPassengerRoute and only released by destroy. Being non-null selects
     * the route-manager branch in updateMidPoints, updateMapView, getCarPosition and
     * showCarInfoWindow.
     */
    private CaocaoPassengerRouteManager passengerRouteManager;

    /**
     * Created only by init, so only for special orders; it receives mid points and driver
     * locations whenever no route manager exists.
     */
    private OrderDriverMarker relayOverlay;

    /**
     * Camera helper, created lazily by whichever updateMapView branch first needs it.
     */
    private OrderCameraHelper orderMapOverlay;

    /**
     * Created on the first driver location while orderStatus is 2. While it exists, updateMapView
     * only moves the camera to the driver and skips all padding logic.
     */
    private CaocaoMapElementDelegate mapElementDelegate;

    /**
     * Bubble shown as the car marker's info window; created lazily by ensureOverlay and shared by
     * the route manager, the relay helper and the driver marker.
     */
    private ServiceInfoView overlayView;

    private OrderDetail orderDetail;

    /**
     * Polyline from the last successful drive route search; null while no route is drawn or a
     * search is still pending, and cleared when the route manager takes over.
     */
    private TrafficRouteOverlay driveRouteHelper;

    /**
     * First marker that asked for an info window; keeping it makes the car icon load only once.
     */
    private CaocaoMarker carInfoMarker;

    private boolean infoWindowHidden;

    /**
     * Relay helper, built in setOrderStatus for the relay scene. It is destroyed when the route
     * manager reports code 0 or 1002, and by destroy.
     */
    private TencentRelayHelper passengerRouteDelegate;

    /**
     * Last status accepted by setOrderStatus, starting at 0. Special orders never store a status
     * here, so it stays 0 for them.
     */
    private int orderStatus;

    private OnEtaUpdateListener etaListener;

    /**
     * Per-minute overrides for ordinary orders, fetched lazily on the first ETA report for status
     * 9; keys are whole minutes written as strings.
     */
    private JSONObject normalWaitConfig;

    /**
     * Same shape as normalWaitConfig, but used when isRelayScene holds.
     */
    private JSONObject jieliWaitConfig;

    /**
     * Read by updateMapView on every call, and by createPassengerRoute only at the moment the
     * manager is built.
     */
    private boolean autoZoomDisabled;

    /**
     * Latest driver position, replaced on every onDriverLocation; null until the first one, and
     * returned as is to the route manager's position callback.
     */
    private CaocaoLatLng driverLatLng;

    /**
     * Counts error code 2003 reports; other codes never reset it.
     */
    private int errorCount = 0;

    /**
     * Receives the raw remaining time and distance, never the config-scaled values shown in the
     * bubble.
     */
    public interface OnEtaUpdateListener {
        void onEtaUpdate(long remainTime, float remainDistance);
    }

    /**
     * Only special orders (type 5 or 6) build the map here; every other order gets its renderer
     * from the first setOrderStatus call.
     */
    public PassengerRouteController(Context context, CaocaoMapFragment mapFragment, OrderDetail orderDetail) {

        this.context = context;
        this.mapFragment = mapFragment;
        this.orderDetail = orderDetail;

        if (isSpecialOrder()) {
            init();
        }
    }

    /**
     * The service id is the test service's in a debug build, else the live one.
     */
    private CaocaoOrderProperty createOrderProperty() {

        CaocaoOrderProperty caocaoOrderProperty = new CaocaoOrderProperty(0, String.valueOf(orderDetail.getOrderNo()));
        caocaoOrderProperty.setServiceId(ActivityRegistry.isDebug()?"39756":"7");
        return caocaoOrderProperty;
    }

    /**
     * Returns the point of the first location with type 1, or null when the list is null, empty or
     * holds no such location.
     */
    private CaocaoLatLng getFirstLocation(ArrayList<OrderLocation> locations) {
        List<CaocaoLatLng> locationLatLngs = getLocationList(locations);
        if (locationLatLngs != null && !locationLatLngs.isEmpty()) {
            return locationLatLngs.get(0);
        }
        return null;
    }

    /**
     * Returns null for a null or empty list, otherwise a list of at most one point; the list is
     * empty when no location has type 1.
     */
    private List<CaocaoLatLng> getLocationList(ArrayList<OrderLocation> locations) {
        if (locations == null || locations.size() == 0) {
            return null;
        }
        List<CaocaoLatLng> locationLatLngs = new ArrayList<>();

        for (OrderLocation orderLocation : locations) {
            // The break keeps only the first matching location, so later type-1 entries are
            // ignored.
            if (orderLocation.getType() == 1) {
                locationLatLngs.add(new CaocaoLatLng(orderLocation.getLatitude(), orderLocation.getLongitude()));
                break;
            }
        }

        return locationLatLngs;
    }

    /**
     * Needs both the given status (9 or 12) and orderDetail's relay flag with at least one
     * location; a relay order whose locations were cleared no longer counts.
     */
    private boolean isRelayScene(int orderStatus) {
        return (orderStatus == 9 || orderStatus == 12) && orderDetail.getLocations() != null && orderDetail.isRelayOrder() && orderDetail.getLocations().size() > 0;
    }

    private boolean isSpecialOrder() {
        return (orderDetail.getOrderType() == 6 || orderDetail.getOrderType() == 5);
    }

    /**
     * Loads the car image from carResId and does nothing when the id is empty. A bitmap narrower
     * than the configured icon width is used directly. A wider one is re-encoded as PNG, decoded
     * again with a sample size on an io thread, scaled to the icon width, and then set on the
     * marker on the main thread. Load failures leave the current icon in place.
     */
    private void loadCarIcon(final CaocaoMarker carMarker, String carResId) {
        if (TextUtils.isEmpty(carResId)) {
            return;
        }
        UXImageLoader.loadBitmap(context, carResId, new UXImageLoader.BitmapCallback() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                // Width is compared in pixels, so the dp icon width is converted with this
                // device's density first.
                if (bitmap.getWidth() < SizeUtil.dpToPx(WholeConfig.getIconWidth(), context)) {
                    if (carMarker != null) {
                        CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption()
                                .fromBitmap(bitmap);
                        carMarker.setIcon(descriptor);
                    }
                    return;
                }
                try {
                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {
                            if (carMarker == null) {
                                return;
                            }
                            // Only the size fields are filled in, by hand from the bitmap already
                            // in memory, so that calculateInSampleSize can work out a ratio
                            // without a bounds-only decode.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.outHeight = bitmap.getHeight();
                            options.outWidth = bitmap.getWidth();
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            int inSampleSize = ImageUtils.calculateInSampleSize(options,
                                    SizeUtil.dpToPx(WholeConfig.getIconWidth(), context),
                                    SizeUtil.dpToPx(WholeConfig.getIconHeight(), context));
                            BitmapFactory.Options newOptions = new BitmapFactory.Options();
                            newOptions.inSampleSize = inSampleSize;
                            newOptions.inJustDecodeBounds = false;
                            // Decoding the PNG bytes with inSampleSize shrinks the pixel size
                            // before the final scaling step.
                            Bitmap compressBitmap = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(),
                                    0, byteArrayOutputStream.toByteArray().length, newOptions);
                            // Final scale to the icon width; the emitted bitmap is applied by the
                            // main-thread subscriber below.
                            subscriber.onNext(ImageUtils.decodeSampledBitmapFromBitmap(compressBitmap,
                                    SizeUtil.dpToPx(WholeConfig.getIconWidth(), context)));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bit) {
                            if (carMarker != null) {
                                CaocaoBitmapDescriptor descriptor = CCMap.getInstance()
                                        .createBitmapDescriptorFactoryOption().fromBitmap(bit);
                                carMarker.setIcon(descriptor);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String failCause) {

            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccessWithEmptyBitmap() {

            }
        }, true);

    }

    /**
     * 创建司乘同显
     */
    private void createPassengerRoute() {

        Logger.i("sctxlog", "passengerOrderCreate");
        // Guard keeps a single manager per controller, so repeated statuses reuse the manager
        // built for the first one.
        if (passengerRouteManager != null) {
            return;
        }

        CaocaoSCTXManager sctxManager = CCSCTX.getInstance().createCaocaoSCTXManager();

        CaocaoRouteOverlayOptions options = createRouteOptions(sctxManager);
        passengerRouteManager = sctxManager.createPassengerRouteManager(context, mapFragment.getMap(), options);

        // Asks the manager to refresh the driver track every 5000 units of the SDK's interval
        // setting.
        passengerRouteManager.setRefreshTrackInterval(5000);
        // Anchor (0.5, 1) puts the bottom-center of the pin image on the coordinate, so the pin
        // tip marks the point.
        passengerRouteManager.getStartPointMarker().setAnchor(0.5f, 1f);
        passengerRouteManager.getEndPointMarker().setAnchor(0.5f, 1f);

        // Null or empty location names are passed as "" instead.
        String startPoint = TextUtils.isEmpty(orderDetail.getStartLoc()) ? "" : orderDetail.getStartLoc();
        String endPoint = TextUtils.isEmpty(orderDetail.getEndLoc()) ? "" : orderDetail.getEndLoc();

        passengerRouteManager.setOrderProperty(createOrderProperty(),
                new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg()),
                new CaocaoLatLng(orderDetail.getOrderEndLt(), orderDetail.getOrderEndLg()),
                startPoint, endPoint);

        // This manager takes margins in the order left, right, top, bottom.
        passengerRouteManager.setNavigationLineMargin(OrderCameraHelper.paddingLeft, OrderCameraHelper.paddingRight, OrderCameraHelper.paddingTop,
                OrderCameraHelper.paddingBottom);
        passengerRouteManager.setWalkRouteLineEnable(false);
        passengerRouteManager.setDownmodeTryLimit(2);
        // Auto zoom is turned off only if the flag is already set when the manager is built;
        // setting it later does not reach this manager.
        if (autoZoomDisabled) {
            passengerRouteManager.setAutoZoomToSpanEnable(false);
            passengerRouteManager.setForceZoomToSpanWhenRouteUpdate(false);
        }
        // The manager pulls the driver position on demand; it gets null until onDriverLocation has
        // run once.
        passengerRouteManager.setDriverPositionCallback(new CaocaoDriverPositionCallback() {
            @Override
            public CaocaoLatLng getDriverPosition() {
                return driverLatLng;
            }
        });
        passengerRouteManager.setPassengerOverlayRouteCallback(new CaocaoPassengerRouteCallback() {

            @Override
            public void onDriverPositionChange(final CaocaoLatLng cLatLng) {
                // Car positions from the manager are published through DriverPositionHolder for
                // other parts of the app.
                DriverPositionHolder.updatePosition(cLatLng);
            }

            @Override
            public void onError(int code, String message) {
                // Handling is posted to the main thread so the field changes and tracking happen
                // on the same thread as the rest of this class.
                MainThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("sctxlog", "onError errorCode:" + code);
                        // Code 2003 is counted. With three of them the count returns to 0 and a
                        // FreshDetailEvent asks for the order detail to be reloaded, so a fourth
                        // 2003 starts a new run of three.
                        if (code == 2003) {
                            Tracker.event("F200209");
                            if(!AppActivityTracker.isInBackground()) {
                                UXDetector.event("F200264");
                            }
                            errorCount++;
                            // 连续3次后刷新订单详情
                            if(errorCount==3){
                                errorCount=0;
                                try {
                                    EventBus.getDefault().post(new FreshDetailEvent());
                                }catch (Throwable e){
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Codes 0 and 1002 end the relay helper; the manager then renders alone.
                        if((code == 0
                                || code == 1002)&&passengerRouteDelegate!=null){
                            passengerRouteDelegate.onDestroy();
                            passengerRouteDelegate = null;
                        }

                        // Every non-zero code is reported with its message, the order number and
                        // the current status.
                        if (code != 0) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("errorCode", String.valueOf(code));
                            map.put("errorMessage", message);
                            if (orderDetail != null) {
                                map.put("OrderNo", String.valueOf(orderDetail.getOrderNo()));
                            }
                            map.put("orderStatus", String.valueOf(orderStatus));
                            Tracker.customEvent("GB19001", null, map);
                        }

                        Logger.i("sctxlog", "司乘同显sdk回调code: " + code + " message:" + message);

                        // Tracking splits codes into three groups: 0, 1002, and everything else;
                        // trackByStatus then picks the code variant for status 9 or any other
                        // status.
                        if (code == 0) {
                            Tracker.event("F200206");
                            trackByStatus("F200117", "F200136");
                        } else if (code == 1002) {
                            trackByStatus("F200118", "F200137");
                        }
                        if (code != 0 && code != 1002) {
                            trackByStatus("F200119", "F200138");
                        }
                        errorHandled = true;

                    }
                });
            }

            @Override
            public void onRouteStatusChange(int routeState, float s, long l, final float distance, final long leaveTime) {
                DriverPositionHolder.setBearing(distance);
                // The last two values, remaining distance and time, are handled on the main thread
                // because they update the bubble view.
                MainThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        onRouteStatusChanged(distance, leaveTime);
                    }
                });
            }
        });
    }

    /**
     * Searches a drive route from the order start to the order end. The result comes back
     * asynchronously through onDriveRouteSearched, since this class is the listener.
     */
    private void searchDriveRoute() {

        CaocaoLatLng startPoint = new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg());
        CaocaoLatLng endPoint = new CaocaoLatLng(orderDetail.getOrderEndLt(), orderDetail.getOrderEndLg());

        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(startPoint, endPoint);

        CCSearch.getInstance().createSearchManager().calculateDriveRoute(context, query, 5, this);

    }

    /**
     * Only the route manager's car marker is re-shown here; markers drawn by the relay helper or
     * the driver marker are not touched.
     */
    private void showCarInfoWindow() {
        if (passengerRouteManager != null && passengerRouteManager.getCarMarker() != null) {
            passengerRouteManager.getCarMarker().showInfoWindow();
        }
    }

    /**
     * Status 9 sends the first code; any other status, including 0, sends the second.
     */
    private void trackByStatus(String serviceCode, String followCode) {
        if (orderStatus == 9) {
            Tracker.event(serviceCode);
        } else {
            Tracker.event(followCode);
        }
    }

    private void releaseDriveRoute() {

        if (driveRouteHelper != null) {
            driveRouteHelper.removePolyline();
            driveRouteHelper = null;
        }
    }

    /**
     * One bubble per controller, built with the orderDetail current at that moment; updateOrder
     * does not rebuild it.
     */
    private void ensureOverlay() {
        if (overlayView == null) {
            overlayView = new ServiceInfoView(context, orderDetail);
        }
    }

    private CaocaoBitmapDescriptor createBitmap(int resourceId) {
        return CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resourceId);
    }

    /**
     * Starts from the default paddings and reserves room for the bubble on the side the car sits,
     * measured from the order start for statuses 9 and 12 and from the order end for 3 and 8.
     * Example for status 9 with a 300x120 bubble and the car north-east of the start: right
     * becomes 150 and top becomes paddingTop + 60. Every other status keeps the defaults. The Rect
     * fields hold paddings, not coordinates, and overlayView.view must be non-null.
     */
    private Rect computePadding(CaocaoLatLng carPosition) {

        int w = overlayView.view.getWidth();
        int h = overlayView.view.getHeight();

        Rect target = new Rect(OrderCameraHelper.paddingLeft, OrderCameraHelper.paddingTop,
                OrderCameraHelper.paddingRight, OrderCameraHelper.paddingBottom);

        switch (orderDetail.getOrderStatus()) {
            case 9:
            case 12:
                if (carPosition.getLng() > orderDetail.getOrderStartLg()) {
                    // Assigns rather than adds, so the default padding on this side is replaced by
                    // half the bubble width.
                    target.right = w / 2;
                } else {
                    target.left = w / 2;
                }
                if (carPosition.getLat() > orderDetail.getOrderStartLt()) {
                    target.top += h/2;
                }
                break;

            case 3:
            case 8:
                if (carPosition.getLng() > orderDetail.getOrderEndLg()) {
                    target.right = w / 2;
                } else {
                    target.left = w / 2;
                }
                if (carPosition.getLat() > orderDetail.getOrderEndLt()) {
                    // In statuses 3 and 8 the whole bubble height plus 10dp is added, not just
                    // half of it.
                    target.top += h + SizeUtil.dpToPx(10.0F);
                }
                break;
        }

        return target;
    }

    /**
     * The start and end points use the same drawable, and the default route and smooth traffic
     * share one image. The info window adapter returns the shared bubble through
     * getInfoWindowView.
     */
    private CaocaoRouteOverlayOptions createRouteOptions(CaocaoSCTXManager sctxManager) {
        CaocaoRouteOverlayOptions options = sctxManager.createRouteOverlayOptions();
        options.carIcon(createBitmap(R.drawable.business_img_map_car_one));
        options.endPointIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_icon_loction_none));
        options.startPointIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_icon_loction_none));

        options.routeLineWidth(ViewUtils2.dp2px(45.0F));
        options.defaultRouteRes(createBitmap(R.drawable.bs_travel_map_traffic_smooth_press));
        options.passedTraceRes(createBitmap(R.drawable.bs_travel_map_traffic_driven_press));
        options.smoothTrafficRes(createBitmap(R.drawable.bs_travel_map_traffic_smooth_press));
        options.slowTrafficRes(createBitmap(R.drawable.bs_travel_map_traffic_slow_press));
        options.jamTrafficRes(createBitmap(R.drawable.bs_travel_map_traffic_jam_press));
        options.veryJamTrafficRes(createBitmap(R.drawable.bs_travel_map_traffic_very_jam_press));
        options.unknownTrafficRes(createBitmap(R.drawable.bs_travel_map_traffic_unknow_press));
        options.ignoreCarAnimationDistance(400);
        options.infoWindowAdapter(new CaocaoInfoWindowAdapter() {

            @Override
            public View getInfoContents(CaocaoMarker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(CaocaoMarker marker) {
                return getInfoWindowView(marker);
            }

        });

        return options;
    }

    /**
     * Looks up the whole-minute key of originalTime (divided by 60; 0 becomes 1) in
     * jieliWaitConfig and multiplies by its distanceRato. Example: a time of 150 gives key "2";
     * with {"2":{"distanceRato":0.8}} a distance of 1000 returns 800. A missing config, key, entry
     * or ratio, or any exception, returns the distance unchanged.
     */
    public float scaleDistanceJieli(float originalDistance, long originalTime) {
        try {
            if (jieliWaitConfig == null) {
                return originalDistance;
            }
            long time = originalTime / 60;
            if (time == 0) {
                time = 1;
            }
            if (!jieliWaitConfig.containsKey(String.valueOf(time))) {
                return originalDistance;
            }
            JSONObject jasonObject = jieliWaitConfig.getJSONObject(String.valueOf(time));
            if (jasonObject == null) {
                return originalDistance;
            }
            if (!jasonObject.containsKey("distanceRato")) {
                return originalDistance;
            }
            Float aFloat = jasonObject.getFloat("distanceRato");
            if (aFloat == null) {
                return originalDistance;
            }
            return originalDistance * aFloat;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return originalDistance;
    }

    /**
     * Replaces the time with the whole-minute showValue from jieliWaitConfig, converted back by
     * multiplying by 60. Example: a time of 90 gives key "1"; a showValue of "3" returns 180. Any
     * missing piece returns the input. The tracking event fires once before the lookup, and again
     * with the new value in param3 on a full match.
     */
    public long getJieliWaitTime(long time) {
        try {
            HashMap<String, String> params = new HashMap<>();
            if (jieliWaitConfig == null) {
                Logger.e("sctxlog", "没有获取到配置");
                params.put("param1", "失败");
                Tracker.eventWithParams("J47407244", null, params);
                return time;
            }
            params.put("param1", "成功");
            params.put("param2", "" + time);
            Tracker.eventWithParams("J47407244", null, params);

            // Times under 60 still map to key "1", so short waits use the first-minute entry.
            long timeMinute = time / 60;
            if (timeMinute == 0) {
                timeMinute = 1;
            }
            if (!jieliWaitConfig.containsKey(String.valueOf(timeMinute))) {
                return time;
            }
            JSONObject jasonObject = jieliWaitConfig.getJSONObject(String.valueOf(timeMinute));
            if (jasonObject == null) {
                Logger.i("sctxlog", "没有相关时间获取到配置1");
                return time;
            }
            if (!jasonObject.containsKey("showValue")) {
                Logger.i("sctxlog", "没有相关时间获取到配置2");
                return time;
            }
            String showValue = jasonObject.getString("showValue");
            if (TextUtils.isEmpty(showValue)) {
                Logger.i("sctxlog", "没有相关时间获取到配置3");
                return time;
            }

            int min = Integer.parseInt(showValue);
            params.put("param1", "成功");
            params.put("param2", "" + time);
            time = min * 60;
            params.put("param3", "" + time);
            Tracker.eventWithParams("J47407244", null, params);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger.i("sctxlog", "异常:" + e.getMessage());

        }
        return time;
    }


    /**
     * Returns the bubble's arrive distance, or 0 before the bubble exists.
     */
    public float getOverlayRatio() {
        if (overlayView != null) {
            return overlayView.getArriveDistance();
        }
        return 0;
    }

    /**
     * Re-showing the window makes getInfoWindowView apply the new visibility; an unchanged value
     * skips the refresh.
     */
    public void setInfoWindowHidden(boolean infoWindowHidden) {
        if (this.infoWindowHidden == infoWindowHidden) {
            return;
        }
        this.infoWindowHidden = infoWindowHidden;
        showCarInfoWindow();
    }

    /**
     * Stored as given and read by updateMapView and createPassengerRoute, so it must be set before
     * the first setOrderStatus to affect the manager.
     */
    public void setAutoZoomEnabled(boolean enabled) {
        autoZoomDisabled = enabled;
    }

    /**
     * With a route manager, the mid points feed the bubble's price display and the window is
     * re-shown. Without one, they go to the driver marker and the camera is refit.
     */
    public void updateMidPoints(MidPoints midPoints) {
        if (passengerRouteManager != null) {
            ensureOverlay();
            overlayView.showFullPrice(midPoints, orderDetail.getLineType() == 1);
            showCarInfoWindow();
        } else {
            if (relayOverlay != null) {
                relayOverlay.updateMidPoints(midPoints);
            }
            updateMapView();
        }
    }

    /**
     * Steps run in a fixed order: the auto-zoom flag returns first. A map element delegate makes
     * the camera follow the driver and return. Statuses 2 and 11 fit the camera to the drive
     * route. The remaining code computes paddings around the bubble and hands them to the relay
     * helper, the route manager or the camera helper, in that priority.
     */
    protected void updateMapView() {

        if (autoZoomDisabled) {
            return;
        }

        if (mapElementDelegate != null) {
            if (orderMapOverlay == null) {
                orderMapOverlay = new OrderCameraHelper(mapFragment, orderDetail);
            }
            orderMapOverlay.moveCameraByStatus(driverLatLng, null);
            return;
        }

        if (orderDetail.getOrderStatus() == 2 || orderDetail.getOrderStatus() == 11) {
            if (orderMapOverlay == null) {
                orderMapOverlay = new OrderCameraHelper(mapFragment, orderDetail);
            }
            if (driveRouteHelper != null) {
                ArrayList<CaocaoLatLng> points = driveRouteHelper.getRoutePoints();
                // Needs more than two route points; otherwise the default status camera is used
                // and the method continues on to the padding logic below.
                if (points != null && points.size() > 2) {
                    orderMapOverlay.fitCameraToPoints(points);
                    return;
                }
            }
            orderMapOverlay.moveCameraByStatus(null, null);
        }

        Rect padding = null;

        // Padding is customized only when the bubble view exists and some car position is known.
        if (overlayView != null && overlayView.view != null) {
            CaocaoLatLng carPosition = null;
            if (passengerRouteManager != null && passengerRouteManager.getCarMarker() != null) {
                carPosition = passengerRouteManager.getCarMarker().getPosition();
            } else if (relayOverlay != null) {
                carPosition = relayOverlay.getMarkerPosition();
            }

            if (carPosition != null) {
                padding = computePadding(carPosition);
            }
        }

        if (padding == null) {
            padding = new Rect(OrderCameraHelper.paddingLeft, OrderCameraHelper.paddingTop,
                    OrderCameraHelper.paddingRight, OrderCameraHelper.paddingBottom);
        }

        // The relay helper takes margins in the order left, top, right, bottom, unlike the manager
        // call below.
        if (passengerRouteDelegate != null) {
            passengerRouteDelegate.setNavigationLineMargin(padding.left, padding.top, padding.right, padding.bottom);
        } else if (passengerRouteManager != null) {
            passengerRouteManager.setNavigationLineMargin(padding.left, padding.right, padding.top, padding.bottom);
            // zoomToSpan reframes the camera with the margins just set.
            passengerRouteManager.zoomToSpan();
        } else {
            if (orderMapOverlay == null) {
                orderMapOverlay = new OrderCameraHelper(mapFragment, orderDetail);
            }

            // The camera moves only once the driver marker has a position.
            if(relayOverlay != null && relayOverlay.getMarkerPosition()!=null) {
                orderMapOverlay.moveCameraByStatus(relayOverlay.getMarkerPosition(), padding);
            }
        }
    }

    /**
     * Clears the map before drawing. The bubble is built first because the driver marker takes it
     * as its info window.
     */
    void init() {
        mapFragment.clear(true);
        ensureOverlay();
        relayOverlay = new OrderDriverMarker(context, mapFragment, orderDetail, overlayView);
        updateMapView();
    }

    public void setOverlayListener(ServiceInfoView.FlashInfo flashInfo) {
        if (overlayView != null) {
            overlayView.updateFlash(flashInfo);
        }
    }

    public void setFlashDesc(CharSequence charSequence) {
        if (overlayView != null) {
            overlayView.setFlashDesc(charSequence);
        }
    }

    /**
     * Only status 9 rescales values through the wait configs, statuses 3 and 8 show the raw
     * remaining values, and any other status only refreshes the window and the listener.
     */
    public void onRouteStatusChanged(float distance, long leaveTime) {

        ensureOverlay();

        if (orderStatus == 9) {

            // The distance and time thresholds are reported independently, so one report can send
            // both events.
            if (distance >= 10000) {
                UXDetector.event("J47507450");

                HashMap<String, String> params = new HashMap<>();

                params.put("param1", "" + leaveTime);
                params.put("param2", "" + distance);
                params.put("param3", this.orderStatus == 12 ? "1" : "0");
                params.put("param4", isRelayScene(this.orderStatus) ? "1" : "2");
                Tracker.eventWithParams("J4750745000", null, params);
            }
            if (leaveTime >= 1200) {
                UXDetector.event("J47507449");

                HashMap<String, String> params = new HashMap<>();

                params.put("param1", "" + leaveTime);
                params.put("param2", "" + distance);
                params.put("param3", this.orderStatus == 12 ? "1" : "0");
                params.put("param4", isRelayScene(this.orderStatus) ? "1" : "2");

                Tracker.eventWithParams("J4750744900", null, params);
            }

            float scaleDistance = 0;
            long scaleTime = 0;
            // Each config is fetched lazily and kept only when the response has a "content" key;
            // if it is absent the field stays null and the next report fetches it again.
            if (isRelayScene(orderStatus)) {
                if (jieliWaitConfig == null) {
                    JSONObject result = RemoteConfigManager.getConfig("jieli_wait_eta_change");
                    if (result.containsKey("content")) {
                        jieliWaitConfig = result.getJSONObject("content");
                    }
                }
                scaleDistance = scaleDistanceJieli(distance, leaveTime);
                scaleTime = getJieliWaitTime(leaveTime);

            } else {
                if (normalWaitConfig == null) {
                    JSONObject result = RemoteConfigManager.getConfig("normal_wait_eta_change");
                    if (result.containsKey("content")) {
                        normalWaitConfig = result.getJSONObject("content");
                    }
                }
                scaleDistance = scaleDistance(distance, leaveTime);
                scaleTime = getWaitTime(leaveTime);

            }

            HashMap<String, String> params = new HashMap<>();
            params.put("param1", isRelayScene(orderStatus) ? "1" : "2");
            params.put("param2", "" + distance);
            params.put("param3", "" + leaveTime);
            params.put("param4", "" + scaleDistance);
            params.put("param5", "" + scaleTime);
            Tracker.eventWithParams("J47407332", null, params);

            // The cast drops the fraction, so a scaled distance of 812.7 is shown as 812.
            overlayView.setArriveInfo((long) scaleDistance, scaleTime);

        } else if (orderStatus == 3 || orderStatus == 8) {
            overlayView.setRemainInfo((long) distance, leaveTime);
        }

        showCarInfoWindow();

        if (etaListener != null) {
            etaListener.onEtaUpdate(leaveTime, distance);
        }

    }

    public void setOverlayExpanded(boolean expanded) {
        if (overlayView != null) {
            overlayView.setFlashVisible(expanded);
        }
    }

    /**
     * The tracking event and the errorHandled reset happen on every call, even a repeated status.
     * Special orders only update the bubble and never store the status.
     */
    public void setOrderStatus(int status, OrderDetail.RelayOrderInfo relayOrderInfo) {

        Logger.i("sctxlog", "尝试司乘同显设置订单状态: " + status);

        trackByStatus("F200116", "F200135");
        errorHandled = false;

        if (isSpecialOrder()) {
            if (overlayView != null) {
                overlayView.updateByStatus(status, isSpecialOrder());
            }
            return;
        }

        // A repeated status is ignored; updateOrder can reset orderStatus to 0 so the same status
        // is processed again.
        if (orderStatus == status) {
            return;
        }

        orderStatus = status;
        // relayOrderInfo is dereferenced here, so it must be non-null for ordinary orders.
        boolean useAmap = relayOrderInfo.isAmap();
        Logger.i("sctxlog", "是否为接力单场景：" + isRelayScene(status) + " 开关禁用：" + BsConfig.isRelaySctxDisabled() + " 是否是高德地图:" + useAmap);

        // When isAmap() is false and remote config has the key, a value of 1 enables the switch;
        // otherwise the switch is on exactly when isAmap() is false.
        boolean sctxSwitch;
        if (!useAmap && RemoteConfigManager.getConfig("gb_app_order").containsKey("caocao_sctx_enable")) {
            // 非高德地图且有配置项时，由配置项决定
            sctxSwitch = RemoteConfigManager.getConfig("gb_app_order").getIntValue("caocao_sctx_enable") == 1;
        } else {
            sctxSwitch = !useAmap;
        }

        // The relay path returns before orderDetail.setOrderStatus, so orderDetail keeps its
        // previous status while the relay helper is in use.
        if (isRelayScene(status) && (sctxSwitch || BsConfig.isRelaySctxDisabled())) {
            if (passengerRouteDelegate == null) {
                ensureOverlay();
                // The helper's route starts at the first type-1 location and ends at the order
                // start point. Its info window shares the bubble, and its progress reports go
                // through onRouteStatusChanged like the manager's.
                passengerRouteDelegate = new TencentRelayHelper.Builder()
                        .setContext(context).setMap(mapFragment.getMap())
                        .setOrderId(relayOrderInfo.getPreOrderNo()+"")
                        .setEndPoint(new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg()))
                        .setStartPoint(getFirstLocation(orderDetail.getLocations()))
                        .setInfoWindowAdapter(new CaocaoInfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(CaocaoMarker marker) {
                                return getInfoWindowView(marker);
                            }
                            @Override
                            public View getInfoContents(CaocaoMarker marker) {
                                return null;
                            }
                        }).setListener(new TencentRelayHelper.RouteProgressListener() {
                            @Override
                            public void onProgress(long leaveTime, float leaveDistance) {
                                RouteTrackHelper.trackRemainingDistance(orderDetail, leaveTime, leaveDistance);
                                onRouteStatusChanged(leaveDistance, leaveTime);
                            }
                        }).setCarZIndex(60001)
                        .setCarIconUrl(orderDetail.getCarIcon()).setCarIconResource(R.drawable.business_img_map_car_one)
                        .setAutoFitCamera(true).build();
                passengerRouteDelegate.onCreate();
            }
            return;
        }

        // Copied into orderDetail before the checks below, which read the status from orderDetail.
        orderDetail.setOrderStatus(status);

        // The condition reads as relay scene, or neither status 2 nor 11. Any existing polyline is
        // removed before the manager is created so the two routes are not drawn together.
        if (isRelayScene(status) || orderDetail.getOrderStatus() != 2 && orderDetail.getOrderStatus() != 11) {
            if (driveRouteHelper != null) {
                driveRouteHelper.removePolyline();
                driveRouteHelper = null;
            }
            createPassengerRoute();
        }

        // The manager receives its own state values: 3 for statuses 3 and 8, 1 for 9, and 2 for
        // 12.
        switch (status) {
            case 3:
            case 8:
                if (passengerRouteManager != null) {
                    if (orderDetail.getOrderType() != 5 && orderDetail.getOrderType() != 6) {
                        // Draws the passed trace measured from the order's service start time.
                        passengerRouteManager.setDrawPassedTrace(true);
                        passengerRouteManager.setServiceStartTime(orderDetail.getStartServiceTime());
                    }
                    Tracker.event("F200205");
                    passengerRouteManager.setOrderState(3);
                } else {
                    if (driveRouteHelper == null) {
                        releaseDriveRoute();
                        searchDriveRoute();
                    }
                }
                break;
            case 9:

                if (passengerRouteManager != null) {
                    Tracker.event("F200205");
                    passengerRouteManager.setOrderState(1);
                } else {
                    releaseDriveRoute();
                }


                break;
            // Statuses 2 and 11 use a searched polyline instead of the manager; a search starts
            // only when none is drawn.
            case 2:
                if (driveRouteHelper == null) {
                    searchDriveRoute();
                }
                break;
            case 12:
                if (passengerRouteManager != null) {
                    Tracker.event("F200205");
                    passengerRouteManager.setOrderState(2);
                } else {
                    releaseDriveRoute();
                }
                ensureOverlay();
                // The bubble switches to its arrived content and the window is re-shown to display
                // it.
                overlayView.showArrived();
                showCarInfoWindow();
                break;
            case 11:
                if (driveRouteHelper == null) {
                    searchDriveRoute();
                }
                break;
        }

        if (overlayView != null) {
            overlayView.updateByStatus(status, isSpecialOrder());
        }

    }

    /**
     * Hands the new order to every helper that keeps one; the bubble keeps the order it was built
     * with. With a relay helper and no locations, orderStatus returns to 0 so the next
     * setOrderStatus is not treated as a repeat.
     */
    public void updateOrder(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        if (relayOverlay != null) {
            relayOverlay.setOrderDetail(orderDetail);
        }
        if (orderMapOverlay != null) {
            orderMapOverlay.setOrderDetail(orderDetail);
        }
        if (passengerRouteDelegate != null) {
            passengerRouteDelegate.updateStartPoint(getFirstLocation(this.orderDetail.getLocations()));
        }
        if (orderDetail.getLocations() == null || orderDetail.getLocations().size() == 0) {
            if (passengerRouteDelegate != null) {
                orderStatus = 0;
            }
        }
    }

    /**
     * Only errorCode 1000 draws a route; any other code leaves no polyline and no camera change.
     * The first drive path is used when one exists, otherwise one is built from the summary fields
     * of the result, and the camera is then refit to the new route.
     */
    @Override
    public void onDriveRouteSearched(CaocaoDriveRoutePath path, int errorCode) {

        if (errorCode == 1000) {
            CaocaoDrivePath drivePath = null;
            if (path.getDrivePaths() != null && path.getDrivePaths().size() > 0) {
                drivePath = (CaocaoDrivePath) path.getDrivePaths().get(0);
            }

            if (drivePath == null) {
                drivePath = new CaocaoDrivePath();
                drivePath.setDuration(path.getDuration());
                drivePath.setSteps(path.getSteps());
                drivePath.setDistance(path.getDistance());
                drivePath.setTotalTrafficlights(path.getTotalTrafficlights());
                drivePath.setTollDistance(path.getTollDistance());
            }
            driveRouteHelper = new TrafficRouteOverlay(context, drivePath, mapFragment.getMap());
            driveRouteHelper.drawRoute();
            updateMapView();
        }
    }

    @Override
    public void onWalkRouteSearched(CaocaoWalkRoutePath path, int errorCode) {

    }

    /**
     * 清空地图控件
     */
    public void clearMapElements() {
        // The field is set to null so the next status-2 driver location builds a fresh delegate.
        if (mapElementDelegate != null) {
            mapElementDelegate.clearAllElement();
            mapElementDelegate.destory(mapFragment);
            mapElementDelegate = null;
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // A failing manager destroy is swallowed so that the relay helper and the map elements are
        // still released.
        if (passengerRouteManager != null) {
            try {
                passengerRouteManager.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            passengerRouteManager = null;
        }
        if (passengerRouteDelegate != null) {
            passengerRouteDelegate.onDestroy();
            passengerRouteDelegate = null;
        }
        clearMapElements();
    }

    /**
     * The position is stored first because the route manager reads driverLatLng through its
     * callback. Status 2 only trails the driver through the map element delegate. Otherwise the
     * relay helper and the driver marker are updated in turn, so updateMapView can run twice for
     * one location.
     */
    public void onDriverLocation(DriverLocation driverLocation) {

        driverLatLng = new CaocaoLatLng();
        driverLatLng.lat = driverLocation.getLat();
        driverLatLng.lng = driverLocation.getLng();

        if (orderStatus == 2) {
            if (mapElementDelegate == null) {
                mapElementDelegate = MapDelegateHelper.configureMapDelegate(mapFragment);
            }

            CaocaoMapElement target = new CaocaoMapElement("" + orderDetail.getDriverNo(),
                    driverLocation.getLat(), driverLocation.getLng());
            mapElementDelegate.updateTargetTrail(target, false);
            updateMapView();
            return;
        }

        if (passengerRouteDelegate != null) {
            passengerRouteDelegate.updateCarPosition(driverLatLng);
            updateMapView();
        }

        // This check reads orderDetail's own status rather than orderStatus, which stays 0 for
        // special orders.
        if (orderDetail == null ||
                orderDetail.getOrderStatus() == 9 || orderDetail.getOrderStatus() == 12) {
            if (relayOverlay != null) {
                relayOverlay.updateDriverLocation(driverLocation);
            }
            updateMapView();
        }

    }

    public void setOnEtaUpdateListener(OnEtaUpdateListener etaListener) {
        this.etaListener = etaListener;
    }

    /**
     * When a manager exists, its car marker decides the result; null is returned even if the
     * driver marker has a position.
     */
    public CaocaoLatLng getCarPosition() {
        if (passengerRouteManager != null) {
            CaocaoBasePointOverlay basePointOverlay = passengerRouteManager.getCarMarker();
            if (basePointOverlay != null) {
                return basePointOverlay.getPosition();
            }
            return null;
        }
        if (relayOverlay != null) {
            return relayOverlay.getMarkerPosition();
        }
        return null;
    }

    /**
     * Returns the bubble's arrive time, or 0 before the bubble exists.
     */
    public long getOverlayWaitTime() {
        if (overlayView != null) {
            return overlayView.getArriveTime();
        }
        return 0;
    }

    /**
     * The first non-null marker is kept and its icon load is posted to the main thread once. The
     * bubble's info section is hidden while the flash is visible, and otherwise follows
     * infoWindowHidden. Every caller gets the same bubble view, or a blank View when no bubble
     * exists yet.
     */
    public View getInfoWindowView(CaocaoMarker marker) {
        if (carInfoMarker == null && marker != null) {
            carInfoMarker = marker;
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    loadCarIcon(carInfoMarker, orderDetail.getCarIcon());
                }
            });
        }

        if (overlayView != null) {
            if (overlayView.isFlashVisible()) {
                overlayView.infoWindowView.setVisibility(View.INVISIBLE);
            } else {
                overlayView.infoWindowView.setVisibility(infoWindowHidden
                        ? View.INVISIBLE : View.VISIBLE);
            }
            return overlayView.view;
        }

        return new View(context);
    }

    /**
     * Same lookup as scaleDistanceJieli, but against normalWaitConfig; the distance comes back
     * unchanged when any part is missing or an exception occurs.
     */
    public float scaleDistance(float originalDistance, long originalTime) {
        try {
            if (normalWaitConfig == null) {
                return originalDistance;
            }
            long time = originalTime / 60;
            if (time == 0) {
                time = 1;
            }
            if (!normalWaitConfig.containsKey(String.valueOf(time))) {
                return originalDistance;
            }
            JSONObject jasonObject = normalWaitConfig.getJSONObject(String.valueOf(time));
            if (jasonObject == null) {
                return originalDistance;
            }
            if (!jasonObject.containsKey("distanceRato")) {
                return originalDistance;
            }
            Float aFloat = jasonObject.getFloat("distanceRato");
            if (aFloat == null) {
                return originalDistance;
            }
            return originalDistance * aFloat;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalDistance;

    }

    /**
     * Same minute-key replacement and tracking as getJieliWaitTime, reading normalWaitConfig; for
     * example a time of 130 uses key "2", and a showValue of "4" returns 240.
     */
    public long getWaitTime(long time) {
        try {
            HashMap<String, String> params = new HashMap<>();
            if (normalWaitConfig == null) {
                Logger.e("sctxlog", "没有获取到配置");
                params.put("param1", "失败");
                Tracker.eventWithParams("J47407244", null, params);
                return time;
            }
            params.put("param1", "成功");
            params.put("param2", "" + time);
            Tracker.eventWithParams("J47407244", null, params);

            long timeMinute = time / 60;
            if (timeMinute == 0) {
                timeMinute = 1;
            }
            if (!normalWaitConfig.containsKey(String.valueOf(timeMinute))) {
                return time;
            }
            JSONObject jasonObject = normalWaitConfig.getJSONObject(String.valueOf(timeMinute));
            if (jasonObject == null) {
                Logger.i("sctxlog", "没有相关时间获取到配置1");
                return time;
            }
            if (!jasonObject.containsKey("showValue")) {
                Logger.i("sctxlog", "没有相关时间获取到配置2");
                return time;
            }
            String showValue = jasonObject.getString("showValue");
            if (TextUtils.isEmpty(showValue)) {
                Logger.i("sctxlog", "没有相关时间获取到配置3");

                return time;
            }

            int min = Integer.parseInt(showValue);
            params.put("param1", "成功");
            params.put("param2", "" + time);
            time = min * 60;
            params.put("param3", "" + time);
            Tracker.eventWithParams("J47407244", null, params);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger.i("sctxlog", "异常:" + e.getMessage());
        }

        return time;

    }
}
