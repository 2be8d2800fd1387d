/*
 * Lets a passenger move the pickup point of an existing order on a map. It draws the allowed range
 * circle and any limit-area circles around the original start, frames them with the camera, and
 * after the user drags the map it asks the recommend-point manager for pickup points near the new
 * camera target. Each selected point is reverse-geocoded, and updateBottomState checks it against
 * the circles to set the tips, bubble and confirm button. Confirming after a user move asks for
 * confirmation and passes the order number, address and an extension object built from the point
 * to the presenter. The views bound in setListeners must exist before setupMap runs, because
 * setupMap and the callbacks read them.
 */
package cn.gartania.business.module.updatestart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;


import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.ListUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoCircle;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.rp.PointSelectListener;
import belvivo.sdk.rp.RecommendListener;
import belvivo.sdk.rp.RecommendPointManager;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.RecommendResult;
import belvivo.sdk.rp.util.MapUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.DTO.BizExtInfo;
import cn.gartania.business.DTO.ExtPoiInfo;
import cn.gartania.business.DTO.StartLocationExt;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.helper.UrlParamAppender;
import cn.gartania.business.module.event.ChangeStartSuccess;
import cn.gartania.business.module.service.PassengerRouteController;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.view.middlebubble.MiddleBubbleViewV6;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates its presenter in createPresenter and receives the success callback through
 * notifyChangeSuccess.
 */
public class UpdateStartAddressFragment extends BaseFragment<UpdateStartAddressPresenter> {
    /**
     * Read from the arguments in initArguments and replaced by an empty query when missing, so
     * later reads of the field itself do not fail.
     */
    private UpdateStartQuery query;
    /**
     * May stay null after initArguments; submitStartChange creates it on demand and fills in the
     * start-location extension before submitting.
     */
    private BizExtInfo bizExtInfo;
    // 出发相关变量
    private TextView timeDistanceView;
    private TextView startAddressView;
    private MiddleBubbleViewV6 bubbleView;
    private TextView tipsView;
    private View cardErrorView;
    private UXLoadingButton confirmButton;

    // 地图相关变量
    private CaocaoMapFragment mapFragment;
    /**
     * Built in initServiceManager; its ETA callback feeds updateEta, and it is destroyed in
     * onDestroy.
     */
    private PassengerRouteController serviceManager;
    /**
     * Stays null until initRouteManager runs after the map is ready, which is why the touch and
     * camera listeners check it before use.
     */
    private RecommendPointManager routeManager;
    /**
     * Last result passed to onPointSelected, cleared on a failed recommendation; updateBottomState
     * reads it to choose the limit-area and road-control tips.
     */
    private RecommendResult routeResult;

    /**
     * Point whose address is shown. The select listener compares new selections against it to spot
     * the same coordinate reported with a different area index.
     */
    private APoint selectedPoint;
    /**
     * Baseline for detecting real camera movement. It starts at the original start in setupMap and
     * is advanced at the end of each user move.
     */
    private CaocaoLatLng lastTarget;

    /**
     * Reverse-geocoded address of the current point, or null when geocoding returned nothing.
     * Confirming and submitting both require it to be non-null.
     */
    private AddressInfo startAddress;
    /**
     * Allowed pickup range around the original start; updateBottomState uses its contains test on
     * every selected point.
     */
    private CaocaoCircle rangeCircle;
    private List<CaocaoCircle>  limitCircles;
    private CaocaoMarker startMarker;
    /**
     * Set by any touch down or move. onCameraChange needs it before it treats a target change as a
     * user move, so the initial camera animation does not count.
     */
    private boolean userTouched;
    /**
     * Last distance reported to updateEta.
     */
    private float distanceMeters;
    /**
     * Vertical screen position, in pixels, where the pickup point is anchored. fitCameraToRange
     * sets it, and the padding runnable in initRouteManager reads it.
     */
    private int pickupOffset;

    /**
     * Latched to true on the first camera change after a touch. From then on, camera-finish events
     * query points, the back button asks for confirmation and confirm enters the change flow.
     */
    private boolean cameraMoved;

    /**
     * Once set, the back button closes without the confirmation dialog.
     */
    private boolean warningShown;

    /**
     * Raw ETA value stored by updateEta, which divides it by 60 to get minutes.
     */
    private long etaMillis;

    /**
     * Must be non-null by the time setupMap runs, because initServiceManager dereferences it.
     */
    private OrderDetail orderDetail;


