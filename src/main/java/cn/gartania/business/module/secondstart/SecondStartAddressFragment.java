/*
 * Lets the user adjust a ride's pickup point on a map, starting from the position, city and
 * allowed areas carried in an UpdateStartQuery, and hands the chosen AddressInfo back to the
 * caller. After the map loads, the fragment draws the allowed-area circles and the start marker,
 * frames the camera and builds an RpManager that suggests pickup points. Map touches and camera
 * moves feed that manager; its road and point callbacks trigger a reverse-geocode, and the result
 * goes through updateAddressUi, which sets the bubble, tips and confirm button. The flags hasTouch
 * and isMoved, plus centerPoint, keep camera moves the fragment makes itself from starting queries
 * before the user has moved the map. Searching by city, picking a city and confirming are reached
 * through onClick, with search and city results returning through onFragmentResult.
 */
package cn.gartania.business.module.secondstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import base.android.common.util.CityNameUtil;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.log.Logger;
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
import belvivo.sdk.map.base.regioncode.RegionCodeManager;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.rp.RpManager;
import belvivo.sdk.rp.RpPointListener;
import belvivo.sdk.rp.RpRoadListener;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PickupRoadInfo;
import belvivo.sdk.rp.util.LatLngUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.helper.UrlParamAppender;
import cn.gartania.business.module.updatestart.UpdateStartAddressPresenter;
import cn.gartania.business.module.updatestart.UpdateStartQuery;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.view.middlebubble.MiddleBubbleViewV6;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondStartAddressFragment extends BaseFragment<UpdateStartAddressPresenter> {

    /**
     * Copy of the caller's query read from the arguments in initArguments; its start position,
     * city, range and limit areas drive every map setup step.
     */
    private UpdateStartQuery query;

    private TextView startAddressView;
    private TextView cityView;
    private TextView tipsView;
    private View cardErrorView;
    private MiddleBubbleViewV6 bubbleView;
    private UXLoadingButton confirmButton;
    private CaocaoMarker startMarker;

    /**
     * Only removed in onDestroy; nothing in this class assigns it.
     */
    private CaocaoCircle lastCircle;

    /**
     * One overlay per limit area, built in drawLimitCircles; stays null when the query has no
     * limit areas, and updateAddressUi then treats the whole map as allowed.
     */
    private List<CaocaoCircle> limitCircles;

    /**
     * Address the confirm button returns; it is replaced on every updateAddressUi call, so a
     * failed reverse-geocode sets it to null and confirming then does nothing.
     */
    private AddressInfo selectedAddress;
    /**
     * City used to scope address search; starts as the query's city and is replaced by the city
     * picker result.
     */
    private CityModel selectedCity;

    /**
     * 地图
     */
    private CaocaoMapFragment mapFragment;

    /**
     * 地图视野的中心在屏幕上方
     */
    private int mapCenterY;

    /**
     * Created in setupRoutePicker once the map exists, so every listener that may run earlier
     * checks it for null.
     */
    private RpManager pickPointController;
    /**
     * Last road info reported for the map centre; updateAddressUi reads its road-limit flags, and
     * it is reset to null when the manager finds no road.
     */
    private PickupRoadInfo currentRoadInfo;
    /**
     * Recommended point whose label and coordinates override the reverse-geocoded address, and
     * whose rule and area index feed the walk-guide link.
     */
    private APoint currentRpPoint;
    /**
     * Last settled camera target; camera changes that land on this same point are ignored, which
     * filters out the no-op callbacks after the initial framing.
     */
    private CaocaoLatLng centerPoint;
    /**
     * 是否被用户触碰过
     */
    private boolean hasTouch;
    /**
     * 是否发生过移动
     */
    private boolean isMoved;

    /**
     * Marks the map as touched on down or move so that later camera changes count as user moves,
     * and forwards both gestures to the pickup-point manager.
     */
    private final CaocaoOnMapTouchListener touchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                hasTouch = true;
                if (pickPointController != null) {
                    pickPointController.onMapTouchDown();
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                hasTouch = true;
                if (pickPointController != null) {
                    pickPointController.onMapTouchMove();
                }
            }
        }
    };

    private final CaocaoOnMarkerClickListener onMarkerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            pickPointController.onMarkerClick(caocaoMarker);
            return true;
        }
    };

    /**
     * 地图移动
     */
    private final CaocaoOnCameraChangeListener mapChangeListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition cameraPosition) {
            // Hidden fragments skip all processing so a backgrounded map does not trigger queries.
            if (!isVisible()) {
                return;
            }
            if (centerPoint == null || LatLngUtil.isSamePoint(cameraPosition.getTarget(), centerPoint)) {
                return;
            }
            // A camera change only becomes a move once the user has touched the map; the framing
            // animation from fitMapToLimitArea runs before any touch and is therefore ignored
            // here.
            if (hasTouch) {
                isMoved = true;
            }
            if (!isMoved) {
                return;
            }
            if (pickPointController != null) {
                pickPointController.onCameraChange();
            }
            if (isMoved && bubbleView != null) {
                // Clearing the title while dragging keeps the bubble from showing an address that
                // no longer matches the map centre.
                bubbleView.setTitle(null);
            }
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
            if (!isVisible()) {
                return;
            }
            // Without a prior user move (or a picked search result setting isMoved), settled
            // camera positions do not start a query.
            if (!isMoved) {
                return;
            }
            // The settled target becomes the new reference point and the centre for the
            // recommend-point query, scoped to the query's city code.
            centerPoint = cameraPosition.getTarget();
            if (pickPointController != null) {
                pickPointController.queryRecommendPoints(new RpManager.Query()
                    .lat(centerPoint.getLat())
                    .lng(centerPoint.getLng())
                    .cityCode(query.getCityCode())
                );
            }
        }

        @Override
        public void onCameraMove() {

        }

        @Override
        public void onCameraIdle() {

        }

        @Override
        public void onCameraMoveStarted(int i) {

        }

        @Override
        public void onCameraMoveCanceled() {

        }
    };

    /**
     * Receives road info for the queried centre; a found road triggers a reverse-geocode of the
     * road's point, which ends in updateAddressUi.
     */
    private final RpRoadListener pickPointRoadListener = new RpRoadListener() {
        @Override
        public void onRoadInfo(PickupRoadInfo roadInfo) {
            currentRoadInfo = roadInfo;
            // The road's recommended point, possibly null, is stored before geocoding so both the
            // bubble text and the walk-guide link use it.
            currentRpPoint = currentRoadInfo.getRecommendPoint();
            regeocodeAddress(roadInfo.getLatLng(), currentRpPoint);
        }

        @Override
        public void onRoadInfoEmpty(CaocaoLatLng address) {
            currentRoadInfo = null;
            // With no road the bubble is hidden and the address UI is left as it was;
            // currentRoadInfo being null later means no road-limit tips.
            bubbleView.hide();
        }

        @Override
        public void onRpResult(@Nullable CaocaoLatLng caocaoLatLng, @Nullable RpInfo rpInfo, @Nullable List<APoint> rpPointList) {

        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Falls back to an empty query when the arguments lack one, so later getters are called on
        // a non-null object.
        query = (UpdateStartQuery) arguments.getSerializable("QUERY");
        if (query == null) {
            query = new UpdateStartQuery();
        }
    }

    /**
     * Stores a deep copy of the query under the same key initArguments reads, so later changes to
     * the caller's object do not reach this fragment; returns this for chaining.
     */
    public SecondStartAddressFragment withQuery(UpdateStartQuery query) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putSerializable("QUERY", JsonUtils.deepCopy(query));
        setArguments(arguments);
        return this;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_start_address;
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        // Asks the host activity for a freshly reset map fragment, then sets up overlays now or
        // once the map reports it has loaded.
        mapFragment = activity.resetMap(true);
        initMap();
    }

    private void initMap() {
        if (mapFragment.getMap() != null) {
            setupMapAndBubble();
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    setupMapAndBubble();
                }
            });
        }
    }

    /**
     * Order matters: fitMapToLimitArea computes mapCenterY, which the padding runnable posted from
     * setupRoutePicker reads, and the circles must exist before any updateAddressUi checks
     * containment.
     */
    private void setupMapAndBubble() {
        drawLimitCircles();
        addStartMarker();
        fitMapToLimitArea();
        setupRoutePicker();

        selectedCity = new CityModel();
        selectedCity.setCityCode(query.getCityCode());
        selectedCity.setCityName(query.getCityName());

        cityView.setText(query.getCityName());
        startAddressView.setText(query.getStartAddressName());
        // Seeding centerPoint with the start position makes camera callbacks that land exactly on
        // the start be ignored.
        centerPoint = new CaocaoLatLng(query.getStartLat(), query.getStartLng());
        mapFragment.getMap().setOnCameraChangeListener(mapChangeListener);
        mapFragment.getMap().setOnMarkerClickListener(onMarkerClickListener);
        mapFragment.getMap().setOnMapTouchListener(touchListener);

        bubbleView.hide();
        // The bubble starts with the query's start address name and no badge or icon.
        bubbleView.show(query.getStartAddressName(), "", null, null, 0, "", false);
        bubbleView.setBubbleViewClickListener(new MiddleBubbleViewV6.BubbleClickListener() {
            @Override
            public void onTipAction() {
                // Opens the walk-guide page for the current recommended point, passing its rule id
                // and label, and the URL-encoded area index only when one is set.
                if (currentRpPoint != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("ruleId", String.valueOf(currentRpPoint.getRuleId()));
                    params.put("routeName", currentRpPoint.getLabel());
                    if (!TextUtils.isEmpty(currentRpPoint.getAreaIndex())) {
                        params.put("areaIndex", URLEncoder.encode(currentRpPoint.getAreaIndex()));
                    }
                    Router.open(UrlParamAppender.appendParams("passenger-special/walkGuide", params));
                }
            }

            @Override
            public void onClick() {

            }
        });
    }

    /**
     * 调整地图视野适应企业地域
     */
    private void fitMapToLimitArea() {
        // Places the visual map centre at 45% of the screen height and lines the bubble up above
        // it, then frames the camera around the start and all limit areas.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        // Example: a screen 2000 px tall gives mapCenterY 900; a height of 0 falls back to 500 dp.
        mapCenterY = (int) (DeviceUtil.getHeight() * 0.45f);

        if (DeviceUtil.getHeight() == 0) {
            mapCenterY = SizeUtil.dpToPx(500);
        }
        int height = bubbleView.getHeight();
        // If the bubble has not been laid out yet its height is measured, and if that still yields
        // 0 a 210 dp default is used so the margin stays meaningful.
        if (height == 0) {
            bubbleView.measure(0, 0);
            height = bubbleView.getMeasuredHeight();
        }
        if (height == 0) {
            height = SizeUtil.dpToPx(210);
        }

        // The bubble's bottom sits 36 dp below mapCenterY; with mapCenterY 900 and a 400 px bubble
        // the top margin is 500 px plus 36 dp.
        int bubbleMarginTop = mapCenterY - height + SizeUtil.dpToPx(36);
        layoutParams.setMargins(0, bubbleMarginTop, 0, 0);
        bubbleView.requestLayout();
        bubbleView.setVisibility(View.VISIBLE);
        mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, mapCenterY);

        // Extra bottom padding that shifts the bounds' centre up to mapCenterY; a 2000 px map view
        // gives (1000 - 900) * 2 = 200 px.
        int mapPaddingBottom = (mapFragment.getMap().getMapView().getHeight() / 2 - mapCenterY) * 2;

        // The framing radius grows to cover every limit area as seen from the start; example:
        // range 500, an area 300 away with range 400 gives max(500, 700) = 700.
        double radius = query.getRange();
        if (query.getLimitAreaList() != null && query.getLimitAreaList().size() > 0) {
            for (UpdateStartQuery.LimitArea limitArea : query.getLimitAreaList()) {
                double limitAreaDistance = LatLngUtil.distance(new CaocaoLatLng(query.getStartLat(), query.getStartLng()),
                    new CaocaoLatLng(limitArea.getLat(), limitArea.getLng()));
                radius = Math.max(radius, limitAreaDistance + limitArea.getRange());
            }
        }
        int mapPaddingLandR = SizeUtil.dpToPx(50);
        // When a limit area pushes the radius past the query range, side padding shrinks from 50
        // dp to 5 dp so the wider area still fits.
        if (radius > query.getRange()) {
            mapPaddingLandR = SizeUtil.dpToPx(5);
        }

        // Bounds span only the west (270) and east (90) offsets, so the horizontal extent decides
        // the zoom.
        CaocaoLatLng left = LatLngUtil.offset((float) radius, new CaocaoLatLng(query.getStartLat(), query.getStartLng()), 270);
        CaocaoLatLng right = LatLngUtil.offset((float) radius, new CaocaoLatLng(query.getStartLat(), query.getStartLng()), 90);
        CaocaoLatLngBounds latLngBounds = CCMap.getInstance().createLatLngBoundsBuilder()
            .include(left)
            .include(right)
            .build();

        CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(latLngBounds,
            mapPaddingLandR, mapPaddingLandR, mapPaddingLandR, mapPaddingLandR + mapPaddingBottom);

        mapFragment.getMap().animateCamera(update, new CaocaoCameraUpdateCallback() {
            @Override
            public void onFinish() {
                // After framing the allowed area the camera zooms to the start itself at a fixed
                // 17.06 level.
                mapFragment.animateTo(new CaocaoLatLng(query.getStartLat(), query.getStartLng()), 17.06F);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds the recommend-point manager on the current map, wired to the road listener above and
     * to a point listener that keeps the bubble in step with the selected point.
     */
    private void setupRoutePicker() {
        pickPointController = new RpManager.Builder()
            .bizType(ApiConfig.BIZ_TYPE)
            .map(mapFragment.getMap())
            .activity(activity)
            .enable(true)
            .roadListener(pickPointRoadListener)
            .pointListener(new RpPointListener() {
                @Override
                public void onRpPointChanged(@Nullable APoint rpPoint) {
                    // A point appearing where none was selected hides the bubble until the road
                    // callback supplies a fresh address.
                    if (rpPoint != null && currentRpPoint == null) {
                        bubbleView.hide();
                    } else if (rpPoint != null && currentRpPoint != null) {
                        CaocaoLatLng old = new CaocaoLatLng(currentRpPoint.getLatitude(),
                            currentRpPoint.getLongitude());
                        CaocaoLatLng current = new CaocaoLatLng(rpPoint.getLatitude(),
                            rpPoint.getLongitude());

                        if (!LatLngUtil.isSamePoint(old,
                            current)) {
                            bubbleView.hide();
                        }

                        // Same location but a different non-null area index means a new point at
                        // the same spot: it becomes current and is geocoded directly, since no
                        // road callback would follow for an unchanged position.
                        if (rpPoint != null && currentRpPoint != null && LatLngUtil.isSamePoint(old,
                            current)) {
                            if (rpPoint.getAreaIndex() != null && !rpPoint.getAreaIndex().equals(currentRpPoint.getAreaIndex())) {
                                currentRpPoint = rpPoint;
                                bubbleView.hide();
                                current = new CaocaoLatLng(rpPoint.getLatitude(),
                                    rpPoint.getLongitude());
                                regeocodeAddress(current, rpPoint);
                            }
                        }
                    }
                }
            })
            .build();

        // Posted so the map view has its laid-out height; bottom padding mirrors
        // fitMapToLimitArea's offset plus 50 dp, which depends on mapCenterY already being set.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                int paddingLeft = SizeUtil.dpToPx(10);
                int paddingTop = SizeUtil.dpToPx(50);
                int paddingRight = SizeUtil.dpToPx(10);
                int paddingBottom = (mapFragment.getMap().getMapView().getHeight() / 2 - mapCenterY) * 2;
                paddingBottom += SizeUtil.dpToPx(50);
                pickPointController.setMapPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        });
    }


    /**
     * Recomputes every status element from the geocoded address and the centre point; the
     * containment test uses the given centre point, not the address coordinates, which may come
     * from a recommended point.
     */
    private void updateAddressUi(CaocaoLatLng centerPoint, AddressInfo addressInfo, APoint addressPoint) {
        selectedAddress = addressInfo;
        if (addressInfo != null) {
            startAddressView.setText(addressInfo.getName());
            cityView.setText(CityNameUtil.format(addressInfo.getCityName()));
        }

        //是否在禁停路段
        boolean inElectronicFence = false;
        //是否在企业允许的区域内
        boolean inEnterpriseArea = false;
        // Containment is only tested when limit circles exist; being inside any one circle is
        // enough.
        boolean hasArea = limitCircles != null && limitCircles.size() > 0;
        if (hasArea) {
            for (CaocaoCircle circle : limitCircles) {
                if (circle.contains(centerPoint)) {
                    inEnterpriseArea = true;
                    break;
                }
            }
        }

        // A limited road shows one of two tips: recommend-only roads keep the normal colour,
        // others use a distinct colour and ask the user to move out of the marked zone.
        if (currentRoadInfo != null && currentRoadInfo.isRoadLimited()) {
            if (currentRoadInfo.isRecommendOnly()) {
                tipsView.setTextColor(0xFF19A67E);
                tipsView.setText("由于当前区域道路管制，仅支持推荐点上车");
            } else {
                tipsView.setTextColor(0xFFEB4747);
                tipsView.setText("当前路段禁止停车，请移到红色框外上车");
            }
            inElectronicFence = true;
        } else {
            inElectronicFence = false;
            tipsView.setTextColor(0xFF19A67E);
            tipsView.setText("拖动地图或者点击绿色小点，可更改上车位置");
        }

        String buttonText = "确认上车点";
        String bubbleTip = "定位失败";
        String bubbleIcon = null;
        // Decision table: no limit areas or inside one behaves the same, enabled with the address
        // name when geocoding succeeded; outside every circle the button is disabled and both
        // button and bubble text ask for a point inside the circle.
        if (hasArea) {
            if (inEnterpriseArea) {
                if (addressInfo != null) {
                    setBubbleBackground(R.drawable.common_bubble_green_r12);
                    bubbleTip = addressInfo.getName();
                    confirmButton.setEnabled(true);
                    cardErrorView.setVisibility(View.GONE);
                } else {
                    //定位失败
                    setBubbleBackground(R.drawable.bs_bubble_yellow_r12);
                    confirmButton.setEnabled(false);
                    cardErrorView.setVisibility(View.VISIBLE);
                }

                // The bubble icon prefers the point's cover image and falls back to its first
                // route image when that is empty.
                if (addressPoint != null) {
                    bubbleIcon = addressPoint.getCoverImageUrl();
                    if (TextUtils.isEmpty(bubbleIcon)) {
                        bubbleIcon = addressPoint.getFirstRouteImage();
                    }
                }
            } else {
                confirmButton.setEnabled(false);
                setBubbleBackground(R.drawable.bs_bubble_yellow_r12);
                if (addressInfo != null) {
                    cardErrorView.setVisibility(View.GONE);
                } else {
                    cardErrorView.setVisibility(View.VISIBLE);
                }
                buttonText = "请选择圈内上车点";
                bubbleTip = "当前位置不在企业规定范围内，请在蓝圈内选点";
            }
        } else {
            if (addressInfo != null) {
                setBubbleBackground(R.drawable.common_bubble_green_r12);
                bubbleTip = addressInfo.getName();
                confirmButton.setEnabled(true);
                cardErrorView.setVisibility(View.GONE);
            } else {
                //定位失败
                setBubbleBackground(R.drawable.bs_bubble_yellow_r12);
                confirmButton.setEnabled(false);
                cardErrorView.setVisibility(View.VISIBLE);
            }

            if (addressPoint != null) {
                bubbleIcon = addressPoint.getCoverImageUrl();
                if (TextUtils.isEmpty(bubbleIcon)) {
                    bubbleIcon = addressPoint.getFirstRouteImage();
                }
            }
        }

        // Recommend-only limited roads drop the fence flag here, so the prohibited badge below
        // appears only on roads that are limited without being recommend-only.
        if (currentRoadInfo != null && currentRoadInfo.isRoadLimited()) {
            if (currentRoadInfo.isRecommendOnly()) {
                inElectronicFence = false;
            }
        }

        String badgeText = "";
        String badgeTextColor = "";
        String badgeIcon = "";
        int defaultIcon = 0;
        // Badge text and icon URL come from the remote config entry, with a fixed colour and a
        // bundled no-parking drawable as default icon.
        if (inElectronicFence) {
            JSONObject jsonObject = RemoteConfigManager.getJsonConfig("pickup_spots_roadlimit");
            badgeText = jsonObject.getString("text");
            badgeTextColor = "#EB4747";
            defaultIcon = R.drawable.bs_icon_no_parking;
            badgeIcon = jsonObject.getString("iconUrl");
        }
        bubbleView.show(bubbleTip, "", badgeText, badgeTextColor, defaultIcon, bubbleIcon, false);
        confirmButton.getButton().setText(buttonText);
        // The remote icon is loaded after show so it overrides the default badge icon drawn by the
        // bubble.
        if (!TextUtils.isEmpty(badgeIcon)) {
            UXImageLoader.with(bubbleView.getTipImage()).load(badgeIcon).scaleType(ImageView.ScaleType.FIT_XY).show();
        }
    }


    /**
     * Reverse-geocodes the target position and passes the result, or null on failure, to
     * updateAddressUi; the parameter currentRpPoint, not the field, is captured by the callback.
     */
    private void regeocodeAddress(CaocaoLatLng targetLatLng, APoint currentRpPoint) {
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(), targetLatLng, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int i) {
                AddressInfo addressInfo = null;
                if (caocaoAddressInfo != null) {
                    addressInfo = new AddressInfo();
                    //地址转换
                    AddressConverter.copyFromCaocaoAddress(caocaoAddressInfo, addressInfo);
                    // With a recommended point, its label and coordinates replace the geocoded
                    // name and position, so the confirmed address is the point itself.
                    if (currentRpPoint != null) {
                        addressInfo.setName(currentRpPoint.getLabel());
                        addressInfo.setLat(currentRpPoint.getLatitude());
                        addressInfo.setLng(currentRpPoint.getLongitude());
                    }
                }
                updateAddressUi(targetLatLng, addressInfo, currentRpPoint);
            }
        });
    }

    /**
     * Shows an address chosen in search: setting isMoved lets the camera move and a later confirm
     * count as a user choice, and the UI updates at once without a road lookup, hence no
     * recommended point.
     */
    public void showPickedAddress(AddressInfo address) {
        if (mapFragment != null) {
            CaocaoLatLng latLng = new CaocaoLatLng(address.getLat(), address.getLng());
            isMoved = true;
            mapFragment.animateTo(latLng);
            updateAddressUi(latLng, address, null);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        Logger.i("SecondStart", "fragment onResult");
        // Only successful results are handled; the request codes match those passed in
        // openCityPicker and openSearch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 8193:
                selectedCity = (CityModel) data.getSerializableExtra("result_city");
                // A picked city goes straight into address search within that city.
                openSearch(selectedCity);
                break;
            case 99:
                if (data != null) {
                    AddressInfo address = (AddressInfo) data.getSerializableExtra("RESULT");
                    if (address != null) {
                        showPickedAddress(address);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens address search centred on the given city, falling back to the user's stored city when
     * none is picked; the result returns with request code 99.
     */
    private void openSearch(CityModel cityModel) {
        if (cityModel == null) {
            cityModel = new CityModel();
            if (UserManager.getCityModel() != null) {
                cityModel = UserManager.getCityModel();
            }
        }
        AddressInfo info = new AddressInfo();
        info.setLat(cityModel.getLatitude());
        info.setLng(cityModel.getLongitude());
        info.setCityName(cityModel.getCityName());
        info.setCityCode(cityModel.getCityCode());
        Router.build("/business/searchActivity")
            .withSerializable("address", info)
            .withInt("page", 2)
            .withBoolean("showAny", false)
            .withString("ruleId", null)
            .withInt("situationId", -1)
            .withSerializable("endAddressRange", null)
            .withBoolean("anyClickable", false)
            .withBoolean("showMapSelect", false)
            .withString("resultFragment", "")
            .withInt("requestCode", 99)
            .withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out)
            .navigation(getActivity(), 99);
    }

    /**
     * Opens the city picker with request code 8193 and clears the manager's current pickup-point
     * state.
     */
    private void openCityPicker() {
        Router.build("/business/cityActivity").navigation(getActivity(), 8193);
        if (pickPointController != null) {
            pickPointController.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_confirm) {
            Tracker.track("J46405353");
            //确认上车点
            if (isMoved) {
                if (selectedAddress != null) {
                    // The address's region code, when present, overrides its city code and name,
                    // but only if both looked-up values are non-empty; lookup failures keep the
                    // geocoded city.
                    if (!TextUtils.isEmpty(selectedAddress.getAdCode())) {
                        try {
                            org.json.JSONObject regionInfo = RegionCodeManager.getInstance().getRegionInfo(selectedAddress.getAdCode());
                            String cityCode = regionInfo.getString("cityCode");
                            String cityName = regionInfo.getString("cityName");
                            if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                                selectedAddress.setCityCode(cityCode);
                                selectedAddress.setCityName(cityName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("RESULT", selectedAddress);
                        // The result travels in an Intent wrapped in SecondStartIntentHolder on
                        // the default EventBus rather than as an activity result, posted after the
                        // activity is asked to finish.
                        getActivity().finish();
                        EventBus.getDefault().post(new SecondStartIntentHolder(intent));
                        Logger.i("SecondStart", "setresult:" + JSON.toJSONString(selectedAddress));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } else {
                Tracker.track("J46405355");
                finish();
            }
        } else if (v.getId() == R.id.tv_city) {
            openCityPicker();
        } else if (v.getId() == R.id.tv_search_address) {
            Tracker.track("J46405354");
            openSearch(selectedCity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every overlay this fragment added and shuts down the pickup-point manager,
        // disabling it before destroying it.
        if (lastCircle != null) {
            lastCircle.remove();
        }
        if (limitCircles != null) {
            for (CaocaoCircle circle : limitCircles) {
                circle.remove();
            }
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (pickPointController != null) {
            pickPointController.setEnable(false);
            pickPointController.destroy();
        }
    }

    @Override
    protected void setListeners() {
        // Looks up the views and wires clicks through ClickProxy to onClick; the bubble, button
        // and text views used by the map setup come from here.
        Tracker.track("J46405352");
        bubbleView = (MiddleBubbleViewV6) findView(R.id.middle_bubble_view);
        startAddressView = (TextView) findView(R.id.tv_start_address);
        tipsView = (TextView) findView(R.id.tv_tips);
        cardErrorView = findView(R.id.tv_card_error);
        confirmButton = (UXLoadingButton) findView(R.id.btn_confirm);
        confirmButton.getButton().setBackground(ContextCompat.getDrawable(CommonUtil.getContext(), R.drawable.bs_loading_btn_bg_selector));
        confirmButton.setOnClickListener(new ClickProxy(this));

        cityView = (TextView) findView(R.id.tv_city);
        findView(R.id.iv_back).setOnClickListener(new ClickProxy(this));
        findView(R.id.tv_search_address).setOnClickListener(new ClickProxy(this));

        cityView.setOnClickListener(new ClickProxy(this));
    }

    @Override
    protected UpdateStartAddressPresenter createPresenter() {
        return null;
    }

    /**
     * Adds one translucent circle per limit area, with the same fill and stroke colour, and keeps
     * them for containment checks and removal.
     */
    private void drawLimitCircles() {
        if (query.getLimitAreaList() != null && query.getLimitAreaList().size() > 0) {
            limitCircles = new ArrayList<>(query.getLimitAreaList().size());
            for (UpdateStartQuery.LimitArea limitArea : query.getLimitAreaList()) {
                CaocaoCircle overlay = mapFragment.getMap().addCircle(CCMap.getInstance()
                    .createCircleOption()
                    .center(new CaocaoLatLng(limitArea.getLat(), limitArea.getLng()))
                    .radius(limitArea.getRange())
                    .fillColor(0x1F28AEFC)
                    .strokeColor(0x1F28AEFC)
                    .strokeWidth(SizeUtil.dpToPx(1)));
                limitCircles.add(overlay);
            }
        }
    }

    /**
     * Places a fixed marker at the query's start position, anchored at its centre so the icon sits
     * exactly on the point.
     */
    private void addStartMarker() {
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption()
            .fromResource(R.drawable.sdk_sctx_map_address_point))
            .position(new CaocaoLatLng(query.getStartLat(), query.getStartLng()));
        options.anchor(0.5f, 0.5f);
        startMarker = mapFragment.getMap().addMarker(options);
    }

    /**
     * Swaps the bubble's content background, doing nothing when the bubble's root or container
     * view is missing.
     */
    private void setBubbleBackground(int drawable) {
        if (bubbleView.getContentRootView() != null) {
            View container = bubbleView.getContentRootView().findViewById(R.id.common_bubble_info_container);
            if (container != null) {
                container.setBackgroundResource(drawable);
            }
        }
    }
}
