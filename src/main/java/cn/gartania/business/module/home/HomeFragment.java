/*
 * Runs the home map page where a ride is ordered. It reads the situation, extra home data and an
 * optional predefined start/end route from the arguments, then builds either a travel panel or a
 * regular order panel. It keeps a start address, an end address and separate station, flight,
 * train and city picks, which refreshBottomBar feeds into the order-ready check. Map camera
 * callbacks, touches and location results decide whether the camera follows the device, which
 * address becomes the start, and when the presenter fetches recommended pickup points, nearby
 * drivers or reverse geocoding. Results from the search, airport, flight, train and city pages
 * come back through onFragmentResult by request code, each updating its own address field.
 * initData and initView2 depend on the views and helpers that setListeners assigns; onShown queues
 * initMap for map load, and initMap schedules refreshHomeState 200 ms later.
 */
package cn.gartania.business.module.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoUiSettings;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.biz.common.DTO.event.CallCarSuccess;
import cn.gartania.biz.common.DTO.page.SearchEndAddress;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.HomeOtherDTO;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.skin.SkinLoader2;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.event.ClearMapEvent;
import cn.gartania.business.DTO.event.TravelUpdateEvent;
import cn.gartania.business.DTO.fly.FlightNoInfo;
import cn.gartania.business.DTO.response.HomeCoupon;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.R;
import cn.gartania.business.config.SkinViewHelper;
import cn.gartania.business.helper.AddressCache;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.helper.AnimationHelper;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.EmptyAnimationListener;
import cn.gartania.business.helper.MapUtil;
import cn.gartania.business.helper.PermissionHelper;
import cn.gartania.business.helper.RemarkTagHelper;
import cn.gartania.business.module.airport.AirportFragment;
import cn.gartania.business.module.airport.FlyFragment;
import cn.gartania.business.module.search.c.SearchRouteInfo;
import cn.gartania.business.module.security.SecurityBizType;
import cn.gartania.business.module.security.bar.SafeCenterViewV2;
import cn.gartania.business.module.train.TrainFragment;
import cn.gartania.business.module.travelairport.TravelAirportFragment;
import cn.gartania.business.view.MiddleView;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.map.CameraChangeAdapter;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.map.LocationService;
import cn.gartania.commom.map.MapDelegateHelper;
import cn.gartania.commom.map.MapHeightUtils;
import cn.gartania.commom.map.MapStateUtils;
import cn.gartania.commom.util.GpsAndNetWorkUtils;
import cn.gartania.commom.util.PermissionUtil;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance receives location results (onLocationChanged), map touches (onTouch), city-picker
 * changes (onCityChanged) and network changes (onNetworkChanged), so all four paths share the
 * fields below.
 */
@BusinessTime("F210003")
@Route(path = "/business/HomeFragment")
public class HomeFragment extends BaseFragment<HomePresenter> implements LocationService.LocationListener, CaocaoOnMapTouchListener, CityPickerClickListener.OnCityChangeListener, GpsAndNetWorkUtils.NetworkStatusListener {
    /**
     * Order data for this page; initArguments creates it from the arguments, and resetOrder swaps
     * it for a fresh CallBean that carries over only selected fields.
     */
    protected CallBean callBean;
    /**
     * Latest device location from onLocationChanged; created on the first result, then updated in
     * place, and used by the positioning button to recentre the map.
     */
    private LocationInfo currentLocation;
    /**
     * 屏幕中心点的图标
     */
    private MiddleView middleView;
    /**
     * Bottom bar container; its measured height offsets the map center in initMap and raises the
     * map logo in updateLogoMargin, both inside post() so the height is known.
     */
    private View bottomBarView;

    /**
     * Assigned in setListeners from activity.resetMap(true); most map code below assumes it is set
     * by then.
     */
    protected CaocaoMapFragment mapFragment;
    /**
     * 起点
     */
    protected AddressInfo startAddress;
    /**
     * Drop-off address; written by applyEndAddress and updateEndFromLocation, and cleared by
     * resetOrder only when the route has no predefined end.
     */
    protected AddressInfo endAddress;
    /**
     * 机场
     */
    protected AddressInfo flightAddress;
    /**
     * Station pick from request codes 3 and 10; passed to the order-ready check in
     * refreshBottomBar.
     */
    protected AddressInfo stationAddress;
    /**
     * 火车
     */
    protected AddressInfo trainAddress;
    /**
     * Set by request code 9; becomes the map center and the current location.
     */
    protected AddressInfo secondTrainAddress;
    /**
     * Set by request code 11 and handled like code 9: the camera and current location move to it.
     */
    protected AddressInfo cityAddress;

    /**
     * Camera target of the last idle event that triggered a fetch; onCameraIdle skips refetching
     * while the new target stays within MapUtil.isWithinDistance of it. resetOrder clears it so
     * the next idle event fetches again.
     */
    private CaocaoLatLng lastTargetLatLng;
    /**
     * onShown adds a new map-loaded listener on each show, so initMap can run more than once; this
     * flag limits the initial default-zoom move to the first run.
     */
    private boolean mapInitialized = false;
    /**
     * Chooses the onCameraIdle branch: true requests recommended cars with reverse geocoding,
     * false requests hot points without it and reuses the start's city.
     */
    private boolean followLocation = true;
    /**
     * Set together with followLocation by setFollowState; while true, shouldAutoLocate returns
     * false, so the first location result does not pull the camera.
     */
    private boolean cameraMoveActive;
    /**
     * A value from 0 to 5 chosen by mapCallTypeToState and reset to 0 by any map touch; read
     * through getBottomBarState.
     */
    private int bottomBarState = 0;
    private CaocaoMapElementDelegate mapElementDelegate;

    /**
     * Set to false in onShown and to true in notifyPresenterHidden.
     */
    public boolean pageVisible = true;
    /**
     * 自动定位信息
     */
    private boolean autoLocationOpen = false;
    /**
     * Distance threshold used when a new location is more accurate than the previous one; default
     * 5, overwritten by key X of remote config gb_update_locauto_config, and restored to 5 in
     * onLocationChanged when it reads 0.
     */
    private long locationDistanceLimit = 5;
    /**
     * Threshold for the same distance when the new location is not more accurate; default 200,
     * from config key Y, restored to 200 when 0. A worse reading therefore has to move farther
     * before the camera follows.
     */
    private long locationAccuracyLimit = 200;
    /**
     * Previous location result; its accuracy is compared with the next one to choose between the
     * two thresholds above.
     */
    private CaocaoAddressInfo lastLocationInfo = null;
    /**
     * Location that seeds the first camera placement in refreshHomeState; filled by
     * setCurrentLocation or from the preferred home city, and nulled when a city is picked.
     */
    private LocationInfo currentLocationInfo;
    /**
     * Coordinates of lastLocationInfo, kept as one object that onLocationChanged overwrites after
     * each result.
     */
    private CaocaoLatLng lastLocationLatLng;
    /**
     * 是否拖动过屏幕
     */
    public boolean userTouched = false;
    /**
     * 定位成功后，是否需要讲地图视角定位到当前点
     */
    private boolean needCenterOnLocate = false;
    /**
     * Request code of the last handled page result, -10 before any; onRecommendPointChanged runs
     * its snapping logic only for codes 3, 4, 8, 9, 10 and 11.
     */
    private int callCode = -10;

    /**
     * Predefined start and end from the arguments; an empty instance when none was passed or while
     * a round-trip choice is still pending.
     */
    protected StartEndLocation startEndLocation;

    /**
     * Either TravelPanel or HomeOrderPanel, chosen in setListeners; many methods branch on its
     * runtime type.
     */
    protected HomeViewBase bottomPanel;

    /**
     * 是否推荐上车点可用
     */
    protected boolean recommendPointEnabled = true;

    /**
     * Built in initData and bound to tv_home_city; it reports city changes back to onCityChanged.
     */
    private CityPickerClickListener cityPicker;
    /**
     * Non-null only when the passed route matched the round-trip rule; initView2 shows it and
     * waits for the user's choice.
     */
    private RouteChoicePanel startEndHandler;
    /**
     * Draws fences and circles on the map and answers whether a camera target lies inside the
     * allowed start area; created in initData.
     */
    private AddressFenceOverlay serviceAreaChecker;
    /**
     * Animates the camera with or without zoom and holds a target that touches and hiding reset.
     */
    private MapCameraHelper mapMarkerHelper;

    /**
     * Created only for situation id 0; dismissed in onDestroyView.
     */
    private SelfPayDialog identityTipManager;
    /**
     * Created in initView2 and told in notifyPresenterHidden that the page was left.
     */
    private TripTapeChecker locationAutoManager;

    /**
     * Last ruler passed to applySituationRule; syncSituationRule copies its address limits into
     * callBean.
     */
    private SituationRuler situationRuler;
    /**
     * Rule card built in setListeners; isRuleAddress and onRegeocodeSuccess query its ruler and
     * allowed cities.
     */
    private CompanyRuleCard ruleManager;

    /**
     * Read from the arguments (0 when absent) and copied into the home DTO.
     */
    public long preRuleReceiptId;

    /**
     * 航班信息
     */
    private FlightNoInfo flightInfo;
    /**
     * 是否拖动过地图
     */
    private boolean touchedMap;
    /**
     * Security bar; while visible its height is added to the logo margin, and hiding it recomputes
     * that margin.
     */
    private SafeCenterViewV2 securityView;

    /**
     * At most one dynamic popup at a time; reset to null on dismiss so a later result can show
     * again.
     */
    private DynamicDialog dynamicDialog;

    /**
     * City code of the last location result; a change triggers a skin reload in onLocationChanged.
     */
    private String cityCode;
    /**
     * First recommended point snapped in a travel order; later points with the same rule id
     * replace it, and points with another rule id send the camera back to it.
     */
    private APoint recommendPoint;
    /**
     * Target of moveToRecommendPoint; computed by updateRecommendLatLng or taken from the camera
     * center in onRecommendTapMove.
     */
    private CaocaoLatLng recommendLatLng;

    /**
     * Forgets the snapped point and unlocks recommendation, so the next point after a station,
     * flight, train or city pick counts as the first snap.
     */
    private void clearRecommendPoint() {
        recommendPoint = null;
        recommendLatLng = null;
        recommendPointEnabled = true;
    }

    /**
     * Needs both the point and its coordinates; if either is missing nothing moves.
     */
    private void moveToRecommendPoint() {
        if (mapMarkerHelper == null || recommendPoint == null || recommendLatLng == null) {
            return;
        }
        mapMarkerHelper.animateToPoint(mapFragment, recommendLatLng);
    }