    /**
     * Reuses an existing arguments bundle, so the three with* calls can be chained in any order
     * without dropping each other's entries.
     */
    public UpdateStartAddressFragment withQuery(UpdateStartQuery query){
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The key must match the one read in initArguments.
        bundle.putSerializable("QUERY", JsonUtils.deepCopy(query));
        setArguments(bundle);
        return this;
    }

    /**
     * Same chaining pattern as withQuery, stored under the key that initArguments reads for
     * bizExtInfo.
     */
    public UpdateStartAddressFragment withBizExtInfo(BizExtInfo bizExtInfo) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("BIZ_EXT_INFO",     JsonUtils.deepCopy(bizExtInfo));
        setArguments(bundle);
        return this;
    }

    /**
     * Same chaining pattern, stored under the key that initArguments reads for orderDetail.
     */
    public UpdateStartAddressFragment withOrderDetail(OrderDetail orderDetail) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("ORDER_DETAIL",  JsonUtils.deepCopy(orderDetail));
        setArguments(bundle);
        return this;
    }




    @Override
    protected void initArguments(Bundle bundle) {
        // A missing key yields null. Only query gets a fallback here; bizExtInfo and orderDetail
        // may stay null.
        query = (UpdateStartQuery) bundle.getSerializable("QUERY");
        bizExtInfo = (BizExtInfo) bundle.getSerializable("BIZ_EXT_INFO");
        orderDetail = (OrderDetail) bundle.getSerializable("ORDER_DETAIL");
        if (query == null) {
            query = new UpdateStartQuery();
        }
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        Tracker.track("J46204846");
        // Takes the map fragment from the host activity. initMap then either sets it up at once or
        // waits for the map to load.
        mapFragment = activity.resetMap(true);
        initMap();
    }

    @Override
    protected UpdateStartAddressPresenter createPresenter() {
        return new UpdateStartAddressPresenter(this);
    }

    /**
     * Both touch-down and touch-move mark user interaction and are forwarded to the
     * recommend-point manager when it exists.
     */
    private final CaocaoOnMapTouchListener mapTouchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // 手指按下
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                userTouched = true;
                if (routeManager != null) {
                    routeManager.onMapTouchDown();
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                userTouched = true;
                if (routeManager != null) {
                    routeManager.onMapTouchMove();
                }
            }
        }
    };

    private final CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {
            // No null check is needed here because setupMap registers this listener only after
            // initRouteManager has assigned routeManager. Returning true consumes the click.
            routeManager.onMarkerClick(marker);
            return true;
        }
    };

    private final RecommendListener routeListener = new RecommendListener() {
        @Override
        public void onRecommendLoaded(@Nullable CaocaoLatLng latLng, @Nullable RpInfo rpInfo, @Nullable List<APoint> list) {
        }

        @Override
        public void onRecommendFailed(CaocaoLatLng caocaoLatLng) {
            // Clearing the result stops updateBottomState from showing limit-area tips for a stale
            // point.
            routeResult = null;
            bubbleView.hide();
        }

        @Override
        public void onPointSelected(RecommendResult result) {
            // Only stores the selection; the bottom UI is refreshed later from the geocode
            // callback.
            routeResult = result;
            selectedPoint = result.getPoint();
            reverseGeocode(result.getLatLng(), selectedPoint);
        }
    };

    /**
     * 停车点逆地理编码
     */
    private void reverseGeocode(CaocaoLatLng latLng, APoint point) {
        // On a non-null address, the name and coordinates are overwritten with the recommended
        // point's label and position, so the submitted location is the point's and not the
        // geocoder's. A null address leaves poiInfo null, and updateBottomState then disables
        // confirm. The passed latLng, not resultLatLng, is used for the range checks.
        CCSearch.getInstance().createGeographyManager()
                .regeocodeSearch(CommonUtil.getContext(), latLng, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng resultLatLng, int code) {
                AddressInfo poiInfo = null;
                if (addressInfo != null) {
                    poiInfo = new AddressInfo();
                    AddressConverter.copyFromCaocaoAddress(addressInfo, poiInfo);
                    if (point != null) {
                        poiInfo.setName(point.getLabel());
                        poiInfo.setLat(point.getLatitude());
                        poiInfo.setLng(point.getLongitude());
                    }
                }
                updateBottomState(latLng, poiInfo, point);
            }
        });
    }
    
    /**
     * 初始化路线管理器
     */
    private void initRouteManager() {
        // Pickup mode is enabled, route results go to routeListener, and selections go to the
        // inline listener below.
        routeManager = new RecommendPointManager.Builder()
                                .host(ApiConfig.getBaseUrl())
                                .map(mapFragment.getMap())
                                .activity(activity)
                                .pickupMode(true) // 做接驾路线规划用,
                                .recommendListener(routeListener)
                                .selectListener(new PointSelectListener() {
                                    @Override
                                    public void onSelect(APoint select) {
                                        // The bubble is hidden on the first selection or when the
                                        // coordinates change. When the same coordinate comes back
                                        // with a different non-null area index, that selection is
                                        // adopted and geocoded again; an equal or null index
                                        // leaves everything as it is.
                                        if (select != null) {
                                            // 第一次进来的时候, 切换不同接驾点,气泡需要移除
                                            if (selectedPoint == null) {
                                                bubbleView.hide();
                                            } else if (!MapUtils.isSameLatLng(
                                                    new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()),
                                                    new CaocaoLatLng(select.getLatitude(), select.getLongitude()))) {
                                                bubbleView.hide();
                                            }
                                            // 第二次进来的时候比较, 如果是同一个点, 则替换index再次请求逆地址解析
                                            if (selectedPoint != null  && MapUtils.isSameLatLng(
                                                    new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()),
                                                    new CaocaoLatLng(select.getLatitude(), select.getLongitude())
                                            )) {
                                                if (select.getAreaIndex() != null && !select.getAreaIndex().equals(selectedPoint.getAreaIndex())) {
                                                    selectedPoint = select;
                                                    bubbleView.hide();
                                                    reverseGeocode(new CaocaoLatLng(select.getLatitude(), select.getLongitude()), select);
                                                }
                                            }
                                        }
                                    }
                                })
                                .build();
        // Posted so the map view has its measured height. The extra bottom padding of twice (half
        // height minus pickupOffset) moves the padded area's centre up to pickupOffset. For
        // example, height 2000 and offset 900 give 200px plus 50dp.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                int topMargin = SizeUtil.dpToPx(10);
                int leftMargin = SizeUtil.dpToPx(50);
                int rightMargin = SizeUtil.dpToPx(10);
                int bottomMargin = ((mapFragment.getMap().getMapView().getHeight() / 2 - pickupOffset) * 2) + SizeUtil.dpToPx(50);
                routeManager.setPadding(topMargin, leftMargin, rightMargin, bottomMargin);
            }
        });

    }
    /**
     * The order matters. fitCameraToRange sets pickupOffset before initRouteManager posts the
     * padding runnable that reads it. lastTarget is set before the camera listener is registered,
     * so the first change has a baseline. All three map listeners are registered only after
     * routeManager exists.
     */
    private void setupMap() {
        initServiceManager();
        drawLimitCircles();
        addStartMarker();
        fitCameraToRange();
        initRouteManager();
        startAddressView.setText(query.getStartAddressName());
        lastTarget = new CaocaoLatLng(query.getStartLat(), query.getStartLng());
        mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
        mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
        mapFragment.getMap().setOnMapTouchListener(mapTouchListener);
        // Hiding first resets the bubble before it is shown with the original start name.
        bubbleView.hide();
        bubbleView.show(query.getStartAddressName(), "", null, null, 0, "", false);
        bubbleView.setBubbleViewClickListener(new MiddleBubbleViewV6.BubbleClickListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onTipAction() {
               // Opens the walk-guide page for the selected point's rule and label. The area index
               // is URL-encoded and added only when it is non-empty.
               if (selectedPoint != null) {
                   Map<String, String> params = new HashMap<>();
                   params.put("ruleId", String.valueOf(selectedPoint.getRuleId()));
                   params.put("routeName", selectedPoint.getLabel());
                   if (!TextUtils.isEmpty(selectedPoint.getAreaIndex())) {
                       params.put("areaIndex", URLEncoder.encode(selectedPoint.getAreaIndex()));
                   }
                   Router.open(UrlParamAppender.appendParams("passenger-special/walkGuide", params));
               }
            }
        });
    }

    private void initServiceManager() {
        // Dereferences orderDetail, so the ORDER_DETAIL argument is required.
        serviceManager = new PassengerRouteController(getContext(), mapFragment, orderDetail);
        serviceManager.setAutoZoomEnabled(true);
        serviceManager.setInfoWindowHidden(true);
        serviceManager.setOrderStatus(orderDetail.getOrderStatus(), orderDetail.getRelayOrderInfoBean());
        serviceManager.setOnEtaUpdateListener(new PassengerRouteController.OnEtaUpdateListener() {
            @Override
            public void onEtaUpdate(long time, float distance) {
                updateEta(time, distance);
            }
        });
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // If the map is ready, setupMap runs immediately; otherwise it runs once from the loaded
        // callback.
        if (mapFragment.getMap() != null) {
            setupMap();
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    setupMap();
                }
            });
        }
    }

    /**
     * 注册相机变更监听器。
     * 在页面可见时监听地图移动和缩放事件，更新气泡视图和路径规划。
     */
    private final CaocaoOnCameraChangeListener cameraChangeListener = new CaocaoOnCameraChangeListener() {
        // Ignored while the fragment is hidden or before a user move. Otherwise it records the new
        // target as the baseline and queries recommended points there, using the query's city
        // code.
        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition position) {
            if (!isVisible()) {
                return;
            }
            if (!cameraMoved) {
                return;
            }
            lastTarget = position.getTarget();
            if (routeManager != null) {
                RecommendPointManager.QueryParams builder = new RecommendPointManager.QueryParams().lat(lastTarget.getLat())
                        .lng(lastTarget.getLng()).cityCode(query.getCityCode());
                routeManager.queryRecommendPoints(builder);
            }
        }

        @Override
        public void onCameraMoveStarted(int i) {

        }

        @Override
        public void onCameraMove() {

        }

        @Override
        public void onCameraIdle() {

        }

        // Acts only when the target differs from lastTarget. The first such change after a touch
        // latches cameraMoved; each later one tells the manager the camera is moving and clears
        // the bubble title.
        @Override
        public void onCameraChange(CaocaoCameraPosition position) {
            if (!isVisible()) {
                return;
            }
            if (lastTarget != null) {
                if (!MapUtils.isSameLatLng(position.getTarget(), lastTarget)) {
                    if (userTouched) {
                        cameraMoved = true;
                    }
                    if (!cameraMoved) {
                        return;
                    }
                    if (routeManager != null) {
                        routeManager.onCameraMoving();
                    }
                    if (cameraMoved && bubbleView != null) {
                        bubbleView.setTitle(null);
                    }
                }
            }
        }

        @Override
        public void onCameraMoveCanceled() {

        }
    };

    /**
     * The range circle is centred on the original start with the query's radius. limitCircles
     * stays null when there are no limit areas, and updateBottomState reads that as "no limit
     * areas".
     */
    private void drawLimitCircles() {
        rangeCircle = mapFragment.getMap().addCircle(CCMap.getInstance().createCircleOption()
                .center(new CaocaoLatLng(query.getStartLat(), query.getStartLng()))
                .radius(query.getRange())
                .fillColor(0x1400BB2C)
                .strokeColor(0xFF00BB2C)
                .strokeWidth(SizeUtil.dpToPx(1))
        );
        if (query.getLimitAreaList() != null && query.getLimitAreaList().size() > 0) {
            limitCircles = new ArrayList<>(query.getLimitAreaList().size());
            for (UpdateStartQuery.LimitArea limitArea : query.getLimitAreaList()) {
                CaocaoCircle circle  = mapFragment.getMap().addCircle(CCMap.getInstance().createCircleOption()
                        .center(new CaocaoLatLng(limitArea.getLat(), limitArea.getLng()))
                        .radius(limitArea.getRange())
                        .fillColor(0x1F28AEFC)
                        .strokeColor(0x1F28AEFC)
                        .strokeWidth(SizeUtil.dpToPx(1))
                );
                limitCircles.add(circle);

            }
        }
    }

    /**
     * 调整相机视角以适应接驾限制范围。
     */
    private void fitCameraToRange() {
        // The cast requires the bubble's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        // For example, a 2000px screen gives an anchor at 900px; if the device height is 0, the
        // anchor falls back to 500dp.
        pickupOffset = (int) (DeviceUtil.getHeight() * 0.45f); // 上车点纵向位置 (屏幕高度的0.45)
        if (DeviceUtil.getHeight() == 0) {
            pickupOffset = SizeUtil.dpToPx(500);
        }
        // Falls back from the laid-out height to a measured height, then to 210dp, so the margin
        // below never uses zero.
        int bubbleHeight = bubbleView.getHeight();
        if (bubbleHeight == 0) {
            bubbleView.measure(0, 0);
            bubbleHeight = bubbleView.getMeasuredHeight();
        }
        if (bubbleHeight == 0) {
            bubbleHeight = SizeUtil.dpToPx(180 + 30);
        }
        // 设置气泡 margin top
        layoutParams.setMargins(0, pickupOffset - bubbleHeight + SizeUtil.dpToPx(36), 0, 0);
        bubbleView.requestLayout();
        bubbleView.setVisibility(View.VISIBLE);
        // Makes the map treat (half width, pickupOffset) as its centre, so camera targets land on
        // the anchor.
        mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, pickupOffset);
        // Added to the bottom padding below for the same reason as in initRouteManager. Map height
        // 2000 and offset 900 give 200px.
        int topMargin = (mapFragment.getMap().getMapView().getHeight() / 2 - pickupOffset) * 2;
        double maxRange = query.getRange();
        // 取半径最大值显示包含所有范围
        if (query.getLimitAreaList() != null && query.getLimitAreaList().size() > 0) {
            for (UpdateStartQuery.LimitArea limitArea : query.getLimitAreaList()) {
                // The bounds below are built from west and east points only, at the largest
                // distance to a limit area's centre plus its range.
                double distance = MapUtils.calculateDistance(new CaocaoLatLng(query.getStartLat(), query.getStartLng()),
                        new CaocaoLatLng(limitArea.getLat(), limitArea.getLng()));
                // For example, range 500 and a limit area 800 away with range 300 give a maxRange
                // of 1100.
                maxRange = Math.max(maxRange, distance + limitArea.getRange());
            }
        }
        // Tighter padding is used when a limit area reaches beyond the range circle, since the
        // bounds already extend to its edge.
        int padding = maxRange > query.getRange() ? SizeUtil.dpToPx(5) : SizeUtil.dpToPx(50);
        // West (270) and east (90) offsets of maxRange from the start.
        CaocaoLatLng leftCoord = MapUtils.offsetLatLng((float) maxRange, new CaocaoLatLng(query.getStartLat(), query.getStartLng()), 270d);
        CaocaoLatLng rightCoord = MapUtils.offsetLatLng((float) maxRange, new CaocaoLatLng(query.getStartLat(), query.getStartLng()), 90d);
        CaocaoLatLngBounds bounds = CCMap.getInstance().createLatLngBoundsBuilder()
                .include(leftCoord)
                .include(rightCoord)
                .build();
        CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(bounds, padding, padding, padding, padding + topMargin);
        // After the fit animation, moving to the start places it on the anchor set by
        // setPointToCenter.
        mapFragment.getMap().animateCamera(update, new CaocaoCameraUpdateCallback() {
            @Override
            public void onFinish() {
                // 当动画结束后，调整相机到查询结果中的起点位置
                mapFragment.animateTo(new CaocaoLatLng(query.getStartLat(), query.getStartLng()));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Minutes are rounded to the nearest whole minute with a floor of 1: 89 gives 1, 90 gives 2,
     * and 0 to 29 give 0, shown as 1. Distances above 1000 show one decimal in km (1530 becomes
     * 1.5); 1000 itself shows in metres.
     */
    private void updateEta(long time, float distance) {
        etaMillis = time;
        distanceMeters = distance;
        long minute = (time + 30L) / 60L;
        long timeMin = minute == 0 ? 1L :  minute;
        String etaText = timeMin + "分钟";
        String value = distance > 1000 ? String.format("%.1f", distance / 1000) + "公里" : ((int) distance) + "米";
        timeDistanceView.setText(value + " " + etaText);

    }

    /**
     * 根据选中的上车点刷新提示、气泡和确认按钮状态
     */
    private void updateBottomState(CaocaoLatLng newLatLng, AddressInfo addressInfo, APoint selectedPoint) {
        // Tips come first. Inside a limit area, the text depends on road control; otherwise it
        // shows the distance from the cached location, and tips stay unchanged when no location is
        // cached.
        startAddress = addressInfo;
        if (addressInfo != null) {
            startAddressView.setText(addressInfo.getName());
        }
        // 距离提示处理
        if (routeResult != null && routeResult.isInLimitArea()) {
            // 完整的路段设置当前位置无法上车
            if (routeResult.isRoadControlled()) {
                tipsView.setTextColor(0xFF19A67E);
                tipsView.setText("由于当前区域道路管制，仅支持推荐点上车");
            } else {
                tipsView.setTextColor(0xFFEB4747);
                tipsView.setText("当前路段禁止停车，请移到红色框外上车");
            }
        } else {
            LocationInfo targetLocation =  LocationHelper.getCachedLocation();
            if (targetLocation != null) {
                float distance = MapUtils.calculateDistance(new CaocaoLatLng(targetLocation.getLat(), targetLocation.getLng()), newLatLng);
                tipsView.setTextColor(0xFF19A67E);
                tipsView.setText("距离您当前位置" + ((int) distance) + "米");
            }
        }


        // rangeFlag tests the main circle and flag tests whether any limit circle contains the
        // point.
        boolean rangeFlag = rangeCircle.contains(newLatLng);
        boolean isAreaIntersect = limitCircles != null && limitCircles.size() > 0;
        boolean flag = false;
        if (isAreaIntersect) {
            for (CaocaoCircle limitCircle : limitCircles) {
                if (limitCircle.contains(newLatLng)) {
                    flag = true;
                    break;
                }
            }
        }
        String title = "定位失败";
        String desc = "确认修改，车费将重新计算";
        String tipTitle = "上车点较远，司机无法接您，请在蓝圈和绿圈交汇处选择";
        String iconUrl = null;
        // With limit areas, a point is valid only inside both the range circle and at least one
        // limit circle; without them, the range circle alone decides. An invalid point disables
        // confirm and shows the error card only when the address is null.
        if (isAreaIntersect) {
            if (!rangeFlag || !flag) {
                confirmButton.setEnabled(false);
                setBubbleBackground(R.drawable.bs_bubble_yellow_r12);
                if (addressInfo != null) {
                    cardErrorView.setVisibility(View.GONE);
                } else {
                    cardErrorView.setVisibility(View.VISIBLE);

                }
                desc = "请选择圈内上车点";

                // A point inside the range but outside every limit circle gets the
                // enterprise-range message. A point outside the range keeps the "too far" default.
                if (rangeFlag) {
                    tipTitle = "当前位置不在企业规定范围内，请在蓝圈和绿圈交汇处选择";
                }
            } else {
                if (addressInfo != null) {
                    setBubbleBackground(R.drawable.common_bubble_green_r12);
                    title = addressInfo.getName();
                    confirmButton.setEnabled(true);
                    cardErrorView.setVisibility(View.GONE);
                } else {
                    setBubbleBackground(R.drawable.bs_bubble_yellow_r12);
                    confirmButton.setEnabled(false);
                    cardErrorView.setVisibility(View.VISIBLE);
                }
                if (selectedPoint != null) {
                    iconUrl = selectedPoint.getCoverImageUrl();
                    if (TextUtils.isEmpty(iconUrl)) {
                        iconUrl = selectedPoint.getFirstRouteImage();
                    }
                }
                // With a null address the title stays the location-failed text, even though the
                // point is inside the circles.
                tipTitle = title;
            }
        } else {
            if (!rangeFlag) {
                confirmButton.setEnabled(false);
                setBubbleBackground(R.drawable.bs_bubble_yellow_r12);
                if (addressInfo != null) {
                    cardErrorView.setVisibility(View.GONE);
                } else {
                    cardErrorView.setVisibility(View.VISIBLE);
                }
                desc = "请选择圈内上车点";
            } else {
                if (addressInfo != null) {
                    setBubbleBackground(R.drawable.common_bubble_green_r12);
                    title = addressInfo.getName();
                    confirmButton.setEnabled(true);
                    cardErrorView.setVisibility(View.GONE);
                } else {
                    setBubbleBackground(R.drawable.bs_bubble_yellow_r12);
                    confirmButton.setEnabled(false);
                    cardErrorView.setVisibility(View.VISIBLE);
                }
                if (selectedPoint != null) {
                    iconUrl = selectedPoint.getCoverImageUrl();
                    if (TextUtils.isEmpty(iconUrl)) {
                        iconUrl = selectedPoint.getFirstRouteImage();
                    }
                }
                tipTitle = title;
            }
        }

        String tipText = "";
        String tipBackColor = "";
        int tipIconId = 0;
        String tipIconUrl = "";

        // The red tip row appears only for a limit-area result that is not road-controlled. Its
        // text and icon come from remote config.
        if (routeResult != null && routeResult.isInLimitArea() && !routeResult.isRoadControlled()) {
            JSONObject extConfig = RemoteConfigManager.getJsonConfig("pickup_spots_roadlimit");
            tipText = extConfig.getString("text");
            tipBackColor = "#EB4747";
            tipIconId = R.drawable.bs_icon_no_parking;
            tipIconUrl = extConfig.getString("iconUrl");
        }



        // iconUrl is the point's photo (cover image, else the first route image). The remote tip
        // icon is loaded after show so it lands in the freshly shown tip image.
        bubbleView.show(tipTitle, "", tipText, tipBackColor, tipIconId, iconUrl, false);
        confirmButton.getButton().setText(desc);
        if (!TextUtils.isEmpty(tipIconUrl)) {
            UXImageLoader.with(bubbleView.getTipImage()).load(tipIconUrl).scaleType(ImageView.ScaleType.FIT_XY).show();
        }
    }

    /**
     * Inserts a middle dot after the second character, then puts the first character in one view
     * and the rest in the other. For example, XY1234 becomes X and Y·1234, XY becomes X and Y, and
     * a single character leaves the second view empty.
     */
    private void showCarNumber() {
        if (query == null) {
            return;
        }
        String carNumber = query.getCarNumber();
        if (TextUtils.isEmpty(carNumber)) {
            return;
        }
        final TextView carNumberFirst = (TextView) findView(R.id.tv_car_number1);
        final TextView carNumberLast = (TextView) findView(R.id.tv_car_number2);
        String carNumberFirstStr = carNumber;
        String carNumberLastStr = "";
        if (carNumber.length() > 2) {
            StringBuilder sb = new StringBuilder(carNumber);
            sb.insert(2, "·");
            carNumber = sb.toString();
        }
        if (carNumber.length() > 1) {
            carNumberFirstStr = carNumber.substring(0, 1);
            carNumberLastStr = carNumber.substring(1);
        }
        UXFontUtils.setBebasRegularTypeface(carNumberLast);
        carNumberFirst.setText(carNumberFirstStr);
        carNumberLast.setText(carNumberLastStr);
    }



    /**
     * Does nothing when the bubble content or its info container is missing.
     */
    private void setBubbleBackground(int resId) {
        if (bubbleView.getContentRootView() != null) {
            View contentView = bubbleView.getContentRootView().findViewById(R.id.common_bubble_info_container);
            if (contentView != null) {
                contentView.setBackgroundResource(resId);
            }
        }
    }

    /**
     * Anchored at the icon centre so the dot sits exactly on the original start.
     */
    private void addStartMarker() {
        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
        markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_address_point))
                .position(new CaocaoLatLng(query.getStartLat(), query.getStartLng()));
        markerOptions.anchor(0.5f, 0.5f);
        startMarker = mapFragment.getMap().addMarker(markerOptions);
    }

    /**
     * 判断上车点是否在可上车范围内，当前始终返回true。
     */
    private boolean isWithinPickUpRange() {
        if (distanceMeters > query.getPickUpRange()) {
        }
        return true;
    }

    @Override
    protected void initData() {

    }

    /**
     * showCarNumber reads query, which initArguments has set. Confirm and back both route through
     * ClickProxy to onClick.
     */
    @Override
    protected void setListeners() {
        showCarNumber();
        bubbleView = (MiddleBubbleViewV6) findView(R.id.middle_bubble_view);
        timeDistanceView = (TextView) findView(R.id.tv_time_distance);
        startAddressView = (TextView) findView(R.id.tv_start_address);
        tipsView = (TextView) findView(R.id.tv_tips);
        cardErrorView = findView(R.id.tv_card_error);
        confirmButton = (UXLoadingButton) findView(R.id.btn_confirm);

        confirmButton.getButton().setBackground(ContextCompat.getDrawable(CommonUtil.getContext(), R.drawable.bs_loading_btn_bg_selector));
        confirmButton.setOnClickListener(new ClickProxy(this));

        TextView carInfoView = (TextView) findView(R.id.tv_car_info);
        View backView = findView(R.id.iv_back);
        backView.setOnClickListener(new ClickProxy(this));
        carInfoView.setText(query.getCarInfo());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_start_address;
    }

    @Override
    public void onClick(View v) {
         // Back asks for confirmation only after a user move and before the warning flag is set.
         // The right button leaves without changing the pickup point.
         if (v.getId() == R.id.iv_back) {
            if (!warningShown && cameraMoved) {
                DialogUtil.show(activity, "暂不修改上车点？", "您未点击确认修改上车点，司机仍将在原上车点接你", "继续修改", "暂不修改", new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else if (v.getId() == R.id.btn_confirm) {
            // Without a user move, confirm just closes. After a move, nothing happens while
            // startAddress is null; otherwise the right dialog button submits.
            if (!cameraMoved) {
                finish();
            } else {
                if (startAddress != null) {
                    if (isWithinPickUpRange()) {
                        DialogUtil.show(activity, "确认修改上车点", "上车点仅可修改1次，修改后司机将到新的上车点与您会合", "取消", "确认修改", new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                                UXDetector.event("F200286");
                                submitStartChange();
                            }

                            @Override
                            public void onLeftClicked() {
                            }
                        });
                    } else {
                        warningShown = true;
                        ToastUtil.showMessage("司机即将到达上车点，请前往当前上车点");
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the overlays this fragment added to the map taken from the activity, and
        // disables the recommend manager before destroying it.
        super.onDestroy();
        if (rangeCircle != null) {
            rangeCircle.remove();
        }
        if (limitCircles != null) {
            for (CaocaoCircle limitCircle : limitCircles) {
                if (limitCircle != null) {
                    limitCircle.remove();
                }
            }
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (routeManager != null) {
            routeManager.setEnabled(false);
            routeManager.destroy();
        }
        if (serviceManager != null) {
            serviceManager.destroy();
        }
    }

    /**
     * Requires startAddress to be non-null. It posts the point's coordinates as a
     * ChangeStartSuccess event on the default EventBus, then closes.
     */
    public void notifyChangeSuccess(){
        ChangeStartSuccess event = new ChangeStartSuccess();
        event.setLat(startAddress.getLat());
        event.setLng(startAddress.getLng());
        EventBus.getDefault().post(event);
        ToastUtil.showMessage("修改上车点成功");
        finish();
    }

    /**
     * Route-guide fields are filled only for a route-guide point. Picture priority is cover image,
     * then first route image, then all images. An empty array still serialises to "[]", while a
     * non-guide point leaves realisticPic null and the top-level field "".
     */
    public void submitStartChange(){
        if (startAddress != null) {
            String areaIdentifier = null; // 片区编码
            String realisticPic = null; // 真实场景图
            String ruleId = null; // 路线id
            String routeName = null; // 路线名称
            JSONArray realisticPicArray = new JSONArray();
            if (selectedPoint != null && selectedPoint.isRouteGuide()) {
                routeName = startAddress.getName();
                ruleId = selectedPoint.getRuleId() + "";
                areaIdentifier = selectedPoint.getAreaIndex();
                if (!TextUtils.isEmpty(selectedPoint.getCoverImageUrl())) {
                    realisticPicArray.add(selectedPoint.getCoverImageUrl());
                } else if (!TextUtils.isEmpty(selectedPoint.getFirstRouteImage())) {
                    realisticPicArray.add(selectedPoint.getFirstRouteImage());
                } else {
                    if (!ListUtils.isEmpty(selectedPoint.getImages())) {
                        realisticPicArray.addAll(Arrays.asList(selectedPoint.getImages()));
                    }
                }
                realisticPic = realisticPicArray.toJSONString();
            }

            String poiCode = "";
            if (selectedPoint != null) {
                poiCode = selectedPoint.getPoiCode();
            }

            // Created on demand so the extension objects below always have a parent.
            if (bizExtInfo == null) {
                bizExtInfo = new BizExtInfo();
            }

            // 处理 StartLocationExt
            StartLocationExt startLocationExt = bizExtInfo.getStartLocationExt();
            // The top-level realistic-picture field is written only when the extension is first
            // created; an existing extension leaves it untouched.
            if (startLocationExt == null) {
                startLocationExt =  new StartLocationExt();
                bizExtInfo.setStartLocationExt(startLocationExt);
                if (!TextUtils.isEmpty(realisticPic)) {
                    bizExtInfo.setStartLocationExt_realisticPic(realisticPic);
                } else {
                    bizExtInfo.setStartLocationExt_realisticPic("");
                }

            }
            // These fields are overwritten on every submit, with nulls when the point is not a
            // route guide.
            startLocationExt.setRouteName(routeName);
            startLocationExt.setAreaIndex(areaIdentifier);
            startLocationExt.setRealisticPic(realisticPic);
            startLocationExt.setRuleId(ruleId);

            // 处理 ExtPoiInfo
            ExtPoiInfo extPoiInfo = bizExtInfo.getExtPoiInfo();
            if (extPoiInfo == null) {
                extPoiInfo = new ExtPoiInfo();
                bizExtInfo.setExtPoiInfo(extPoiInfo);
            }
            // ExtPoiInfo shares the same extension object, so both places carry identical values.
            extPoiInfo.setStartLocationExt(startLocationExt);

            // 提交变更起点请求
            presenter.updateStartAddress(
                    query.getOrderNo(),
                    startAddress.getName(),
                    startAddress.getLng(),
                    startAddress.getLat(),
                    startAddress.getAdName(),
                    startAddress.getAdCode(),
                    startAddress.getCityCode(),
                    poiCode,
                    bizExtInfo
            );

        }
    }
}