    /**
     * Picks coordinates in priority order: a point with recommendType 1, then the stored
     * recommendPoint, then the current camera target. Any exception, such as a missing map, leaves
     * recommendLatLng unchanged.
     */
    private void updateRecommendLatLng(APoint bean) {
        try {
            if (bean != null && bean.getRecommendType() == 1) {
                recommendLatLng = new CaocaoLatLng(bean.getLatitude(), bean.getLongitude());
            } else if (recommendPoint != null) {
                recommendLatLng = new CaocaoLatLng(recommendPoint.getLatitude(), recommendPoint.getLongitude());
            } else {
                CaocaoCameraPosition position = mapFragment.getMap().getCameraPosition();
                recommendLatLng = position.getTarget();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateCityInfo(String cityName, String cityCode) {
        cityPicker.setCityName(cityName, cityCode);
    }

    /**
     * Reuses the existing object when there is one; a new object is made only after the field has
     * been nulled, as request code 7 does.
     */
    private void setCurrentLocation(double lat, double lng, String cityCode) {
        if (currentLocationInfo == null) {
            currentLocationInfo = new LocationInfo();
        }
        Logger.i("HomeFt", "setCurrentLocation");
        currentLocationInfo.lat = lat;
        currentLocationInfo.lng = lng;
        currentLocationInfo.cityCode = cityCode;
    }

    /**
     * 刷新起讫点
     */
    private void refreshStartEnd() {
        // The start takes precedence: with a predefined start the fixed start is applied, and the
        // end as well if present; with only an end, just the end. In each of these cases
        // HomeOrderPanel reloads its defaults before the confirm state is recomputed.
        boolean changed = false;
        //存在起点
        boolean startLoc = RouteValidator.hasStartLocation(startEndLocation);
        boolean endLoc = RouteValidator.hasEndLocation(startEndLocation);
        if (startLoc) {
            applyFixedStart();
            changed = true;
            if (endLoc) {
                //存在终点
                updateEndFromLocation();
                changed = true;
            }
        } else if (endLoc) {
            updateEndFromLocation();
            changed = true;
        }
        if (changed && bottomPanel instanceof HomeOrderPanel) {
            ((HomeOrderPanel) bottomPanel).refreshDefaults();
        }
        refreshBottomBar();
    }

    /**
     * 更新起点为startEndLocation中的起点
     */
    private void updateStartFromLocation() {
        // Copies each field from the predefined start instead of going through setStartAddress,
        // which calls this method when the start is fixed. A missing start location throws, and
        // the exception is swallowed with startAddress left as it was.
        try {
            if (startAddress == null) {
                startAddress = new AddressInfo();
            }
            startAddress.setCityCode(startEndLocation.getStartLocation().getCityCode());
            startAddress.setLat(startEndLocation.getStartLocation().getLatitude());
            startAddress.setLng(startEndLocation.getStartLocation().getLongitude());
            startAddress.setPoiId(startEndLocation.getStartLocation().getPoiId());
            startAddress.setName(startEndLocation.getStartLocation().getLoc());
            updateStartText(1, startAddress.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateEndFromLocation() {
        // Shows the converted end's name in the panel; the confirm state is recomputed by the
        // caller, refreshStartEnd, afterwards.
        endAddress = AddressConverter.fromCallLocation(startEndLocation.getEndLocation());
        if (bottomPanel != null) {
            bottomPanel.onCityChanged(endAddress.getName());
        }
    }


    /**
     * 使用规则固定起点
     */
    private void applyFixedStart() {
        // Hides the positioning button only when the start is locked to its scope, since the
        // camera cannot leave it then.
        boolean startInScope = RouteValidator.hasStartWithinScope(startEndLocation, callBean.situationsBean);
        if (startInScope) {
            findView(R.id.positioning).setVisibility(View.GONE);
        }
        // When the start is within scope, setStartAddress drops the converted value and copies the
        // route's start instead; otherwise the converted address becomes the start.
        setStartAddress(AddressConverter.fromCallLocation(startEndLocation.getStartLocation()));
        updateStartText(1, startAddress.getName());
    }

    /**
     * Maps an address type to a bar state: -18 gives 1, -8 or -3 give 4, -6 or -5 give 0, -4 gives
     * 2, 1 or 2 give 3, and any other value gives 5. onFragmentResult passes the type of a start
     * picked in search.
     */
    private void mapCallTypeToState(int type) {
        switch (type) {
            case -18:
                bottomBarState = 1;
                return;
            case -8:
            case -3:
                bottomBarState = 4;
                return;
            case -6:
            case -5:
                bottomBarState = 0;
                return;
            case -4:
                bottomBarState = 2;
                return;
            case 1:
            case 2:
                bottomBarState = 3;
                return;
            default:
                bottomBarState = 5;
                return;
        }
    }

    /**
     * Passes through to the panel's setNowSelected: true after a start is chosen, false on a map
     * touch or when the camera returns to the device location.
     */
    private void setBottomExpanded(boolean expanded) {
        if (bottomPanel != null) {
            bottomPanel.setNowSelected(expanded);
        }
    }


    private void requestRecommendCars(double lat, double lng, boolean isEnabledDriverNum, boolean isRealTime, int centerTappedType) {
        // In flight mode the given coordinates are ignored. After a touch (touchedMap stays true
        // until onCameraChangeFinish has run onCameraIdle) the flight's own location is used,
        // otherwise the camera target; both force real-time. Without a map or camera position
        // nothing is requested.
        if (isFlightMode()) {
            Logger.i("HomeFt", "extractedGetHot 普通接机单，获取推荐上车点，拿机场经纬度获取");
            if (touchedMap) {
                presenter.requestHotPointDelayed(flightInfo.getLat(), flightInfo.getLng(), isEnabledDriverNum, true, centerTappedType);
            } else if (mapFragment.getMap() != null && mapFragment.getMap().getCameraPosition() != null) {
                CaocaoCameraPosition cameraPosition = mapFragment.getMap().getCameraPosition();
                presenter.requestHotPointDelayed(cameraPosition.getTarget().getLat(), cameraPosition.getTarget().getLng(), isEnabledDriverNum, true, centerTappedType);
            }
            return;
        }
        presenter.requestHotPointDelayed(lat, lng, isEnabledDriverNum, isRealTime, centerTappedType);
    }

    /**
     * Returns a range only when the route has a predefined end and the customer rule sets a
     * positive checkRouteScope; for example a scope of 500 gives the end location with radius 500,
     * while 0 or no rule gives null.
     */
    private SearchEndAddress buildEndAddressRange() {
        boolean endLoc = RouteValidator.hasEndLocation(startEndLocation);
        if (endLoc) {
            CustomerRuleBean rule = callBean.situationsBean.getCustomerRule();
            if (rule != null && rule.getCheckRouteScope() > 0) {
                SearchEndAddress address = new SearchEndAddress();
                address.setLocation(startEndLocation.getEndLocation());
                address.setRadius(rule.getCheckRouteScope());
                return address;
            }
        }
        return null;
    }

    /**
     * Pending presenter requests are cancelled first, so a late reply cannot overwrite the new
     * start. Scrolling is locked for type -7 starts. The camera goes to the passed address at
     * default zoom, while the text, current location and confirm state read startAddress, which
     * setStartAddress keeps as the predefined start when that start is fixed.
     */
    private void applyStartAddress(AddressInfo address) {
        presenter.cancelPendingRequests();
        setStartAddress(address);
        MapStateUtils.setScrollEnabled(mapFragment, startAddress.getType() != -7);
        setFollowState(false, true);
        mapMarkerHelper.animateToWithZoom(mapFragment, address.getLat(), address.getLng(), getDefaultZoom());
        setBottomExpanded(true);
        updateStartText(1, startAddress.getName());
        setCurrentLocation(startAddress.getLat(), startAddress.getLng(), startAddress.getCityCode());
        refreshBottomBar();
    }

    /**
     * Null when there is no situation or customer rule; passed to the search pages as ruleId.
     */
    private String getCustomerRuleId() {
        if (callBean.situationsBean != null && callBean.situationsBean.getCustomerRule() != null) {
            return String.valueOf(callBean.situationsBean.getCustomerRule().getRuleId());
        }
        return null;
    }

    private void setStartAddress(AddressInfo startAddress) {
        // A fixed start cannot be replaced: the argument, even null, is dropped and the predefined
        // start is copied back. Request codes 4, 7, 9 and 11 rely on this to clear the start only
        // when it is not fixed.
        if (isStartFixed()) {
            Logger.i("HomeFt", "起点固定，不可修改起点：" + (startAddress == null ? null : startAddress.getName()));
            updateStartFromLocation();
            return;
        }
        this.startAddress = startAddress;
    }

    @Override
    protected void initArguments(Bundle args) {
        // Reads situationsBean, otherDTO, preRuleReceiptId and startEnd from the arguments;
        // situationsBean is dereferenced later without null checks.
        callBean = new CallBean();
        callBean.situationsBean = (SituationsBean) args.getSerializable("situationsBean");
        callBean.mHomeOtherDTO = (HomeOtherDTO) args.getSerializable("otherDTO");
        preRuleReceiptId = args.getLong("preRuleReceiptId", 0);
        if (callBean.mHomeOtherDTO != null) {
            callBean.mHomeOtherDTO.preRuleReceiptId = preRuleReceiptId;
        }
        Serializable start = args.getSerializable("startEnd");
        if (start == null) {
            startEndLocation = new StartEndLocation();
        } else {
            startEndLocation = (StartEndLocation) start;
            //特殊处理往返
            if (RouteChoicePanel.hasRoundTripRule(startEndLocation, callBean)) {
                startEndHandler = new RouteChoicePanel(startEndLocation);
                startEndLocation = new StartEndLocation();
            }
        }
    }

    public void applySelectedAddress(boolean isStart, AddressInfo address) {
        AddressInfo selected = new AddressInfo();
        AddressConverter.copyAddressInfo(selected, address);
        TrackHelper.trackAddressClick(isStart, address, callBean);
        if (isStart) {
            applyStartAddress(selected);
        } else {
            Tracker.trackEvent("J45203637");
            if (presenter != null) {
                presenter.trackCallBeanStatus();
            }
            // A travel panel that blocks the situation keeps the current end and shows a pickup
            // hint instead.
            if (bottomPanel instanceof TravelPanel && ((TravelPanel) bottomPanel).isSituationBlocked()) {
                Logger.i("HomeFt", "差旅，终点设置，需要被阻断");
                ((TravelPanel) bottomPanel).showPickupHint();
                return;
            }
            boolean ruleAddress = isRuleAddress();
            boolean secondConfirm = false;
            // Reads endPointSecondConfirm from remote config lsgw_business_search; only the string
            // "1" turns it on, and a failed read leaves it off.
            try {
                JSONObject config = RemoteConfigManager.getJsonConfig("lsgw_business_search");
                secondConfirm = TextUtils.equals("1", config.getString("endPointSecondConfirm"));
                Logger.i("HomeFt", "点击终点，开关：" + config.toJSONString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A second confirmation is requested only for ends not restricted by the rule; the
            // presenter checks the address with type 1, and without a presenter the end is applied
            // directly.
            if (!ruleAddress && secondConfirm) {
                Logger.i("HomeFt", "点击终点，终点为rule address，开关开启");
                if (presenter != null) {
                    presenter.checkExistingAddress(selected, 1);
                } else {
                    applyEndAddress(selected);
                }
            } else {
                Logger.i("HomeFt", "点击终点，终点非rule address，不响应下车点二次确认");
                applyEndAddress(selected);
            }
        }
    }

    private void resetBottomPanel() {
        // Called from onShown so the panel releases its state before the page is shown again.
        if (bottomPanel != null) {
            bottomPanel.onRelease();
        }
    }

    private void refreshHomeState() {
        // Normally runs 200 ms after the map loads; an invisible fragment skips everything,
        // including the first camera placement.
        if (!isVisible()) {
            return;
        }
        if (serviceAreaChecker != null) {
            serviceAreaChecker.hideCircles();
        }
        boolean hasStart = RouteValidator.hasStartLocation(startEndLocation);
        boolean startInScope = RouteValidator.hasStartWithinScope(startEndLocation, callBean.situationsBean);
        // A start locked to its scope needs no recommended pickup, so the recommend point is
        // destroyed.
        if (startInScope) {
            presenter.destroyRecommendPoint();
        }
        // A locked start (in scope, or type -7) turns map scrolling off and keeps the camera and
        // driver polling on the start. A predefined start that is not locked shows the allowed
        // fence instead and keeps scrolling on.
        if (startInScope || startAddress != null && startAddress.getType() == -7) {
            Logger.i("HomeFt", "固定起点或规定起点");
            MapStateUtils.setScrollEnabled(mapFragment, false);
            mapFragment.moveTo(startAddress.getLat(), startAddress.getLng(), getDefaultZoom());
            presenter.pollNearbyDriversNow(startAddress.getLat(), startAddress.getLng(), startAddress.getCityCode());
        } else if (startAddress != null && hasStart) {
            Logger.i("HomeFt", "起点范围");
            serviceAreaChecker.showStartFence(startEndLocation, callBean.situationsBean);
            setFollowState(false, true);
            mapFragment.moveTo(startAddress.getLat(), startAddress.getLng(), getDefaultZoom());
            presenter.pollNearbyDriversNow(startAddress.getLat(), startAddress.getLng(), startAddress.getCityCode());
            MapStateUtils.setScrollEnabled(mapFragment, true);
        } else {
            MapStateUtils.setScrollEnabled(mapFragment, true);
        }
        // When the preferred home city differs from the cached user location, the home coordinates
        // become currentLocationInfo and the DTO's lat is set to 0, so isHomeCityMismatch returns
        // false afterwards and shouldAutoLocate no longer sees a home address. Otherwise the
        // cached location goes through onLocationChanged with no raw location, which skips the
        // marker.
        CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
        boolean missing = isHomeCityMismatch(addressInfo);
        if (missing) {
            currentLocationInfo = new LocationInfo();
            currentLocationInfo.lat = callBean.mHomeOtherDTO.lat;
            currentLocationInfo.lng = callBean.mHomeOtherDTO.lng;
            callBean.mHomeOtherDTO.lat = 0.0;
        } else if (addressInfo != null) {
            onLocationChanged(0, addressInfo, null);
        }
        refreshBottomBar();
        // With a predefined start the camera has already been placed above, so the fallback chain
        // below is skipped.
        if (RouteValidator.hasStartLocation(startEndLocation)) {
            return;
        }
        // Fallback order for the first camera placement: the existing start, then
        // currentLocationInfo, then the cached location, then the current camera target. Only the
        // last uses center tapped type -5 and polls drivers with the literal city code "010"; only
        // the first requests non-real-time.
        if (startAddress != null) {
            Logger.i("HomeFt", "地址不为空");
            setFollowState(false, true);
            moveToStartCity();
            requestRecommendCars(startAddress.getLat(), startAddress.getLng(), false, false, 200);
        } else if (currentLocationInfo != null) {
            Logger.i("HomeFt", "CurrentLocation");
            setFollowState(true, true);
            presenter.pollNearbyDriversNow(currentLocationInfo.lat, currentLocationInfo.lng, currentLocationInfo.cityCode);
            mapMarkerHelper.animateToWithZoom(mapFragment, currentLocationInfo.lat, currentLocationInfo.lng, getDefaultZoom());
            requestRecommendCars(currentLocationInfo.lat, currentLocationInfo.lng, true, true, 200);
        } else if (addressInfo != null) {
            Logger.i("HomeFt", "定位");
            setFollowState(true, true);
            presenter.pollNearbyDriversNow(addressInfo.getLat(), addressInfo.getLng(), addressInfo.getCityCode());
            mapMarkerHelper.animateToWithZoom(mapFragment, addressInfo.getLat(), addressInfo.getLng(), getDefaultZoom());
            requestRecommendCars(addressInfo.getLat(), addressInfo.getLng(), true, true, 200);
        } else {
            Logger.i("HomeFt", "地图");
            CaocaoLatLng target = mapFragment.getMap().getCameraPosition().getTarget();
            requestRecommendCars(target.getLat(), target.getLng(), true, true, -5);
            presenter.pollNearbyDriversNow(target.getLat(), target.getLng(), "010");
        }
        // Travel orders then return the camera to their recommended point, if one is stored.
        if (isTravelOrder()) {
            moveToRecommendPoint();
        }
    }

    /**
     * 判断是否准确的地址
     */
    private boolean isAccurateLocation(CaocaoAddressInfo addressInfo) {
        // Location type 6 uses a looser limit: accuracy 350 counts as accurate with type 6 (below
        // 600) but not with any other type (not below 100). A null address is never accurate.
        boolean isAccurate = false;
        if (addressInfo != null) {
            if (addressInfo.getLocationType() == 6) {
                Logger.e("HomeFt", "基站定位：精度为：" + addressInfo.getAccuracy());
                if (addressInfo.getAccuracy() < 600) {
                    isAccurate = true;
                }
            } else {
                if (addressInfo.getAccuracy() < 100) {
                    isAccurate = true;
                }
            }
        }
        return isAccurate;
    }

    private boolean isRuleAddress() {
        boolean isRuleAddress = false;
        // True when the ruler's address limit has at least one address or at least one route; a
        // null ruler or a thrown exception gives false.
        if (ruleManager != null && ruleManager.getRuler() != null) {
            try {
                FixedAddress fixedAddress = ruleManager.getRuler().getUpmsRuleAddressLimitDto();
                if (fixedAddress != null && (!CollectionUtil.isCollectionEmpty(fixedAddress.getAddressList()) || !CollectionUtil.isCollectionEmpty(fixedAddress.getRouteList()))) {
                    Logger.i("HomeFt", "isRuleAddress: true");
                    isRuleAddress = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return isRuleAddress;
    }

    /**
     * 是否固定起点
     */
    private boolean isStartFixed() {
        boolean startInScope;
        try {
            // Any exception while checking the scope counts as not fixed, so this can be called
            // before the route and situation are filled.
            startInScope = RouteValidator.hasStartWithinScope(startEndLocation, callBean.situationsBean);
        } catch (Throwable e) {
            e.printStackTrace();
            startInScope = false;
        }
        return startInScope;
    }

    /**
     * 当前城市与首选城市不一致，并且首页首选城市不为空
     */
    private boolean isHomeCityMismatch(CaocaoAddressInfo addressInfo) {
        // Examples: a home DTO with nonzero lat and lng and no cached city code gives true; the
        // same city code gives false; a different code gives true; a DTO with lat or lng equal to
        // 0 gives false.
        if (callBean.mHomeOtherDTO == null) {
            return false;
        }
        boolean hasHomeCity = callBean.mHomeOtherDTO.lat != 0 && callBean.mHomeOtherDTO.lng != 0;
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.getCityCode())) {
            return hasHomeCity;
        }
        boolean isSameCity = addressInfo.getCityCode().equals(callBean.mHomeOtherDTO.cityCode);
        return hasHomeCity && !isSameCity;

    }

    private void onCameraMoving(CaocaoCameraPosition cameraPosition) {
        // A locked start ignores camera movement.
        if (RouteValidator.hasStartWithinScope(startEndLocation, callBean.situationsBean)) {
            return;
        }
        // lastCameraLatLng still holds the previous event's target here, because the listener
        // updates it after this call; an exactly equal target counts as no move, and the middle
        // view is not notified.
        if (cameraPosition != null && cameraPosition.getTarget() != null && lastCameraLatLng != null) {
            CaocaoLatLng latLng = cameraPosition.getTarget();
            if (latLng.lat == lastCameraLatLng.lat && latLng.lng == lastCameraLatLng.lng) {
                Logger.i("HomeFt", "onCameraChange 经纬度未发生变化");
                return;
            }
        }
        middleView.onCameraChange();
    }

    /**
     * Target of the previous onCameraChange event, compared in onCameraMoving.
     */
    private CaocaoLatLng lastCameraLatLng;

    private void onCameraIdle(CaocaoCameraPosition cameraPosition) {
        // A locked start only refreshes the city name and shows the middle view; nothing is
        // fetched.
        if (RouteValidator.hasStartWithinScope(startEndLocation, callBean.situationsBean)) {
            updateCityInfo(startEndLocation.getStartLocation().getCityName(), startEndLocation.getStartLocation().getCityCode());
            setVisible(middleView);
            return;
        }
        CaocaoLatLng target = cameraPosition.getTarget();
        Logger.i("HomeFt", "onCameraChangeFinish Target lat:" + target.getLat() + "  lng:" + target.getLng());
        //标记站，路线位置逆地理为起点
        if (startAddress != null && startAddress.getType() == -7 && MapUtil.isAddressNear(startAddress, cameraPosition.getTarget())) {
            target.lat = startAddress.getLat();
            target.lng = startAddress.getLng();
        }
        // Status 5 outside the fence; 6 inside, or when no fence overlay exists yet.
        if (serviceAreaChecker != null && !serviceAreaChecker.isInsideFence(target)) {
            middleView.setStatus(5, "");
        } else {
            middleView.setStatus(6, "");
        }
        // A type -7 start is never replaced from the camera: only the city is resolved (reverse
        // geocode with 500 when the name is missing), and cars are requested with tapped type 50.
        if (startAddress != null && startAddress.getType() == -7) {
            if (TextUtils.isEmpty(startAddress.getCityName())) {
                presenter.regeocodeCenter(cameraPosition.getTarget(), 500);
            } else {
                updateCityInfo(startAddress.getCityName(), startAddress.getCityCode());
            }
            setVisible(middleView);
            requestRecommendCars(cameraPosition.getTarget().lat, cameraPosition.getTarget().lng, false, false, 50);
            return;
        }
        // A fetch runs when there is no earlier target, when the camera has moved beyond
        // MapUtil.isWithinDistance, or when no start exists yet; otherwise only the city and
        // middle view refresh.
        if (lastTargetLatLng == null || !MapUtil.isWithinDistance(lastTargetLatLng, cameraPosition.getTarget()) || startAddress == null) {
            final CaocaoLatLng position = cameraPosition.getTarget();
            if (followLocation) {
                middleView.setStatus(1, null);
                Logger.e("HomeFt", "逆地理");
                requestRecommendCars(cameraPosition.getTarget().lat, cameraPosition.getTarget().lng, followLocation, true, 200);
            } else {
                middleView.setStatus(1, null);
                Logger.e("HomeFt", "不逆地理");
                presenter.requestHotPoint(cameraPosition.getTarget().lat, cameraPosition.getTarget().lng, followLocation, false);
                presenter.pollNearbyDriversNow(position.getLat(), position.getLng(), startAddress.getCityCode());
                if (TextUtils.isEmpty(startAddress.getCityName())) {
                    presenter.regeocodeCenter(cameraPosition.getTarget(), 500);
                } else {
                    updateCityInfo(startAddress.getCityName(), startAddress.getCityCode());
                }
            }
            // Recorded only when a fetch ran, so small moves are measured from the last fetched
            // target, not from the last idle target.
            lastTargetLatLng = cameraPosition.getTarget();
            return;
        }
        updateCityInfo(startAddress.getCityName(), startAddress.getCityCode());
        middleView.setVisibility(View.VISIBLE);
    }

    /**
     * Posted so heights are measured after layout. Margin = bottom bar height + 32 dp + security
     * bar height when visible; for example a 600 px bar, 96 px for 32 dp and a visible 150 px
     * security bar give 846. Failures such as a missing map are ignored.
     */
    public void updateLogoMargin() {
        if (bottomBarView == null) {
            return;
        }
        bottomBarView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    CaocaoUiSettings uiSettings = mapFragment.getMap().getUiSettings();
                    int height = 0;
                    if (securityView.getVisibility() == View.VISIBLE) {
                        height = securityView.getHeight();
                    }
                    uiSettings.setLogoBottomMargin(bottomBarView.getHeight() + SizeUtil.dpToPx(32) + height);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * 是否自动定位
     */
    public boolean shouldAutoLocate() {
        // 无上次地址
        boolean noHomeAddress = callBean.mHomeOtherDTO == null
                || callBean.mHomeOtherDTO.lng == 0 || callBean.mHomeOtherDTO.lat == 0;
        // 无规定起点
        boolean noRuleAddress = !RouteValidator.hasStartLocation(startEndLocation);
        // True only when there is no predefined start, no active camera move and no saved home
        // location (DTO absent, or lat or lng 0); onLocationChanged checks this only on the first
        // location result.
        boolean notMapIdleState = !cameraMoveActive;

        return noRuleAddress && notMapIdleState && noHomeAddress;
    }

    @Override
    protected void notifyPresenterHidden() {
        // Runs when the page is left: the start is saved as the current location so a return
        // resumes there, marker clicks are disabled, and map state and logo margin are reset.
        super.notifyPresenterHidden();
        pageVisible = true;
        if (locationAutoManager != null) {
            locationAutoManager.markDismissed();
        }

        if (mapMarkerHelper != null) {
            mapMarkerHelper.resetTarget();
        }
        if (serviceAreaChecker != null) {
            serviceAreaChecker.hideCircles();
        }
        if (startAddress != null) {
            setCurrentLocation(startAddress.getLat(), startAddress.getLng(), startAddress.getCityCode());
        }
        presenter.setMarkerClickEnabled(false);
        MapStateUtils.resetMapState(mapFragment);
        if (mapFragment != null && mapFragment.getMap() != null) {
            (mapFragment.getMap().getUiSettings()).setLogoBottomMargin(0);
        }
    }

    public void openPermissionFlow() {
        // The callback sets needCenterOnLocate before subscribing, so the first location result
        // after the permission flow recentres the map; exceptions from the helper are only
        // printed.
        try {
            PermissionHelper.requestLocationPermission(getActivity(), new PermissionHelper.OnFinishCallback() {
                @Override
                public void onFinish() {
                    needCenterOnLocate = true;
                    LocationService.setPermissionDialogShown(AppConfigPrefs.isHomePermission());
                    LocationService.getInstance().addListener(HomeFragment.this);
                    LocationService.getInstance().startLocationInterval();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @SuppressLint("FastJsonGetValueDetector")
    @Override
    protected void initView2(Bundle savedInstanceState) {
        // Remote config gb_update_locauto_config turns auto-follow on with isOpen 1 and supplies
        // limits X and Y; if reading throws, the defaults 5 and 200 stay.
        try {
            com.alibaba.fastjson.JSONObject jsonObject = RemoteConfigManager.getJsonConfig("gb_update_locauto_config");
            autoLocationOpen = jsonObject.getIntValue("isOpen") == 1;
            locationDistanceLimit = jsonObject.getLong("X");
            locationAccuracyLimit = jsonObject.getLong("Y");
            Logger.i("HomeFt", "gb_update_locauto_config:" + jsonObject.toJSONString());
            Logger.i("HomeFt", "configLocationX:" + locationDistanceLimit + " configLocationY:" + locationAccuracyLimit + " isOpen:" + autoLocationOpen);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Tracker.trackEvent("F200108");
        HashMap<String, String> param = new HashMap<>(1);
        param.put("param1", String.valueOf(callBean.situationsBean.getId()));
        Tracker.trackEventWithParams("J161150", null, param);
        // The rule card is bound to the situation only after the bottom-in animation ends;
        // ruleManager is created in setListeners.
        AnimationHelper.startBottomInAnimation(findView(R.id.rv_bottom), new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                ruleManager.bindSituation(callBean.situationsBean);
            }
        });

        // Subscribes for ClearMapEvent, CallCarSuccess, SearchRouteInfo and TravelUpdateEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setClickListeners(findView(R.id.positioning), findView(R.id.img_tips), findView(R.id.img_help));
        // If a permission request is already running, subscribe now; otherwise openPermissionFlow
        // subscribes when its flow finishes.
        if (PermissionHelper.isLocationRequesting()) {
            LocationService.getInstance().addListener(this);
        }
        if (startEndHandler != null) {
            startEndHandler.show(contentView, callBean);
            // Confirming the round trip installs the chosen route, then reruns the start/end
            // refresh, onShown, and the direct copy of the start.
            startEndHandler.setListener(new RouteChoicePanel.OnRouteConfirmListener() {
                @Override
                public void onRouteConfirmed(int tag, StartEndLocation dto) {
                    Logger.i("HomeFt", "confirm:");
                    callBean.approvalRoundTripTag = tag;
                    startEndLocation = dto;
                    refreshStartEnd();
                    onShown();
                    updateStartFromLocation();
                }
            });
        }
        locationAutoManager = new TripTapeChecker();
        locationAutoManager.requestCheck(activity);
    }

    protected void refreshBottomBar() {
        // Without a predefined end, the presenter's goToConfirm runs with the home DTO and the
        // local check is skipped. With one, readiness depends on tab type, start, end, both
        // calendars, station, flight address and the rent-duration hint of a HomeOrderPanel (null
        // for other panels).
        if (!RouteValidator.hasEndLocation(startEndLocation)) {
            presenter.goToConfirm(callBean.mHomeOtherDTO);
            return;
        }
        SpannableStringBuilder hint = null;
        if (bottomPanel instanceof HomeOrderPanel) {
            hint = ((HomeOrderPanel) bottomPanel).rentDurationSpan;
        }
        boolean startReady = RouteValidator.isOrderReady(
                bottomPanel.tabType, startAddress, endAddress,
                bottomPanel.startCalendar, stationAddress,
                bottomPanel.endCalendar, flightAddress,
                hint);
        if (bottomPanel instanceof HomeOrderPanel) {
            ((HomeOrderPanel) bottomPanel).setConfirmEnabled(startReady);
        }
    }

    protected void applyEndAddress(AddressInfo address) {
        // Shared by search results, confirm-page results and the direct end selection; it also
        // updates the panel text and confirm state.
        endAddress = address;
        if (bottomPanel != null) {
            bottomPanel.onCityChanged(endAddress.getName());
        }
        refreshBottomBar();
    }

    public void resetOrder() {
        // Clears the end only when it is not predefined, forgets the last fetch target and the
        // station and train picks, and rebuilds callBean. Fields not copied below start from a
        // fresh CallBean.
        if (!RouteValidator.hasEndLocation(startEndLocation)) {
            endAddress = null;
            if (bottomPanel != null) {
                bottomPanel.onCityChanged(null);
            }
        }
        if (bottomPanel != null) {
            bottomPanel.onResume();
        }
        lastTargetLatLng = null;
        stationAddress = null;
        trainAddress = null;
        CallBean tempCallBean = new CallBean();
        tempCallBean.mCostCenterBean = callBean.mCostCenterBean;
        tempCallBean.mHomeOtherDTO = callBean.mHomeOtherDTO;
        tempCallBean.situationsBean = callBean.situationsBean;
        tempCallBean.approvalRoundTripTag = callBean.approvalRoundTripTag;
        tempCallBean.fLyEndTime = callBean.fLyEndTime;
        tempCallBean.fLyStartTime = callBean.fLyStartTime;
        tempCallBean.flyNum = callBean.flyNum;
        tempCallBean.payType = callBean.payType;
        callBean = tempCallBean;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 1 comes from openStartSearch, 2 from openSearchPage, 3 from openAirportPage
        // and 4 from openFlyPage; the other codes come from whichever page was opened with them.
        // onSearchResult also enters here, with the event's position as the request code.
        switch (requestCode) {
            case 1:
                callCode = requestCode;
                AddressInfo poi = (AddressInfo) data.getSerializableExtra("RESULT");
                // Stored even when no address came back; getPendingAddress exposes it.
                pendingAddress = poi;
                if (poi != null) {
                    userTouched = true;
                    // The bar state follows the picked type; for example a type -4 start gives
                    // state 2.
                    mapCallTypeToState(poi.getType());
                    applyStartAddress(poi);
                }
                return;
            case 2:
                // End results leave callCode unchanged, so travel snapping keeps following the
                // last start-side pick.
                AddressInfo endPoint = (AddressInfo) data.getSerializableExtra("RESULT");
                if (endPoint == null) {
                    return;
                }
                applyEndAddress(endPoint);
                return;
            case 3:
                callCode = requestCode;
                clearRecommendPoint();
                AddressInfo station = (AddressInfo) data.getSerializableExtra("RESULT");
                if (station == null) {
                    return;
                }
                stationAddress = station;
                if (bottomPanel != null) {
                    bottomPanel.onCityChanged(stationAddress.getName());
                }
                refreshBottomBar();
                return;
            case 4:
                callCode = requestCode;
                clearRecommendPoint();
                // For a flight, the times and number go into callBean, the flight fills
                // flightAddress, and the start is cleared unless it is fixed. The panel text is
                // the arrival time in the time_md_hm pattern, the arrive string, a space and the
                // arrival airport's full name.
                flightInfo = (FlightNoInfo) data.getSerializableExtra("FLY");
                if (flightInfo == null) {
                    return;
                }
                userTouched = true;
                callBean.fLyEndTime = flightInfo.getFlightArrtimeDate();
                callBean.fLyStartTime = flightInfo.getFlightDeptimeDate();
                callBean.flyNum = flightInfo.getFlightNo();
                if (flightAddress == null) {
                    flightAddress = new AddressInfo();
                }
                AddressConverter.fillFromFlightInfo(flightInfo, flightAddress);
                setStartAddress(null);
                StringBuilder sb = new StringBuilder();
                sb.append(DateUtil2.formatWithPattern(getString(R.string.time_md_hm), callBean.fLyEndTime));
                sb.append(getString(R.string.arrive));
                sb.append(" ");
                sb.append(flightInfo.getFlightArrAirportFullName());
                bottomPanel.showReceiveFly(callBean.flyNum, sb.toString());
                if (bottomPanel instanceof TravelPanel) {
                    updateRpManager(new TravelUpdateEvent(true));
                }
                setFollowState(true, true);
                mapMarkerHelper.animateTo(mapFragment, flightAddress.getLat(), flightAddress.getLng());
                setCurrentLocation(flightAddress.getLat(), flightAddress.getLng(), flightAddress.getCityCode());
                // Ends with the presenter's goToConfirm instead of refreshBottomBar.
                presenter.goToConfirm(callBean.mHomeOtherDTO);
                return;
            case 5:
                callCode = requestCode;
                AddressInfo homeAdr = (AddressInfo) data.getSerializableExtra("RESULT");
                if (homeAdr == null) {
                    return;
                }
                // Saved-address results are cached, and the panel's history limit is set to 1 for
                // code 5 and 2 for code 6.
                AddressCache.cacheAddress(homeAdr);
                bottomPanel.setHistoryLimit(1);
                ToastHelper.showMessage(activity.getString(R.string.setting_success));
                return;
            case 6:
                callCode = requestCode;
                AddressInfo company = (AddressInfo) data.getSerializableExtra("RESULT");
                if (company == null) {
                    return;
                }
                AddressCache.cacheAddress(company);
                bottomPanel.setHistoryLimit(2);
                ToastHelper.showMessage(activity.getString(R.string.setting_success));
                return;
            case 7:
                callCode = requestCode;
                // Pending requests are cancelled and the current location cleared before the null
                // check, so even an empty city result resets location and follow state.
                presenter.cancelPendingRequests();
                currentLocationInfo = null;
                setFollowState(true, true);
                CityModel cityModel = (CityModel) data.getSerializableExtra("CITY");
                if (cityModel == null) {
                    return;
                }
                userTouched = true;
                // The start is dropped unless fixed, and the camera animates to the city's
                // coordinates at default zoom.
                cityPicker.setCity(cityModel);
                setStartAddress(null);
                currentLocationInfo = null;
                setCurrentLocation(cityModel.getLatitude(), cityModel.getLongitude(), cityModel.getCityCode());
                setFollowState(true, true);
                mapMarkerHelper.animateToWithZoom(mapFragment, cityModel.getLatitude(), cityModel.getLongitude(), getDefaultZoom());
                return;
            case 8:
                callCode = requestCode;
                clearRecommendPoint();
                // Train results read the "train" extra instead of "RESULT".
                AddressInfo train = (AddressInfo) data.getSerializableExtra("train");
                if (train == null) {
                    return;
                }
                trainAddress = train;
                bottomPanel.onCityChanged(trainAddress.getName());
                refreshBottomBar();
                return;
            case 9:
                // The recommendation component is turned back on before the result is checked, so
                // this also happens for an empty result.
                userTouched = true;
                updateRpManager(new TravelUpdateEvent(true));
                callCode = requestCode;
                clearRecommendPoint();
                AddressInfo train2 = (AddressInfo) data.getSerializableExtra("train");
                if (train2 == null) {
                    return;
                }
                secondTrainAddress = train2;
                if (bottomPanel instanceof TravelPanel) {
                    ((TravelPanel) bottomPanel).setAddressText(train2.getName());
                }
                setStartAddress(null);
                setCurrentLocation(secondTrainAddress.getLat(), secondTrainAddress.getLng(), secondTrainAddress.getCityCode());
                setFollowState(true, true);
                mapMarkerHelper.animateTo(mapFragment, secondTrainAddress.getLat(), secondTrainAddress.getLng());
                refreshBottomBar();
                return;
            case 10:
                callCode = requestCode;
                clearRecommendPoint();
                // Codes 10 and 11 read their address from the "cityCode" extra.
                AddressInfo address = (AddressInfo) data.getSerializableExtra("cityCode");
                if (address == null) {
                    return;
                }
                stationAddress = address;
                if (bottomPanel != null) {
                    bottomPanel.onCityChanged(stationAddress.getName());
                }
                refreshBottomBar();
                return;
            case 11:
                userTouched = true;
                updateRpManager(new TravelUpdateEvent(true));
                callCode = requestCode;
                clearRecommendPoint();
                AddressInfo city = (AddressInfo) data.getSerializableExtra("cityCode");
                if (city == null) {
                    return;
                }
                cityAddress = city;
                if (bottomPanel instanceof TravelPanel) {
                    ((TravelPanel) bottomPanel).setAddressText(city.getName());
                }
                setStartAddress(null);
                setCurrentLocation(cityAddress.getLat(), cityAddress.getLng(), cityAddress.getCityCode());
                setFollowState(true, true);
                mapMarkerHelper.animateTo(mapFragment, cityAddress.getLat(), cityAddress.getLng());
                refreshBottomBar();
                return;
            default:
                return;
        }
    }

    public void dismissAddressPopup(boolean permanent) {
        if (bottomPanel != null) {
            bottomPanel.dismissAddressPopup(permanent);
        }
    }

    /**
     * Hands the ruler to the panel, the fence overlay and the rule card, and keeps it for
     * syncSituationRule.
     */
    public void applySituationRule(SituationRuler ruler) {
        if (bottomPanel != null) {
            bottomPanel.setRuler(ruler);
        }
        if (serviceAreaChecker != null) {
            serviceAreaChecker.updateFromRuler(ruler);
        }
        situationRuler = ruler;
        if (ruleManager != null) {
            ruleManager.setRuler(ruler);
        }
    }

    public void openSearchPage() {
        Tracker.trackEvent("F200111");
        // Opens search as page 2 with request code 2 and the end range from buildEndAddressRange;
        // resultFragment lets the search page route its result back through onSearchResult.
        SearchEndAddress address = buildEndAddressRange();
        if (presenter != null) {
            presenter.trackCallBeanStatus();
        }
        Router.build("/business/searchActivity")
                .withSerializable("address", startAddress)
                .withInt("page", 2)
                .withBoolean("showAny", false)
                .withString("ruleId", getCustomerRuleId())
                .withInt("situationId", TrackHelper.getSituationId(callBean))
                .withSerializable("endAddressRange", address)
                .withBoolean("anyClickable", false)
                .withBoolean("isRuleAddress", isRuleAddress())
                //用于处理回调
                .withString("resultFragment", fragmentTag)
                .withInt("requestCode", 2)
                .withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out)
                .navigation(getActivity(), 2);
    }

    /**
     * 设置地图状态信息
     */
    public void setFollowState(boolean enable, boolean active) {
        // followLocation picks the idle-camera behaviour, and active true keeps the first location
        // result from moving the camera. Touches set both to true; the positioning button and
        // location handling set active to false.
        followLocation = enable;
        cameraMoveActive = active;
    }

    protected void updateStartText(int status, String startPoint) {
        // With a fixed start the arguments are ignored and the fixed start's name is shown with
        // status 1.
        if (isStartFixed()) {
            if (startAddress != null && bottomPanel != null) {
                bottomPanel.updateStartText(1, startAddress.getName());
            }
        } else if (bottomPanel != null) {
            bottomPanel.updateStartText(status, startPoint);
        }

    }

    public APoint getRecommendPoint() {
        // Delegates to the presenter's selected point; null without a presenter.
        if (presenter != null) {
            return presenter.getSelectedPoint();
        }
        return null;
    }

    public void resetTouchFlag() {
        bottomBarState = 0;
    }

    public CallBean getCallBean() {
        // Each call first triggers the panel's onRefresh; bottomPanel must already exist.
        bottomPanel.onRefresh();
        return callBean;
    }

    public void refreshBottomPanel() {
        if (bottomPanel != null) {
            bottomPanel.onBind();
        }
    }

    public String getStartCityCode() {
        // Empty string when no start is set.
        return startAddress != null ? startAddress.getCityCode() : "";
    }

    public void setCoupon(HomeCoupon coupon) {
        if (bottomPanel != null && bottomPanel instanceof HomeOrderPanel) {
            ((HomeOrderPanel) bottomPanel).setHomeCoupon(coupon);
        }
    }

    public String getPresenterCityCode() {
        // Returns the presenter's recommend image URL, or an empty string without a presenter.
        return this.presenter != null ? this.presenter.getRecommendImageUrl() : "";
    }

    public void showStatusTip(String tip) {
        // Status 3 shows the given tip in the middle view.
        middleView.setStatus(3, tip);
    }

    @Override
    protected void onShown() {
        // Each show resets the panel, enables marker clicks and the my-location layer, and queues
        // another map-loaded listener that runs initMap; the security bar refreshes only while the
        // fragment is visible.
        super.onShown();
        resetBottomPanel();
        pageVisible = false;
        presenter.setMarkerClickEnabled(true);
        mapFragment.setMyLocationEnable(true);
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                initMap();
            }
        });
        if (securityView != null && isVisible()) {
            securityView.refresh();
        }
        SkinLoader2.loadSkin();
    }

    public void showGuideImage() {
        if (middleView == null) {
            return;
        }
        middleView.showGuideImage();
    }

    public String getStartPoiId() {
        return startAddress != null ? startAddress.getPoiId() : "";
    }

    public void moveToStartCity() {
        // Only polls nearby drivers at the start; it needs a city code and does not move the
        // camera.
        if (startAddress != null && startAddress.getCityCode() != null) {
            presenter.pollNearbyDriversNow(startAddress.getLat(), startAddress.getLng(), startAddress.getCityCode());
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        // Reuses an existing presenter, so repeated calls return the same instance.
        return presenter != null ? (HomePresenter) presenter : new HomePresenter(this);
    }

    protected void onStartEndTap() {
        // A tap that only closed the recommendation stops here; otherwise start search opens.
        boolean consumed = presenter.closeRecommendPoint();
        if (consumed) {
            return;
        }
        openStartSearch();
    }

    public void openTravelPage(int type) {
        // Same rule as onStartEndTap: a visible recommendation is hidden first. type is used as
        // the request code.
        if (presenter.recommendManager != null && presenter.recommendManager.isShowing()) {
            presenter.recommendManager.hide();
            return;
        }
        openTravelAirportList(type);
    }

    public int getBottomBarState() {
        return bottomBarState;
    }

    public void updateMapElements(int time, ArrayList<CaocaoMapElement> element, APoint point) {
        // Without fine location permission only a tip is shown. recommend is true only for
        // recommendType 1 and is shown with the time; map elements update only once the delegate
        // exists.
        if (!hasLocationPermission()) {
            showStatusTip(getString(R.string.tap_green_point_location_not_allow));
            return;
        }
        boolean recommend = false;
        if (point != null && point.getRecommendType() == 1) {
            recommend = true;
        }
        middleView.updateTime(time, recommend);
        if (mapElementDelegate != null) {
            mapElementDelegate.updateElements(element);
        }
    }

    public void syncSituationRule() {
        // Copies the ruler's address limits into callBean before the presenter continues; without
        // a ruler the previous value stays.
        if (situationRuler != null) {
            callBean.mFixedAddress = situationRuler.getUpmsRuleAddressLimitDto();
        }
        presenter.goToConfirm(callBean.mHomeOtherDTO);
    }

    /**
     * 打开搜索页
     */
    protected void openStartSearch() {
        // Start search: page 1, request code 1 and no end range; the result returns as request
        // code 1 in onFragmentResult.
        Tracker.trackEvent("F200111");
        Router.build("/business/searchActivity")
                .withSerializable("address", startAddress)
                .withInt("page", 1)
                .withBoolean("showAny", false)
                .withString("ruleId", getCustomerRuleId())
                .withInt("situationId", TrackHelper.getSituationId(callBean))
                .withSerializable("endAddressRange", null)
                .withBoolean("anyClickable", false)
                //用于处理回调
                .withString("resultFragment", fragmentTag)
                .withInt("requestCode", 1)
                .withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out)
                .navigation(getActivity(), 1);
    }

    /**
     * Last start returned by start search (request code 1), stored even when null.
     */
    private AddressInfo pendingAddress;

    public AddressInfo getPendingAddress() {
        return pendingAddress;
    }

    public boolean hasLocationPermission() {
        // Checks only ACCESS_FINE_LOCATION; updateMapElements uses it to decide whether to show
        // elements or a tip.
        return PermissionUtil.hasPermission("android.permission.ACCESS_FINE_LOCATION");
    }

    public void hideGuideImage() {
        if (middleView == null) {
            return;
        }
        middleView.hideGuideImage();
    }

    public boolean isUserTouched() {
        return userTouched;
    }

    public boolean isFlightMode() {
        // Needs a flight with positive lat and lng, a HomeOrderPanel and tab type 3; it changes
        // where requestRecommendCars looks and what onRecommendPointChanged writes.
        return flightInfo != null && flightInfo.getLat() > 0 && flightInfo.getLng() > 0 && bottomPanel instanceof HomeOrderPanel && bottomPanel.tabType == 3;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callCarConfirmBack(ClearMapEvent event) {
        // After a call is confirmed, clears the map and recentres on the start; any exception,
        // such as a missing start, is ignored.
        try {
            mapFragment.clear(true);
            mapFragment.moveTo(startAddress.getLat(), startAddress.getLng(), getDefaultZoom());
        } catch (Throwable e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callCarSuccess(CallCarSuccess success) {
        // Sets needFinish when a call succeeds.
        needFinish = true;
    }

    public boolean isTravelTabActive() {
        // False for any panel other than TravelPanel.
        if (bottomPanel instanceof TravelPanel) {
            return ((TravelPanel) bottomPanel).isPickupType();
        }
        return false;
    }

    @Override
    public void onCityChanged(String cityCode) {
        // Fired by the city picker: the panel city id, coupon, situation data and home popup are
        // all reloaded for the new code.
        if (bottomPanel != null) {
            bottomPanel.setCityId(cityCode);
        }
        presenter.fetchHomeCoupon(cityCode);
        presenter.loadSituation(callBean.situationsBean, cityCode);
        presenter.loadHomeMainPop(cityCode);

    }

    /**
     * 是否设置了起点
     */
    public boolean isTravelStartSet(boolean isAirport) {
        // Reads as (start address set and airport) or (fly start set and not airport); getCallBean
        // can run twice here, each time triggering the panel's onRefresh.
        if (getCallBean().mStartAddressInfo != null && isAirport || getCallBean().mStartAddressFly != null && !isAirport) {
            Logger.i("HomeFt", "isTravelStartSet 差旅接机，火车，起点选中了");
            return true;
        }
        return false;
    }

    public boolean isTravelOrder() {
        // Situation id 8 marks a travel order; many snapping and positioning rules here apply only
        // then.
        return callBean != null && callBean.situationsBean != null && callBean.situationsBean.getId() == 8;
    }

    @Override
    protected void initData() {
        // Needs mapFragment, middleView, bottomPanel and securityView from setListeners; the map
        // is cleared before the fence overlay attaches to it.
        mapFragment.clear(true);
        serviceAreaChecker = new AddressFenceOverlay(mapFragment.getMap());
        // Situation id 0 gives pay type 3 with the self-pay tip; any other id gives pay type 2 and
        // starts the location permission flow, which only this branch does.
        if (callBean.situationsBean.getId() == 0) {
            callBean.payType = 3;
            middleView.setLeftText(activity.getString(R.string.business_person_self));
            identityTipManager = new SelfPayDialog(this);
        } else {
            callBean.payType = 2;
            middleView.setLeftText(activity.getString(R.string.business_person_company));
            openPermissionFlow();
        }
        cityPicker = new CityPickerClickListener(this, activity, mapFragment).setCityChangeListener(this).bindView((TextView) findView(R.id.tv_home_city));
        // Any predefined route is applied before the tabs are built for the pay type and the
        // recommend point is set up.
        refreshStartEnd();
        bottomPanel.refreshTabs(callBean.payType);
        presenter.initRecommendPoint();
        securityView.setBizInfo(SecurityBizType.GONG_WU, "", "", "", "");
    }

    public boolean isTravelReady() {
        if (bottomPanel instanceof TravelPanel) {
            return ((TravelPanel) bottomPanel).isFlyType();
        }
        return false;
    }

    public boolean isTravelLimited() {
        if (bottomPanel instanceof TravelPanel) {
            return ((TravelPanel) bottomPanel).isTerminalType();
        }
        return false;
    }

    public void openFlyPage() {
        // Opens FlyFragment with request code 4, handled by the flight branch of onFragmentResult.
        startFragmentForResultWithAnim(4, FlyFragment.newInstance(), R.anim.page_anim_bottom_in, 0, 0, R.anim.page_anim_bottom_out);
    }

    public void setAutoRefresh(boolean foced) {
        // Forwards the flag to presenter.openSearchPage.
        presenter.openSearchPage(foced);
    }

    public void openTrainPage(int requestCode, int type, boolean notCallRecommendPoint) {
        // When the flag is set and a recommendation is showing, the tap only hides it.
        if (notCallRecommendPoint && presenter.recommendManager != null && presenter.recommendManager.isShowing()) {
            presenter.recommendManager.hide();
            return;
        }
        openTrainList(requestCode, type, notCallRecommendPoint);
    }

    protected void initMap() {
        // The element delegate is configured once; the touch and camera listeners are reattached
        // on each map load.
        if (mapElementDelegate == null) {
            mapElementDelegate = MapDelegateHelper.configureMapDelegate(mapFragment);
        }
        mapFragment.getMap().setOnMapTouchListener(this);
        mapFragment.getMap().setOnCameraChangeListener(new CameraChangeAdapter() {
            @Override
            public void onCameraChange(CaocaoCameraPosition cameraPosition) {
                super.onCameraChange(cameraPosition);
                // onCameraMoving runs before lastCameraLatLng is updated, so it compares against
                // the previous event.
                onCameraMoving(cameraPosition);
                if (cameraPosition != null) {
                    lastCameraLatLng = cameraPosition.getTarget();
                }
                if (presenter != null) {
                    presenter.resumeRecommendPoint();
                }
            }

            @Override
            public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
                super.onCameraChangeFinish(cameraPosition);
                // touchedMap is cleared only after onCameraIdle, so requestRecommendCars called
                // from it still sees a touch-driven move.
                HomeFragment.this.onCameraIdle(cameraPosition);
                touchedMap = false;
            }
        });
        if (!mapInitialized) {
            mapFragment.moveTo(getDefaultZoom());
            mapInitialized = true;
        }
        // After layout the map center follows the bottom bar: y = map height / 2 - bar height / 2
        // + 44 dp. With a 2000 px map, a 600 px bar and 132 px for 44 dp: y = 1000 - 300 + 132 =
        // 832, the middle view shifts by -168, and the recommend padding is (1000 - 832) * 2 =
        // 336.
        bottomBarView.post(new Runnable() {
            @Override
            public void run() {
                int y = MapHeightUtils.getMapViewHeight(mapFragment) / 2 -
                        bottomBarView.getHeight() / 2 + SizeUtil.dpToPx(44);
                int width = DeviceUtil.getWidth();
                int x = width / 2;
                mapFragment.getMap().setPointToCenter(x, y);
                findView(R.id.rl_middle_container).setTranslationY(-bottomBarView.getHeight() / 2 + SizeUtil.dpToPx(44));
                if (presenter != null) {
                    presenter.setRecommendPadding((mapFragment.getMap().getMapView().getHeight() / 2 - y) * 2);
                }
            }
        });
        // Delayed by 200 ms, so it normally runs after the center-point runnable above.
        bottomBarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHomeState();
            }
        }, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries an updated customer rule, which refreshes the tabs, the situation
        // data and the rule card; code 101 is the end-confirm page opened by setAddressExistFlag.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            if (callBean == null || callBean.situationsBean == null) {
                return;
            }
            CustomerRuleBean customerRuleBean = (CustomerRuleBean) data.getSerializableExtra("rule");
            callBean.situationsBean.setCustomerRule(customerRuleBean);
            if (bottomPanel != null) {
                bottomPanel.refreshTabs(callBean.payType);
                presenter.loadSituation(callBean.situationsBean, bottomPanel.cityId);
            }
            if (ruleManager != null) {
                ruleManager.bindSituation(callBean.situationsBean);
            }
        } else if (requestCode == 101) {
            AddressInfo endPoint = (AddressInfo) data.getSerializableExtra("RESULT");
            if (endPoint != null) {
                applyEndAddress(endPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.positioning) {
            UXDetector.event("J46004489");
            // userTouched is reset first, so later location results may move the camera again even
            // if the rest of this branch returns early.
            userTouched = false;
            if (!PermissionUtil.checkLocationPermission()) {
                return;
            }
            // A travel order with recommendation locked ignores the tap.
            if (isTravelOrder() && !recommendPointEnabled) {
                Logger.i("HomeFt", "差旅单并且当前地图不可移动，不响应当前定位操作");
                return;
            }
            presenter.clearRecommendPoint();

            // A type -7 start only restores the default zoom without moving.
            if (startAddress != null && startAddress.getType() == -7) {
                mapFragment.animateTo(getDefaultZoom());
                return;
            }
            // With a known location the panel collapses and the camera follows it with active
            // false; without one the location service restarts.
            if (currentLocation != null) {
                setBottomExpanded(false);
                setFollowState(true, false);
                mapMarkerHelper.animateToLocation(mapFragment, currentLocation);
            } else {
                Logger.i("HomeF", "有定位权限，但是没有定位数据,强制重新定位");
                LocationService.getInstance().restart();
            }
        } else if (id == R.id.img_help) {
            Tracker.trackClick("J161127", null);
            // The help page gets the user id, token and phone filled into its query by
            // MessageFormat.
            WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/safe/call-the-police-home?uid={0}&token={1}&phone={2}",
                    UserManager.getUserId(), UserManager.getToken(), UserManager.getPhone()), false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy.
        GpsAndNetWorkUtils.registerNetworkStatusChangedListener(this);
    }

    @Override
    public void onDestroy() {
        // Also detaches the map touch listener and unregisters from events and network changes.
        super.onDestroy();
        if (middleView != null) {
            middleView.destroy();
        }
        if (mapFragment != null && mapFragment.getMap() != null) {
            (mapFragment.getMap()).setOnMapTouchListener(null);
        }
        EventBus.getDefault().unregister(this);
        GpsAndNetWorkUtils.unregisterNetworkStatusChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the self-pay tip, removes the location listener and notifies the presenter;
        // exceptions from the last two are ignored.
        Logger.i("HomeFt", "onDestroyView");
        super.onDestroyView();
        if (identityTipManager != null) {
            identityTipManager.dismissDialog();
        }
        try {
            // The listener may be added in initView2 or when the permission flow finishes.
            LocationService.getInstance().removeListener(this);
            presenter.notifyDestroy();
        } catch (Throwable throwable) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(SearchRouteInfo info) {
        // Search results arrive as events; only those naming this fragment's tag are handled, with
        // their position as the request code and RESULT_OK.
        if (info == null) {
            return;
        }
        if (TextUtils.equals(fragmentTag, info.getName())) {
            onFragmentResult(info.getPosition(), Activity.RESULT_OK, info.getIntent());
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        // A press while visible marks the map as touched, resets the bar state and cancels
        // recommendation and the camera target; a move pauses recommendation. Every event then
        // reaches the middle view, sets follow and active to true, and collapses the panel.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isVisible()) {
            touchedMap = true;
            userTouched = true;
            resetTouchFlag();
            Tracker.trackEvent("J163182");
            presenter.cancelRecommendPoint();
            mapMarkerHelper.resetTarget();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            presenter.pauseRecommendPoint();
            userTouched = true;
        }
        middleView.onMapTouch(event);
        setFollowState(true, true);
        setBottomExpanded(false);
    }

    @Override
    public void onNetworkChanged() {
        // Each change is tracked with whether the panel exists. After reconnecting, a
        // HomeOrderPanel that cannot start yet re-requests hot points at the camera target;
        // exceptions are swallowed.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", bottomPanel == null ? "bottom null" : "not null");
            Tracker.trackCustomEvent("F200408", "", map);
            if (getActivity() == null || bottomPanel == null) {
                return;
            }
            if (GpsAndNetWorkUtils.isNetworkConnected(getActivity())) {
                if (!bottomPanel.canStartNow() && bottomPanel instanceof HomeOrderPanel) {
                    Logger.i("HomeFt", "网络恢复，有网络了，起点未赋值，重新请求推荐上车点");
                    setFollowState(true, false);
                    presenter.clearRecommendPoint();
                    CaocaoCameraPosition mapStatue = mapFragment.getMap().getCameraPosition();
                    presenter.requestHotPoint(mapStatue.getTarget().lat, mapStatue.getTarget().lng, true, false);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(int what, CaocaoAddressInfo address, CaocaoLatLng location) {
        // Ignored while invisible; what 0 marks a usable result, and refreshHomeState calls this
        // with a null raw location.
        if (!isVisible()) {
            return;
        }
        // Only with a raw location: a city change reloads skins and the my-location marker is
        // drawn.
        if (what == 0 && location != null && mapFragment != null) {
            if (!TextUtils.equals(cityCode, address.getCityCode())) {
                UXSkin.loadSkins(UserManager.getUserId(), LocationHelper.getCityCode(), null);
            }
            cityCode = address.getCityCode();
            mapFragment.showMyLocationMarker(location, 0f);
        }
        middleView.updateLocationAccuracy(isAccurateLocation(address));
        if (what == 0 && address != null) {
            Logger.i("HomeFt", "首页定位回调：" + address);
            // The first result creates currentLocation and may move the camera if shouldAutoLocate
            // allows; later results update it in place.
            if (currentLocation == null) {
                currentLocation = new LocationInfo(address.getLat(), address.getLng(), address.getAccuracy());
                currentLocation.cityCode = address.getCityCode();
                if (shouldAutoLocate()) {
                    setFollowState(true, false);
                    mapMarkerHelper.animateToLocation(mapFragment, currentLocation);
                }
            } else {
                currentLocation.lat = address.getLat();
                currentLocation.lng = address.getLng();
                currentLocation.accuracy = address.getAccuracy();
                currentLocation.cityCode = address.getCityCode();
            }
            // A predefined start stops here, so the camera is never recentred automatically.
            if (RouteValidator.hasStartLocation(startEndLocation)) {
                return;
            }
            // Set by the permission flow; the first result after it recentres once and clears
            // recommendation.
            if (needCenterOnLocate) {
                needCenterOnLocate = false;
                CaocaoLatLng caocaoLatLng = new CaocaoLatLng(address.getLat(), address.getLng());
                setFollowState(true, false);
                mapMarkerHelper.animateToPoint(mapFragment, caocaoLatLng);
                presenter.clearRecommendPoint();
            }
            // Automatic following runs only until the user touches the map or picks an address;
            // the positioning button resets this.
            if (!userTouched) {
                CaocaoLatLng caocaoLatLng = new CaocaoLatLng(address.getLat(), address.getLng());
                boolean needFollow = false;
                // With auto-follow on, the first result never follows because there is no previous
                // one. Examples: previous accuracy 50, new 30, distance 8 > 5, so the camera
                // follows; previous 30, new 80, distance 150 not above 200, so it stays.
                if (autoLocationOpen) {
                    if (locationDistanceLimit == 0) {
                        locationDistanceLimit = 5;
                    }
                    if (locationAccuracyLimit == 0) {
                        locationAccuracyLimit = 200;
                    }
                    //存在上次的点
                    if (lastLocationInfo != null) {
                        float distance = CCMap.getInstance().createMapUtils().calculateLineDistance(lastLocationLatLng, caocaoLatLng);
                        Logger.i("HomeFt", "定位回调 相对距离index:" + distance);
                        if (lastLocationInfo.getAccuracy() > address.getAccuracy()) {
                            if (distance > locationDistanceLimit) {
                                needFollow = true;
                                Logger.i("HomeFt", "定位回调，跟随开关开启，精度变好，距离大于" + locationDistanceLimit);
                            } else {
                                needFollow = false;
                            }
                        } else {
                            if (distance > locationAccuracyLimit) {
                                needFollow = true;
                                Logger.i("HomeFt", "定位回调，跟随开关开启，精度变差，距离大于" + locationAccuracyLimit);
                            } else {
                                needFollow = false;
                            }
                        }
                    }
                } else {
                    // With auto-follow off, every location result before a touch recentres.
                    Logger.i("HomeFt", "定位回调，定位跟随开关关闭");
                    mapMarkerHelper.animateToPoint(mapFragment, caocaoLatLng);

                }
                if (needFollow) {
                    Logger.i("HomeFt", "定位回调，触发到跟随");
                    mapMarkerHelper.animateToPoint(mapFragment, caocaoLatLng);
                } else {
                    Logger.i("HomeFt", "定位回调，不触发到跟随");
                }
            } else {
                Logger.i("HomeFt", "定位回调，activeMove is true");
            }
            // Remembered even when not followed, so the next distance is measured from here.
            lastLocationInfo = address;
            if (lastLocationLatLng == null) {
                lastLocationLatLng = new CaocaoLatLng(address.getLat(), address.getLng());
            } else {
                lastLocationLatLng.lat = address.getLat();
                lastLocationLatLng.lng = address.getLng();
            }
        } else {
            Logger.e("HomeFt", "首页定位回调：异常");
        }
    }

    public void showDynamicPopup(String jsonResult) {
        // At most one dialog at a time; the raw JSON is wrapped under "data", and the containerId
        // and conditionKey read from it must both be non-empty, with a live activity.
        if (TextUtils.isEmpty(jsonResult)) {
            Logger.i("HomeFt", "onQueryPopUpAggResult is null");
            return;
        }
        Logger.i("HomeFt", "onQueryPopUpAggResult not null");
        if (dynamicDialog != null) {
            Logger.i("HomeFt", "onQueryPopUpAggResult dynamicDialog 已存在");
            return;
        }
        Logger.i("HomeFt", "onQueryPopUpAggResult dynamicDialog 展示弹窗");
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("data", JSON.parse(jsonResult));
        Logger.i("HomeFt", "dy data:" + data.toJSONString());
        String conditionKey = RemarkTagHelper.getDynamicProtocolValue(data, "conditionKey");
        String containerId = RemarkTagHelper.getDynamicProtocolValue(data, "containerId");
        Logger.i("HomeFt", "conditionKey:" + conditionKey + "  containerId:" + containerId);
        if (getActivity() != null && !TextUtils.isEmpty(containerId) && !TextUtils.isEmpty(conditionKey)) {

            dynamicDialog = new DynamicDialog(getActivity(), containerId, conditionKey, data);
            dynamicDialog.show();
            dynamicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dynamicDialog = null;
                }
            });
        }
    }


    public void onRecommendPointChanged(APoint point) {
        // Non-travel orders only change the flight address in flight mode, taking the point's
        // label and coordinates and rebuilding the panel's arrival text.
        if (!isTravelOrder()) {
            Logger.i("HomeFt", "当前非差旅单");
            if (isFlightMode() && point != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(DateUtil2.formatWithPattern(getString(R.string.time_md_hm), callBean.fLyEndTime));
                sb.append(getString(R.string.arrive));
                sb.append(" ");
                sb.append(point.getLabel());
                bottomPanel.showReceiveFly(callBean.flyNum, sb.toString());

                flightAddress.setName(point.getLabel());
                flightAddress.setLat(point.getLatitude());
                flightAddress.setLng(point.getLongitude());
            }
            return;
        }
        // The city tab of a travel panel ignores points.
        if (bottomPanel instanceof TravelPanel && ((TravelPanel) bottomPanel).isCityType()) {
            Logger.i("HomeFt", "当前选择的tab为其他，忽略");
            return;
        }
        Logger.i("HomeFt", "当前类型code：" + callCode);
        if (point != null) {
            Logger.i("HomeFt", "apoint type：" + point.getRecommendType());
        }
        // Only after station, flight, train or city picks. Neither a stored nor a new point locks
        // scrolling; a point with recommendType 1 unlocks it and updates the coordinates; any
        // other case locks it.
        if (callCode == 11 || callCode == 9 || callCode == 8 ||
                callCode == 10 || callCode == 4 || callCode == 3
        ) {
            if (recommendPoint == null && point == null) {
                MapStateUtils.setScrollEnabled(mapFragment, false);
                recommendPointEnabled = false;
            } else if (point != null && point.getRecommendType() == 1) {
                MapStateUtils.setScrollEnabled(mapFragment, true);
                recommendPointEnabled = true;
                updateRecommendLatLng(point);
            } else {
                MapStateUtils.setScrollEnabled(mapFragment, false);
                recommendPointEnabled = false;
            }
            // The first point becomes recommendPoint. Later, a null point sends the camera back; a
            // point with the same rule id replaces it, and another rule id sends the camera back
            // to the first point.
            if (recommendPoint == null && point != null) {
                recommendPoint = point;
                Logger.i("HomeFt", "onRpManagerResult 第一次吸附");
                updateRecommendLatLng(point);
                if (bottomPanel instanceof TravelPanel) {
                    ((TravelPanel) bottomPanel).onAddressPicked(point.getLabel());
                }
            } else if (point == null && recommendPoint != null) {
                Logger.i("HomeFt", "后续吸附，未吸附到场站点");
                moveToRecommendPoint();
            } else if (point != null) {
                Logger.i("HomeFt", "onRpManagerResult 后续吸附");
                if (bottomPanel instanceof TravelPanel) {
                    ((TravelPanel) bottomPanel).onAddressPicked(point.getLabel());
                }
                if (recommendPoint.getRuleId() == point.getRuleId()) {
                    recommendPoint = point;
                } else {
                    moveToRecommendPoint();
                }
            }
        } else {
            Logger.i("HomeFt", "非差旅火车站、机场起点" + callCode);
        }
    }

    public void onRecommendTapMove() {
        // Travel only: unlocks the map, takes the camera center as the new recommend location and
        // asks the presenter to search that address.
        if (!isTravelOrder()) {
            return;
        }
        MapStateUtils.setScrollEnabled(mapFragment, true);
        recommendPointEnabled = true;
        CaocaoCameraPosition cameraPosition = mapFragment.getMap().getCameraPosition();
        CaocaoLatLng center = cameraPosition.getTarget();
        recommendLatLng = center;
        presenter.searchAddressAt(center, false, null, 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRpManager(TravelUpdateEvent updateEvent) {
        // Turns the recommendation component on or off; when off, drivers are polled at the live
        // location, and the selected point and guide image are cleared.
        Logger.i("HomeFt", " updateRpManager isAutoShow:" + updateEvent.isAutoShow);
        presenter.setRecommendPointEnabled(updateEvent.isAutoShow);
        if (!updateEvent.isAutoShow) {
            Logger.i("HomeFt", "差旅场景，关闭了推荐上车点组件请求，需要补充请求附近司机");
            if (presenter != null) {
                cn.gartania.commom.DTO.map.LocationInfo info = LocationHelper.getLiveLocation();
                if (info != null) {
                    Logger.i("HomeFt", "补充请求附近司机");
                    presenter.pollNearbyDriversNow(info.getLat(), info.getLng(), info.getCityCode());
                }
            }
            if (presenter != null) {
                Logger.i("HomeFt", "尝试隐藏气泡图片");
                presenter.clearSelectedPoint();
                middleView.hideGuideImage();
            }
        }
    }

    public void setAddressExistFlag(boolean needChosd, AddressInfo endPoint) {
        // True opens the end-confirm page, whose answer returns to onActivityResult as request
        // code 101; false applies the end at once.
        if (needChosd) {
            Router.build("/business/confirmEnd")
                    .withSerializable("end_address_info", endPoint)
                    .withSerializable("city_model", UserManager.getCityModel())
                    .navigation(activity, this, 101);
        } else {
            applyEndAddress(endPoint);
        }
    }

    @Override
    protected void setListeners() {
        // initData and initView2 use the map, views, panel and helpers assigned here.
        mapFragment = activity.resetMap(true);
        middleView = (MiddleView) findView(R.id.msav_middle_start_view);
        if (middleView != null) {
            SkinViewHelper.applyWarnPopSkin(middleView);
            middleView.setHostFragment(HomeFragment.this, new MiddleView.OnCallClickListener() {
                @Override
                public void onCallClick() {
                    if (presenter != null) {
                        presenter.openWalkGuide();
                    }
                }
            });
        }
        bottomBarView = findView(R.id.frame_bottom_bar);
        CustomerRuleBean customerRuleBean = callBean.situationsBean.getCustomerRule();
        // Situation id 8 uses TravelPanel unless the customer rule's travel type is 4; for id 8
        // the rule must be non-null.
        if (callBean.situationsBean.getId() == 8 && customerRuleBean.getTravelType() != 4) {
            bottomPanel = new TravelPanel(this, contentView, callBean.situationsBean);
        } else {
            bottomPanel = new HomeOrderPanel(this, contentView, callBean.situationsBean);
        }
        bottomPanel.setStartLayoutListener(new StartLayoutListener() {
            @Override
            public void onStartLayoutChanged(boolean show) {
                presenter.onLegacyChange(show);
            }
        });
        ruleManager = new CompanyRuleCard(this, contentView);
        mapMarkerHelper = new MapCameraHelper();
        updateLogoMargin();
        securityView = (SafeCenterViewV2) findView(R.id.home_tips_security);
        // 阻塞按钮
        securityView.getClickRootView().setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }));
        securityView.setVisibilityChange(new SafeCenterViewV2.VisibilityListener() {
            @Override
            public void onHidden() {
                updateLogoMargin();
            }
        });
    }

    public void openTrainList(int requestCode, int type, boolean needCheck) {
        // Opens the train list with the given request code, seeded with the home city code or
        // null.
        startFragmentForResultWithAnim(requestCode, TrainFragment.newInstance(callBean.mHomeOtherDTO == null ? null : callBean.mHomeOtherDTO.cityCode, type), R.anim.page_anim_bottom_in, 0, 0, R.anim.page_anim_bottom_out);

    }

    public void openTravelAirportList(int requestCode) {
        startFragmentForResultWithAnim(requestCode, TravelAirportFragment.newInstance(callBean.mHomeOtherDTO == null ? null : callBean.mHomeOtherDTO.cityCode), R.anim.page_anim_bottom_in, 0, 0, R.anim.page_anim_bottom_out);
    }

    public void openAirportPage() {
        // Request code 3, seeded with the current start.
        startFragmentForResultWithAnim(3, AirportFragment.newInstance(startAddress), R.anim.page_anim_bottom_in, 0, 0, R.anim.page_anim_bottom_out);
    }

    public void onRegeocodeSuccess(CaocaoAddressInfo regeocodeResult, boolean showLoading) {
        // Creates an empty start when missing. Travel orders show status 8; other orders show 7
        // when the rule card allows the city, otherwise 8. showLoading true only stores the city
        // name; false copies the whole result into the start unless it is fixed, then refreshes
        // the city, start text and confirm state.
        Logger.i("HomeFt", " regeCodeSuccess");
        if (startAddress == null) {
            setStartAddress(new AddressInfo());
        }
        if (callBean.situationsBean.getId() == 8) {
            if (middleView != null) {
                middleView.setStatus(8, null);
            }
        } else {
            if (ruleManager != null && ruleManager.isCityAllowed(regeocodeResult.getCityCode())) {
                if (middleView != null) {
                    middleView.setStatus(7, null);
                }
            } else {
                if (middleView != null) {
                    middleView.setStatus(8, null);
                }
            }
        }
        if (showLoading) {
            startAddress.setCityName(regeocodeResult.getCityName());
            updateCityInfo(startAddress.getCityName(), startAddress.getCityCode());
        } else {
            if (isStartFixed()) {
                Logger.i("HomeFt", "忽略本次逆地理，起点固定");
                updateStartFromLocation();
            } else {
                Logger.i("HomeFt", "逆地理成功后，赋值给起点");
                AddressConverter.copyFromCaocaoAddress(regeocodeResult, startAddress);
            }
            updateCityInfo(startAddress.getCityName(), startAddress.getCityCode());
            updateStartText(1, regeocodeResult.getTitle());
            refreshBottomBar();
        }
    }


    public void showLocationError(boolean error) {
        // Only false shows status 2 with the location-error text; true returns at once.
        if (error) {
            return;
        }
        updateStartText(2, getString(R.string.location_error_choice));
    }

    private float getDefaultZoom() {
        // Zoom used for each recentre on this page.
        return 17.06f;
    }
}
