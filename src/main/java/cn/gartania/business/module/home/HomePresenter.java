/*
 * Drives the home map screen's pickup-point flow for its HomeFragment. It reverse geocodes the map
 * position, asks a recommend-point manager for nearby pickup points the pin may snap to, polls
 * nearby drivers for the map, and assembles the order before handing it to the confirm page. A
 * hot-point request is debounced on a timer and calls requestRecommendPoint; the manager's
 * onFinish callback then stores the snapped point in selectedPoint and starts searchAddressAt,
 * whose success in turn starts the driver poll. selectedPoint is the shared state read later by
 * goToConfirm, openWalkGuide and the image and parameter helpers. initRecommendPoint must run
 * first, since the recommend-point methods skip their work while recommendManager is null, and
 * destroyRecommendPoint sets it back to null.
 */
package cn.gartania.business.module.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.errors.BizErrorHandler;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.rp.FencePickerDialogFactory;
import belvivo.sdk.rp.OnPointSelectListener;
import belvivo.sdk.rp.OnRecommendSearchListener;
import belvivo.sdk.rp.PointSelector;
import belvivo.sdk.rp.RecommendPointActionListener;
import belvivo.sdk.rp.RecommendPointManager;
import belvivo.sdk.rp.RecommendPointStyleProvider;
import belvivo.sdk.rp.RecommendPointUiConfig;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.AdsorbResult;
import belvivo.sdk.rp.widget.BaseFencePickerDialog;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.response.CommonAddressIntegration;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.HomeOtherDTO;
import cn.gartania.biz.common.DTO.response.NearCar;
import cn.gartania.biz.common.DTO.response.NearDriversBean;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.DTO.response.HomeCoupon;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.R;
import cn.gartania.business.dialog.RulerAddressHolder;
import cn.gartania.business.helper.AddressCache;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.MapUtil;
import cn.gartania.business.helper.UrlParamAppender;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.home.dialog.ConfirmStartLocationDialog;
import cn.gartania.business.module.home.dialog.FenceAreaSelectDialog;
import cn.gartania.business.module.home.dialog.RuleGuideDialog;
import cn.gartania.business.module.marker.RecommendPointMarker;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.Event;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.TimeTracker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Also serves as the map's marker-click listener once setMarkerClickEnabled(true) registers it,
 * forwarding each click to the recommend-point manager.
 */
class HomePresenter extends BasePresenter2<HomeFragment> implements CaocaoOnMarkerClickListener {
    /**
     * Point the pin is currently snapped to, or null. It is written by the manager's select and
     * finish callbacks, cleared by clearSelectedPoint, and read when building the order, the guide
     * images and the walk-guide parameters.
     */
    private APoint selectedPoint;
    /**
     * Created by initRecommendPoint and set back to null by destroyRecommendPoint.
     */
    protected RecommendPointManager recommendManager;
    /**
     * Coordinates of the latest hot-point request; requestHotPointDelayed compares new coordinates
     * against them to decide whether to reset the manager's points.
     */
    public double lastLat = 0;
    public double lastLng = 0;
    /**
     * Location echoed back by the most recent onResult that carried both a location and RpInfo;
     * left unchanged when either is null.
     */
    public double resultLat = 0;
    public double resultLng = 0;
    /**
     * Counts back-to-back searches for the same pending address while the bottom bar state is
     * above zero; from the second repeat on, the search scene is forced to 5.
     */
    private int consecutiveSearchCount = 0;
    /**
     * Name of the fragment's pending address at the last search; together with the two coordinates
     * below it is compared by isSameAsLastPoint.
     */
    private String lastPointName;
    /**
     * Only ever assigned, never cleared, so goToConfirm's null check lets this dialog be created
     * at most once per presenter.
     */
    private ConfirmStartLocationDialog startLocationDialog;

    private double lastPointLat;
    private double lastPointLng;

    /**
     * Each subscription is kept so that a newer request can cancel the earlier one before it
     * delivers.
     */
    private Subscription nearbyDriversSubscription;
    private Subscription regeocodeSubscription;
    private Subscription hotPointSubscription;
    /**
     * Set by every hot-point request; tells onFinish whether to reverse geocode the raw location
     * when no point was snapped.
     */
    private boolean autoRegeocode;
    private Subscription couponSubscription;

    public HomePresenter(HomeFragment fragment) {
        super(fragment);
    }

    /**
     * Decides whether the device fix is precise enough to skip the start-location confirmation.
     * Thresholds come from remote config and fall back to 600 for location type 6 and 100
     * otherwise when the config value is zero or absent. Example: a live fix with accuracy 150
     * passes under type 6 (150 < 600) but fails for any other type (150 >= 100). A cached fix is
     * always judged by the general threshold, and with no fix at all the result is false, which
     * counts toward showing the dialog.
     */
    private boolean isLocationAccurate() {
        JSONObject confirmStartLocationConfig = RemoteConfigManager.getConfig("confirm_start_location");
        int stationAccuracy = confirmStartLocationConfig.getIntValue("stationAccuracy");
        int accuracy = confirmStartLocationConfig.getIntValue("accuracy");
        if (stationAccuracy == 0) {
            stationAccuracy = 600;
        }
        if (accuracy == 0) {
            accuracy = 100;
        }
        LocationInfo locationInfo = LocationHelper.getLiveLocation();
        if (locationInfo != null) {
            if (locationInfo.getLocationType() == 6) {
                return locationInfo.getAccuracy() < stationAccuracy;
            }
            return locationInfo.getAccuracy() < accuracy;
        } else if (LocationHelper.getCachedLocation() != null) {
            return LocationHelper.getCachedLocation().getAccuracy() < accuracy;
        }
        return false;
    }

    /**
     * Feature switch for the confirmation dialog; only the config value 1 turns it on.
     */
    private boolean isConfirmStartLocationOpen() {
        JSONObject confirmStartLocationConfig = RemoteConfigManager.getConfig("confirm_start_location");
        return confirmStartLocationConfig.getIntValue("isOpen") == 1;
    }

    /**
     * Chooses the realistic pictures for the order from a single source, in priority order: the
     * cover image, else the first route image, else the whole images array. The JSON string and
     * route name are written only for order types other than 3. The route name is taken from the
     * point's label even when goToConfirm has already set it.
     */
    private void fillRouteImages(final APoint selectedPoint, CallBean callBean) {
        JSONArray realisticPics = new JSONArray();
        if (selectedPoint != null) {
            if (!TextUtils.isEmpty(selectedPoint.getCoverImageUrl())) {
                realisticPics.add(selectedPoint.getCoverImageUrl());
            } else if (!TextUtils.isEmpty(selectedPoint.getFirstRouteImage())) {
                realisticPics.add(selectedPoint.getFirstRouteImage());
            } else if (!CollectionUtil.isArrayEmpty(selectedPoint.getImages())) {
                realisticPics.addAll(Arrays.asList(selectedPoint.getImages()));
            }
        }

        if (callBean != null && callBean.mOrderType != 3) {
            callBean.realisticPic = realisticPics.toJSONString();
            if (selectedPoint != null) {
                callBean.guide_routeName = selectedPoint.getLabel();
            }
        }
    }

    /**
     * Sends one recommend-point search for the given coordinates, using the fragment's start city
     * code and start POI id. First it compares the fragment's pending address with the one
     * recorded by the previous search. With the config switch on and a bottom bar state above
     * zero, a first repeat keeps the state (count 1) and a second repeat sends scene 5 (count 2).
     * Any mismatch, a state of 0 or the switch off resets the count. Any exception is caught and
     * printed.
     */
    private void requestRecommendPoint(final double lat, final double lng, String poiId) {
        // Returns without searching while the fragment reports pageVisible.
        if (null != fragment && fragment.pageVisible) {
            Logger.i("HomePr", "地图页hide，不响应推荐上车点请求");
            return;
        }

        // Exact coordinate equality with the snapped point means the pin has not left it, so a new
        // search would only repeat the current result.
        if (selectedPoint != null && selectedPoint.getLatitude() == lat && selectedPoint.getLongitude() == lng) {
            Logger.i("HomePr", "在同一个吸附点，不进行推荐上车点请求");
            return;
        }

        try {
            int bottomBarState = fragment.getBottomBarState();
            JSONObject resPointsCfg = RemoteConfigManager.getConfig("gb_search_res_points_cfg");

            if (resPointsCfg.getBooleanValue("isOpen")) {
                if (bottomBarState > 0 && isSameAsLastPoint()) {
                    consecutiveSearchCount++;
                    if (consecutiveSearchCount > 1) {
                        bottomBarState = 5;
                    }
                } else {
                    consecutiveSearchCount = 0;
                }
            } else {
                consecutiveSearchCount = 0;
            }

            RecommendPointManager.RequestParams search = new RecommendPointManager.RequestParams()
                    .setLat(lat)
                    .setLng(lng)
                    .setCityCode(fragment.getStartCityCode())
                    .setScene(bottomBarState)
                    .setPoiId(fragment.getStartPoiId());

            recommendManager.search(search);

            // Recorded after the search so the next call compares against the address used for
            // this one; a null pending address keeps the earlier record.
            if (fragment.getPendingAddress() != null) {
                lastPointName = fragment.getPendingAddress().getName();
                lastPointLat = fragment.getPendingAddress().getLat();
                lastPointLng = fragment.getPendingAddress().getLng();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the start-location confirmation once at a time: a call while it is already showing
     * does nothing. It reads callBean.mStartAddressInfo, which goToConfirm checks for order type
     * 1, the only type that reaches here. Confirming performs the same tracking, navigation and
     * order reset as goToConfirm's direct branch.
     */
    private void showConfirmStartLocationDialog(CallBean callBean, String approvalId) {
        if (startLocationDialog != null
                && startLocationDialog.getDialog() != null
                && startLocationDialog.getDialog().isShowing()) {
            return;
        }
        startLocationDialog = new ConfirmStartLocationDialog(
                callBean.mStartAddressInfo.getName(),
                callBean.mStartAddressInfo.getLat(),
                callBean.mStartAddressInfo.getLng()
        );

        startLocationDialog.setOnConfirmStartLocationListener(new ConfirmStartLocationDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                HashMap parma = new HashMap<String, String>();
                parma.put("param1", "" + callBean.mOrderType);
                Tracker.trackEventWithParams("F200109", "", parma);
                fragment.navigateToNoAnim(ConfirmFragment.newInstance(callBean, approvalId));
                fragment.resetOrder();
            }
        });

        startLocationDialog.show(fragment.activity.getSupportFragmentManager(), "confirmStartLocation");
    }

    /**
     * Fetches nearby drivers after delayMs and pushes them to the map, then schedules itself again
     * 10000 ms later for as long as the lifecycle event is RESUME. Cancelling the previous
     * subscription first keeps a single polling chain alive, so a new position replaces the old
     * poll rather than adding a second one.
     */
    private void pollNearbyDrivers(final double lat, final double lng, final String cityCode, final APoint point, int delayMs) {
        cancelNearbyPolling();
        nearbyDriversSubscription = Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<BaseEntity<NearCar>>>() {
                    @Override
                    public Observable<BaseEntity<NearCar>> call(Long aLong) {
                        return BusinessApi
                                .getInstance()
                                .fetchNearCars(lat, lng, null, null, cityCode, null, String.valueOf(fragment.bottomPanel.tabType), "1", null);
                    }
                })
                .compose(bindToLifecycle())
                .subscribe(new BusinessSubscriber<NearCar>() {
                    @Override
                    protected void onCCSuccess(final NearCar bean) {
                        // A null driver list sends time -1 and no elements, so the map clears its
                        // drivers.
                        if (bean.getNearByDriverVOs() == null) {
                            fragment.updateMapElements(-1, new ArrayList<CaocaoMapElement>(), point);
                        } else if (bean.getNearByDriverVOs().size() == 0) {
                            // An empty list sends the server time, or -1 when the server sent 0.
                            int time = bean.getTime() != 0 ? bean.getTime() : -1;
                            fragment.updateMapElements(time, new ArrayList<CaocaoMapElement>(), point);
                        } else {
                            final ArrayList<NearDriversBean> drivers = bean.getNearByDriverVOs();
                            final ArrayList<CaocaoMapElement> elements = new ArrayList<>();
                            CaocaoMapElement element;
                            for (NearDriversBean driver : drivers) {
                                String icon = driver.getIcon();

                                // A driver without its own icon uses the response's default icon;
                                // each element is keyed by the driver number.
                                if (TextUtils.isEmpty(icon)) {
                                    icon = bean.getDefaultIcon();
                                }

                                element = new CaocaoMapElement(
                                        driver.getDriverNo() + "",
                                        (float) driver.getDirection(),
                                        driver.getLt(),
                                        driver.getLg(),
                                        icon
                                );
                                elements.add(element);
                            }
                            fragment.updateMapElements(bean.getTime(), elements, point);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String errorMsg) {
                        super.onFailed(code, errorMsg);
                        // Failure tips are shown only while resumed, and which text appears
                        // depends on location permission.
                        if (eventSubject.getValue() == Event.RESUME) {
                            if (fragment.hasLocationPermission()) {
                                fragment.showStatusTip(getString2(R.string.business_home_on_car_here));
                            } else {
                                fragment.showStatusTip(getString2(R.string.tap_green_point_location_not_allow));
                            }
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // The next poll is scheduled only while resumed, so a paused page ends the
                        // chain after its current request.
                        if (eventSubject.getValue() == Event.RESUME) {
                            pollNearbyDrivers(lat, lng, cityCode, point, 10000);
                        }
                    }
                });
    }

    private void cancelNearbyPolling() {
        if (nearbyDriversSubscription != null) {
            nearbyDriversSubscription.unsubscribe();
        }
    }

    /**
     * True only when a previous search recorded a name and the pending address has the same name
     * and exactly equal coordinates; any null makes it false.
     */
    private boolean isSameAsLastPoint() {
        AddressInfo pendingAddress = fragment.getPendingAddress();
        return lastPointName != null
                && pendingAddress != null
                && lastPointName.equals(pendingAddress.getName())
                && lastPointLat == pendingAddress.getLat()
                && lastPointLng == pendingAddress.getLng();
    }

    /**
     * Wraps the common-address call so it emits a single entity and completes: success gives code
     * 0 with the data, failure gives the error code and message with null data. Turning failures
     * into items instead of errors keeps the zip in loadSituation from failing when only this
     * request fails.
     */
    private Observable<BaseEntity<CommonAddressIntegration>> fetchCommonAddress(final String cityId) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity<CommonAddressIntegration>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<CommonAddressIntegration>> subscriber) {
                BusinessApi.getInstance().fetchCommonAddress(cityId).subscribe(new BusinessSubscriber<CommonAddressIntegration>() {
                    @Override
                    protected void onCCSuccess(CommonAddressIntegration data) {
                        BaseEntity<CommonAddressIntegration> entity = new BaseEntity<>();
                        entity.code = 0;
                        entity.data = data;
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        BaseEntity<CommonAddressIntegration> entity = new BaseEntity<>();
                        entity.code = errCode;
                        entity.data = null;
                        entity.message = errMsg;
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Same wrapping for the situation rule query. ruleId and travelCreateTime may be null, since
     * loadSituation passes them only when non-zero.
     */
    private Observable<BaseEntity<SituationRuler>> fetchSituationRuler(final int situationId, final String cityId, final Long ruleId, final Long travelCreateTime) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity<SituationRuler>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<SituationRuler>> subscriber) {
                BusinessApi2.getInstance().querySituationRule(situationId, cityId, ruleId, travelCreateTime).subscribe(new BusinessSubscriber<SituationRuler>() {
                    @Override
                    protected void onCCSuccess(SituationRuler data) {
                        BaseEntity<SituationRuler> entity = new BaseEntity<>();
                        entity.code = 0;
                        entity.data = data;
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        BaseEntity<SituationRuler> entity = new BaseEntity<>();
                        entity.code = errCode;
                        entity.data = null;
                        entity.message = errMsg;
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Builds the recommend-point manager on the fragment's map and wires its callbacks into this
     * presenter. It must run before requestHotPoint and the other recommend helpers, which do
     * nothing while recommendManager is null.
     */
    public void initRecommendPoint() {
        // Custom style that uses the same green for both the primary and the secondary color.
        RecommendPointUiConfig.setStyleProvider(new RecommendPointStyleProvider() {
            @Override
            public int getLabelBackgroundRes() {
                return R.drawable.bs_recomend_point_mall_item_label_bg;
            }

            @Override
            public int getButtonBackgroundRes() {
                return R.drawable.bs_recomend_point_mall_item_btn_bg;
            }

            @Override
            public int getPrimaryColor() {
                return Color.parseColor("#19A67E");
            }

            @Override
            public int getSelectBackgroundRes() {
                return R.drawable.sdk_recomend_point_mall_item_select_bg;
            }

            @Override
            public boolean isCustomStyle() {
                return true;
            }

            @Override
            public int getSecondaryColor() {
                return Color.parseColor("#19A67E");
            }
        });

        RecommendPointManager.Builder builder = new RecommendPointManager.Builder();

        recommendManager = builder.setContext(CommonUtil.getContext())
                .setActivity(fragment.activity)
                .setMarkerAdapter(new RecommendPointMarker())
                .setFencePickerDialogFactory(new FencePickerDialogFactory() {
                    @Override
                    public BaseFencePickerDialog create(@NonNull Context context, BaseFencePickerDialog.PickerData pickerData, int areaType, int areaIndex) {
                        return new FenceAreaSelectDialog(context, pickerData, areaType, areaIndex);
                    }
                })
                .setActionListener(new RecommendPointActionListener() {
                    // Area taps open the train list when the travel-order, travel-tab and
                    // travel-limited checks all hold. They open the airport list when the
                    // travel-ready check holds in place of the limited one, and the ordinary start
                    // search otherwise.
                    @Override
                    public void onAreaClick() {
                        Tracker.trackEvent("J163165", null);

                        if (fragment.isTravelOrder() && fragment.isTravelTabActive() && fragment.isTravelLimited()) {
                            fragment.openTrainList(9, 1, true);
                        } else if (fragment.isTravelOrder() && fragment.isTravelTabActive() && fragment.isTravelReady()) {
                            fragment.openTravelAirportList(11);
                        } else {
                            fragment.openStartSearch();
                        }
                    }

                    @Override
                    public void onShow() {
                        Tracker.trackEvent("J163163", null);
                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onConfirm() {
                        Tracker.trackEvent("J163164", null);
                    }
                })
                .setPointSelector(new PointSelector() {
                    // Picks the candidate with the highest POI similarity, keeping the first on
                    // ties, and accepts it only above 90. Example: similarities 80, 95, 95 pick
                    // the first 95; 80 and 90 pick nothing, since 90 is not above 90. An empty
                    // list, or one whose similarities are all 0 or below, returns null.
                    @Override
                    public APoint select(List<APoint> list) {
                        int similarity = 0;
                        APoint maxSimilarityPoint = null;
                        for (APoint aPoint : list) {
                            if (aPoint.getPoiSimilarity() > similarity) {
                                similarity = aPoint.getPoiSimilarity();
                                maxSimilarityPoint = aPoint;
                            }
                        }
                        if (maxSimilarityPoint != null && maxSimilarityPoint.getPoiSimilarity() > 90) {
                            return maxSimilarityPoint;
                        }
                        return null;
                    }
                })
                .setMap(fragment.mapFragment.getMap())
                .build();

        // Snapping is on from build time; setRecommendPointEnabled can toggle the manager later.
        recommendManager.setEnabled(true);
        recommendManager.setAdsorbEnabled(true);
        recommendManager.setOnPointSelectListener(new OnPointSelectListener() {
            @Override
            public void onPointSelected(APoint selectedPoint) {
                // The parameter shadows the field, hence the explicit HomePresenter.this
                // assignment; a null selection leaves the current point untouched.
                if (selectedPoint != null) {
                    HomePresenter.this.selectedPoint = selectedPoint;
                    if (fragment != null) {
                        fragment.showGuideImage();
                    }
                }
            }
        });

        recommendManager.setOnRecommendSearchListener(new OnRecommendSearchListener() {
            @Override
            public void onStart(CaocaoLatLng location) {
                if (location != null) {
                    Logger.i("HomePr", "请求推荐上车点 onStart：" + location);

                    HashMap param = new HashMap<String, String>();
                    param.put("param1", "" + location.getLat());
                    param.put("param2", "" + location.getLng());
                    Tracker.trackEventWithParams("F200200", "", param);
                }
            }

            @Override
            public void onResult(@Nullable CaocaoLatLng location, @Nullable RpInfo rpInfo, @Nullable List<APoint> points) {
                Logger.i("HomePr", "请求推荐上车点 onResult");
                // Both the location and RpInfo must be present before the result coordinates are
                // recorded.
                if (location != null && rpInfo != null) {
                    resultLat = location.getLat();
                    resultLng = location.getLng();
                    Logger.i("HomePr", "请求推荐上车点 onResult" + " lat:" + location.getLat() + "  lng:" + location.getLng());
                }
                // Points are shown only for recommend type 1 with a non-empty list. Any other
                // outcome dismisses the address popup for good; with points, or on cleanup, it is only hidden.
                if (rpInfo != null && rpInfo.getRecommendType() == 1 && points != null && points.size() > 0) {
                    Logger.i("HomePr", "==points size > 0==");
                    fragment.dismissAddressPopup(false);
                    HashMap param = new HashMap<String, String>();
                    param.put("param1", "" + points.size());
                    Tracker.trackEventWithParams("F200201", "", param);
                } else {
                    Logger.i("HomePr", "==points size = 0==");
                    fragment.dismissAddressPopup(true);
                }
            }

            @Override
            public void onFinish(AdsorbResult result) {
                // A null result clears the selection and nothing else, so no geocode or driver
                // poll follows.
                if (result == null) {
                    Logger.i("HomePr", "请求推荐上车点 onFinish result is null");
                    selectedPoint = null;
                    return;
                }
                // This assigns the presenter's field, because no parameter shadows it here.
                selectedPoint = result.getPoint();
                CaocaoLatLng l = result.getLatLng();
                fragment.onRecommendPointChanged(selectedPoint);

                // Without a snapped point, the raw location is geocoded only when the latest
                // hot-point request asked for it. With a point, its coordinates are always
                // geocoded, and the point is passed so the address takes the point's label and POI
                // id.
                if (selectedPoint == null) {
                    fragment.hideGuideImage();
                    if (autoRegeocode) {
                        searchAddressAt(l, false, null, 0);
                    }
                    Logger.i("HomePr", "请求推荐上车点 onFinish 不吸附");
                    HashMap<String, String> param = new HashMap<>();
                    param.put("param1", "0");
                    param.put("param2", "0");
                    Tracker.trackEventWithParams("F200202", "", param);
                } else {
                    l = new CaocaoLatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude());
                    Logger.i("HomePr", "请求推荐上车点 onFinish 吸附在:" + l);
                    HashMap<String, String> param = new HashMap<>();
                    param.put("param1", "" + selectedPoint.getLatitude());
                    param.put("param2", "" + selectedPoint.getLongitude());
                    Tracker.trackEventWithParams("F200202", "", param);
                    searchAddressAt(l, false, selectedPoint, 0);
                }
            }
        });
    }

    /**
     * Closes the manager's dialog if it is showing; the returned flag tells the caller whether
     * anything was closed.
     */
    public boolean closeRecommendPoint() {
        boolean isRecommendShow = recommendManager != null && recommendManager.isDialogShowing();
        if (isRecommendShow) {
            recommendManager.closeDialog();
        }
        return isRecommendShow;
    }

    public void pauseRecommendPoint() {
        if (recommendManager != null) {
            recommendManager.pause();
        }
    }

    /**
     * Does nothing without a selected point. A point with neither a first route image nor a cover
     * shows the image dialog when it has images, and otherwise nothing happens. When either image
     * exists, it opens the walk-guide web page with the parameters from buildRecommendParams
     * appended.
     */
    public void openWalkGuide() {
        try {
            if (selectedPoint != null) {
                if (TextUtils.isEmpty(selectedPoint.getFirstRouteImage()) && TextUtils.isEmpty(selectedPoint.getCoverImageUrl())) {
                    if (!CollectionUtil.isArrayEmpty(selectedPoint.getImages())) {
                        new RuleGuideDialog(fragment.getContext(), selectedPoint.getImages(), selectedPoint.getLabel()).show();
                    }
                    return;
                }
                HashMap<String, String> recommendParams = buildRecommendParams();
                if (recommendParams != null) {
                    WebLinkHelper.openWebPageWithTitle(UrlParamAppender.appendParams("passenger-special/walkGuide", recommendParams), true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void resumeRecommendPoint() {
        if (recommendManager != null) {
            recommendManager.resume();
        }
    }

    /**
     * Skipped entirely while a situation with a non-zero id is active. An empty city code clears
     * the coupon at once; otherwise success shows the returned coupon and failure clears it.
     */
    public void fetchHomeCoupon(String cityCode) {
        if (fragment.callBean.situationsBean.getId() != 0) {
            return;
        }
        if (TextUtils.isEmpty(cityCode)) {
            fragment.setCoupon(null);
            return;
        }
        couponSubscription = BusinessApi2.getInstance().queryHomeCoupon(cityCode)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<HomeCoupon>() {
                    @Override
                    protected void onCCSuccess(HomeCoupon data) {
                        fragment.setCoupon(data);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        fragment.setCoupon(null);
                    }
                });
    }

    /**
     * Reports through setAddressExistFlag whether the address already exists. A request failure or
     * an unparsable response reports false, and a missing existFlag also reads as false.
     */
    public void checkExistingAddress(final AddressInfo address, int idx) {
        BusinessApi2.getInstance().queryAddressRules(address, idx, false)
                .compose(bindToLifecycle())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        fragment.setAddressExistFlag(false, address);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        try {
                            boolean existFlag = JSON.parseObject(data).getBooleanValue("existFlag");
                            fragment.setAddressExistFlag(existFlag, address);
                        } catch (Exception e) {
                            e.printStackTrace();
                            fragment.setAddressExistFlag(false, address);
                        }
                    }
                });
    }

    /**
     * Requests the popups for the single container useCarMainPop, sent as a JSON array string; a
     * failure passes null to showDynamicPopup.
     */
    public void loadHomeMainPop(String cityCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", DeviceUtil.getDeviceId());
        map.put("functionScene", "homePageHermes");
        map.put("cityCode", cityCode);

        JSONArray ids = new JSONArray();
        ids.add("useCarMainPop");

        map.put("containerIds", ids.toJSONString());
        map.put("origin", "2");

        BusinessApi2.getInstance().queryPopUpAggr(map)
                .compose(bindUntilDestroyView())
                .subscribe(new BizErrorHandler<String>() {
                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        fragment.showDynamicPopup(null);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        fragment.showDynamicPopup(data);
                    }
                });
    }

    /**
     * Reverse geocodes a position after a delay of `delays` ms on the io scheduler and delivers
     * the address on the main thread. cancelPendingRequests runs first, so an earlier geocode or
     * debounced hot-point search cannot land after this one, and the manager is reset. A geocode
     * error code other than 1000, or a null result, shows the location error and emits nothing. On
     * success the fragment receives the address and driver polling starts 500 ms later at its
     * coordinates.
     */
    public void searchAddressAt(final CaocaoLatLng latLng, final boolean isCenter, final APoint point, int delays) {
        cancelPendingRequests();
        Logger.i("HomePr", "regeocodeSearch");

        // For non-center lookups, the start text shows the loading string until the result
        // arrives.
        if (!isCenter) {
            fragment.updateStartText(3, getString2(R.string.start_loading));
        }
        regeocodeSubscription = Observable.timer(delays, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<CaocaoAddressInfo>>() {
                    @Override
                    public Observable<CaocaoAddressInfo> call(Long aLong) {
                        return Observable.create(new Observable.OnSubscribe<CaocaoAddressInfo>() {
                            @Override
                            public void call(final Subscriber<? super CaocaoAddressInfo> subscriber) {
                                CCSearch.getInstance().createGeographyManager()
                                        .regeocodeSearch(fragment.getActivity(), latLng, new CaocaoOnRegeoListener() {
                                            @Override
                                            public void onRegeocodeSearched(CaocaoAddressInfo regeocodeResult, CaocaoLatLng latLng, int errorCode) {
                                                if (errorCode != 1000 || regeocodeResult == null) {
                                                    HashMap param = new HashMap<String, String>();
                                                    param.put("param1", "" + errorCode);
                                                    Tracker.trackEventWithParams("J163180", null, param);

                                                    fragment.showLocationError(isCenter);
                                                } else {
                                                    if (point != null) {
                                                        Logger.i("HomePr", "吸附点poiid设置：" + point.getPoiId());
                                                        regeocodeResult.setPoiId(point.getPoiId());
                                                    }
                                                    subscriber.onNext(regeocodeResult);
                                                }
                                            }
                                        });
                            }
                        });
                    }
                })
                .compose(bindUntilDestroyView())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CaocaoAddressInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.showLocationError(isCenter);
                    }

                    @Override
                    public void onNext(CaocaoAddressInfo regeocodeResult) {
                        // Overwriting the coordinates, title and POI id makes the shown address
                        // and the driver poll use the snapped point rather than the raw geocoded
                        // position.
                        if (point != null) {
                            regeocodeResult.setLat(point.getLatitude());
                            regeocodeResult.setLng(point.getLongitude());
                            regeocodeResult.setTitle(point.getLabel());
                            regeocodeResult.setPoiId(point.getPoiId());
                        }
                        fragment.onRegeocodeSuccess(regeocodeResult, isCenter);

                        pollNearbyDrivers(regeocodeResult.getLat(), regeocodeResult.getLng(), regeocodeResult.getCityCode(), point, 500);
                    }
                });
    }

    /**
     * Lighter variant for the map center. It cancels only the previous geocode, leaving the
     * recommend manager and hot-point timer alone. Failures are only tracked and no error is
     * shown, the result is always reported with isCenter true, and no driver polling starts.
     */
    public void regeocodeCenter(final CaocaoLatLng center, int delays) {
        if (regeocodeSubscription != null) {
            regeocodeSubscription.unsubscribe();
        }

        regeocodeSubscription = Observable.timer(delays, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<CaocaoAddressInfo>>() {
                    @Override
                    public Observable<CaocaoAddressInfo> call(Long aLong) {
                        return Observable.create(new Observable.OnSubscribe<CaocaoAddressInfo>() {
                            @Override
                            public void call(final Subscriber<? super CaocaoAddressInfo> subscriber) {
                                CCSearch.getInstance().createGeographyManager()
                                        .regeocodeSearch(fragment.getActivity(), center, new CaocaoOnRegeoListener() {
                                            @Override
                                            public void onRegeocodeSearched(CaocaoAddressInfo regeocodeResult, CaocaoLatLng latLng, int errorCode) {
                                                if (errorCode != 1000 || regeocodeResult == null) {
                                                    HashMap param = new HashMap<String, String>();
                                                    param.put("param1", "" + errorCode);
                                                    Tracker.trackEventWithParams("J163180", null, param);
                                                } else {
                                                    subscriber.onNext(regeocodeResult);
                                                }
                                            }
                                        });
                            }
                        });
                    }
                })
                .compose(bindUntilDestroyView())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CaocaoAddressInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CaocaoAddressInfo regeocodeResult) {
                        fragment.onRegeocodeSuccess(regeocodeResult, true);
                    }
                });
    }

    /**
     * Tears down in order: stop driver polling, reset and destroy the manager, cancel any
     * debounced search, then null the field so the other recommend methods become no-ops. A second
     * call returns at once.
     */
    public void destroyRecommendPoint() {
        if (recommendManager == null) {
            return;
        }
        cancelNearbyPolling();
        recommendManager.reset();
        recommendManager.destroy();
        if (hotPointSubscription != null) {
            hotPointSubscription.unsubscribe();
        }
        recommendManager = null;
    }

    public void clearRecommendPoint() {
        if (recommendManager != null) {
            recommendManager.clearPoints();
        }
    }

    /**
     * Only the bottom padding is applied; left, top and right are always 0.
     */
    public void setRecommendPadding(int bottomPadding) {
        if (recommendManager != null) {
            recommendManager.setPadding(0, 0, 0, bottomPadding);
        }
    }

    /**
     * Registers this presenter as the map's marker-click listener, or removes it, so that clicks
     * reach onMarkerClick. Returns quietly if the fragment, the map fragment or the map is
     * missing.
     */
    public void setMarkerClickEnabled(boolean enabled) {
        if (fragment == null) {
            return;
        }

        if (fragment.mapFragment == null) {
            return;
        }

        CaocaoMap map = fragment.mapFragment.getMap();
        if (map == null) {
            return;
        }
        map.setOnMarkerClickListener(enabled ? this : null);
    }

    public void setRecommendPointEnabled(boolean enabled) {
        if (recommendManager != null) {
            recommendManager.setEnabled(enabled);
        }
    }

    /**
     * Tracks the order only when the fields its order type needs are all set. testKey stays 0 for
     * complete orders and for order types outside 1 to 6. Example: order type 2 with a start
     * address but no mTimeLater sets testKey 2, and nothing is tracked. The situation name and
     * customer rule fields are added when present, and any exception while reading them is
     * swallowed so the event is still sent with what was collected.
     */
    public void trackCallBeanStatus() {
        CallBean callBean = fragment.getCallBean();
        if (callBean == null) {
            return;
        }

        int testKey = 0;

        switch (callBean.mOrderType) {
            case 1:
                if (callBean.mStartAddressInfo == null) {
                    testKey = 1;
                }
                break;
            case 2:
                if (callBean.mStartAddressInfo == null || callBean.mTimeLater == null) {
                    testKey = 2;
                }
                break;
            case 3:
                if (callBean.mStartAddressFly == null) {
                    testKey = 3;
                }
                break;
            case 4:
                if (callBean.mStartAddressInfo == null || callBean.mTimeSendFly == null) {
                    testKey = 4;
                }
                break;
            case 5:
            case 6:
                if (TextUtils.isEmpty(callBean.mTimeRentString) || callBean.mStartAddressInfo == null) {
                    testKey = 5;
                }
                break;
            default:
                break;
        }

        if (testKey == 0) {
            HashMap param = new HashMap<String, String>();
            param.put("param1", "" + callBean.mOrderType);

            try {
                if (callBean.situationsBean != null) {
                    param.put("param2", "" + callBean.situationsBean.getName());
                    if (callBean.situationsBean.getCustomerRule() != null) {
                        param.put("param3", "" + callBean.situationsBean.getCustomerRule().getRuleId());
                        param.put("param4", "" + callBean.situationsBean.getCustomerRule().getRuleName());
                    }
                }
            } catch (Throwable throwable) {
            }

            Tracker.trackEventWithParams("J45203636", "", param);
        }
    }

    /**
     * Starts driver polling with no snapped point, after the usual 500 ms.
     */
    public void pollNearbyDriversNow(double lat, double lng, String cityCode) {
        pollNearbyDrivers(lat, lng, cityCode, null, 500);
    }

    public void cancelRecommendPoint() {
        if (recommendManager != null) {
            recommendManager.cancel();
        }
    }

    /**
     * Cancels a pending geocode and a debounced hot-point search, and resets the manager;
     * searchAddressAt calls this before every new lookup.
     */
    void cancelPendingRequests() {
        if (regeocodeSubscription != null) {
            regeocodeSubscription.unsubscribe();
        }
        if (recommendManager != null) {
            recommendManager.reset();
        }
        if (hotPointSubscription != null) {
            hotPointSubscription.unsubscribe();
        }
    }

    @Override
    public void onCleanup() {
        super.onCleanup();
        fragment.dismissAddressPopup(false);
    }

    @Override
    public void notifyDestroy() {
        // The manager's dialog is dismissed before the base class tears the presenter down.
        if (recommendManager != null && recommendManager.isDialogShowing()) {
            recommendManager.dismissDialog();
        }
        super.notifyDestroy();
    }

    public void clearSelectedPoint() {
        selectedPoint = null;
    }

    /**
     * Always consumes the click. With a manager present, it sets the follow state and marks the
     * map as user-touched before the manager handles the marker.
     */
    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        if (recommendManager == null) {
            return true;
        }

        fragment.setFollowState(true, true);
        fragment.userTouched = true;

        recommendManager.onMarkerClick(marker);
        return true;
    }

    public void openSearchPage(boolean isSrc) {
        // Uses 4 for the start and 5 for the end address, both as the page value and as the
        // request code, so the result comes back under the same code that chose the page.
        int code = isSrc ? 4 : 5;
        Router.build("/business/searchActivity")
                .withSerializable("address", fragment.startAddress)
                .withInt("page", code)
                .withBoolean("showAny", false)
                .withString("ruleId", null)
                .withInt("situationId", -1)
                .withSerializable("endAddressRange", null)
                .withBoolean("anyClickable", false)
                .withString("resultFragment", fragment.fragmentTag)
                .withInt("requestCode", code)
                .withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out)
                .navigation(fragment.getActivity(), code);
    }

    /**
     * Loads the situation's rule together with the common addresses and applies both. Ids 7 and 0
     * skip the rule request and emit an entity without rule data; other ids query the rule,
     * passing the customer rule id and travel creation time only when non-zero. Each source emits
     * a single item, so zip yields one holder, which keeps the rule and the addresses only from
     * entities with code 0.
     */
    public void loadSituation(final SituationsBean s, String cityCode) {
        final int id = s.getId();
        Observable<BaseEntity<SituationRuler>> situationRulerObservable;
        // 1. 判断情景及规则
        if (id == 7 || id == 0) {
            situationRulerObservable = Observable.create(new Observable.OnSubscribe<BaseEntity<SituationRuler>>() {
                @Override
                public void call(final Subscriber<? super BaseEntity<SituationRuler>> subscriber) {
                    subscriber.onNext(new BaseEntity<SituationRuler>());
                }
            });
        } else {
            CustomerRuleBean r = s.getCustomerRule();
            Long customRuleId = null;
            Long travelCreateTime = null;
            if (r != null && r.getRuleId() != 0) {
                customRuleId = r.getRuleId();
            }

            if (fragment.callBean.mHomeOtherDTO != null && fragment.callBean.mHomeOtherDTO.travelCreateTime != 0) {
                travelCreateTime = fragment.callBean.mHomeOtherDTO.travelCreateTime;
            }
            situationRulerObservable = fetchSituationRuler(id, cityCode, customRuleId, travelCreateTime);
        }

        // 2. 配合常用地点
        // 3. 地址本放到缓存里
        Observable.zip(
                situationRulerObservable,
                fetchCommonAddress(cityCode), new Func2<BaseEntity<SituationRuler>, BaseEntity<CommonAddressIntegration>, RulerAddressHolder>() {
                    @Override
                    public RulerAddressHolder call(BaseEntity<SituationRuler> situationRulerBaseEntity,
                                                   BaseEntity<CommonAddressIntegration> commonAddressIntegrationBaseEntity) {
                        TimeTracker.reportTimer(fragment.timerKey, "F210004");
                        RulerAddressHolder holder = new RulerAddressHolder();
                        if (situationRulerBaseEntity.code == 0) {
                            holder.ruler = situationRulerBaseEntity.data;
                        }
                        if (commonAddressIntegrationBaseEntity.code == 0) {
                            holder.commonAddress = commonAddressIntegrationBaseEntity.data;
                        }
                        return holder;
                    }
                })
                .compose(bindUntilDestroyView())
                .subscribe(new Subscriber<RulerAddressHolder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error anywhere in the chain still applies an empty rule, so the
                        // fragment always receives one.
                        fragment.applySituationRule(new SituationRuler());
                    }

                    @Override
                    public void onNext(RulerAddressHolder rulerAddressHolder) {
                        // Common addresses are cached before the rule is applied, even when the
                        // rule request failed.
                        AddressCache.cacheCommonAddresses(rulerAddressHolder.commonAddress);
                        // For id 8, an empty permanent city list is replaced by the single city
                        // from mHomeOtherDTO and the car city limit is set to 1; this path reads
                        // mHomeOtherDTO without a null check.
                        if (id == 8) {
                            if (rulerAddressHolder.ruler != null) {
                                List<SituationRuler.PermanentCityListBean> cities = rulerAddressHolder.ruler.getPermanentCityList();
                                if (cities == null || cities.size() == 0) {
                                    cities = new ArrayList<>();
                                    SituationRuler.PermanentCityListBean city = new SituationRuler.PermanentCityListBean();
                                    city.setCityName(fragment.callBean.mHomeOtherDTO.cityName);
                                    city.setCityCode(fragment.callBean.mHomeOtherDTO.cityCode);
                                    cities.add(city);
                                    rulerAddressHolder.ruler.setUseCarCityLimit(1);
                                    rulerAddressHolder.ruler.setPermanentCityList(cities);
                                }
                            }
                        }
                        fragment.applySituationRule(rulerAddressHolder.ruler);
                    }
                });

    }

    public APoint getSelectedPoint() {
        return selectedPoint;
    }

    /**
     * Returns null without a selected point. Otherwise it returns ruleId and routeName, plus
     * areaIndex URL-encoded with the platform default charset when it is non-empty. openWalkGuide
     * appends these to the walk-guide path.
     */
    public HashMap<String, String> buildRecommendParams() {
        if (selectedPoint == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("ruleId", String.valueOf(selectedPoint.getRuleId()));
        params.put("routeName", selectedPoint.getLabel());

        if (!TextUtils.isEmpty(selectedPoint.getAreaIndex())) {
            params.put("areaIndex", URLEncoder.encode(selectedPoint.getAreaIndex()));
        }

        return params;
    }

    /**
     * Route-guide points prefer the cover image, then the first route image; any point then falls
     * back to the first entry of its images. Returns an empty string when no point is selected or
     * no image is found.
     */
    public String getRecommendImageUrl() {
        if (selectedPoint == null) {
            return "";
        }
        String image = "";
        if (selectedPoint.isRouteGuide()) {
            image = selectedPoint.getCoverImageUrl();
            if (TextUtils.isEmpty(image)) {
                image = selectedPoint.getFirstRouteImage();
            }
        }

        if (TextUtils.isEmpty(image) && !CollectionUtil.isArrayEmpty(selectedPoint.getImages())) {
            image = selectedPoint.getImages()[0];
        }

        return image;
    }

    /**
     * Debounces hot-point searches with a fixed 50 ms delay.
     */
    public void requestHotPoint(final double lat, final double lng, boolean autoRegeocode, boolean autoShowRoutePop) {
        requestHotPointDelayed(lat, lng, autoRegeocode, autoShowRoutePop, 50);
    }

    /**
     * Each call cancels the previous timer, so only the last of several quick calls searches.
     * Example: calls at 0 ms and 30 ms with a delay of 50 cancel the first, and one search runs at
     * about 80 ms for the second position. Points are reset only when the position moved by
     * MapUtil.isSameLocation's test, and the new position is stored for the next comparison. Does
     * nothing before initRecommendPoint or after destroyRecommendPoint.
     */
    protected void requestHotPointDelayed(final double lat, final double lng, boolean autoRegeocode, boolean autoShowRoutePop, int delays) {
        if (recommendManager == null) {
            return;
        }

        Logger.i("HomePr", "getHotPort: lat:" + lat + "  lng:" + lng);

        // Stored before the timer starts, so the onFinish for this search sees this request's
        // choice.
        this.autoRegeocode = autoRegeocode;

        if (hotPointSubscription != null) {
            hotPointSubscription.unsubscribe();
        }

        if (!MapUtil.isSameLocation(lastLat, lastLng, lat, lng)) {
            if (recommendManager != null) {
                recommendManager.reset();
            }
        }

        lastLat = lat;
        lastLng = lng;

        hotPointSubscription = Observable.timer(delays, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Checked again because the manager may have been destroyed during the
                        // delay.
                        if (recommendManager != null) {
                            requestRecommendPoint(lat, lng, "");
                        }
                    }
                });
    }

    /**
     * Validates the order for its type and fills in its use time and its start or end address. It
     * then copies the pickup-point details and either shows the start-location confirmation or
     * navigates straight to the confirm page. Missing required fields, or an unknown type, return
     * without changing the page.
     */
    public void goToConfirm(HomeOtherDTO homeOtherDTO) {
        final CallBean callBean = fragment.getCallBean();
        switch (callBean.mOrderType) {
            case 1:
                // 实时
                if (callBean.mStartAddressInfo == null || callBean.mEndAddressInfo == null) {
                    return;
                }
                break;
            case 2:
                // 预约
                if (callBean.mStartAddressInfo == null || callBean.mEndAddressInfo == null || callBean.mTimeLater == null) {
                    return;
                }
                // Booked orders take their use time from the chosen later time.
                callBean.mUseTime = callBean.mTimeLater.getTimeInMillis();
                break;
            case 3:
                // 接机
                if (callBean.mStartAddressFly == null || callBean.mEndAddressInfo == null) {
                    return;
                }

                // Travel pickup orders keep an existing start address and fall back to the flight
                // address only when none is set; other pickup orders always take the flight
                // address.
                if (fragment.isTravelOrder()) {
                    Logger.i("HomePr", "当前为差旅接机单，起点需要修正，直接取mStartAddressInfo");
                    if (callBean.mStartAddressInfo == null) {
                        callBean.mStartAddressInfo = callBean.mStartAddressFly;
                    }
                } else {
                    callBean.mStartAddressInfo = callBean.mStartAddressFly;
                }

                // Pickup orders take their use time from fLyEndTime instead of a calendar field.
                callBean.mUseTime = callBean.fLyEndTime;
                break;
            case 4:
                // 送机
                if (callBean.mStartAddressInfo == null || callBean.mEndAddressFLy == null || callBean.mTimeSendFly == null) {
                    return;
                }

                callBean.mUseTime = callBean.mTimeSendFly.getTimeInMillis();
                // Drop-off orders copy the flight address into the end address used by the confirm
                // page.
                callBean.mEndAddressInfo = callBean.mEndAddressFLy;
                break;
            case 5:
                // 日租宝
            case 6:
                // 半日租
                if (TextUtils.isEmpty(callBean.mTimeRentString) || callBean.mStartAddressInfo == null || callBean.mTimeRent == null) {
                    return;
                }
                callBean.mUseTime = callBean.mTimeRent.getTimeInMillis();
                break;
            default:
                return;
        }

        callBean.sourceType = CallBean.TYPE_HOME_CAR;
        callBean.mStartEndLocation = fragment.startEndLocation;
        callBean.preRuleReceiptId = fragment.preRuleReceiptId;

        // Walk-guide fields are copied only for route-guide points, while the POI code is copied
        // for any selected point.
        if (selectedPoint != null) {
            if (selectedPoint.isRouteGuide()) {
                Logger.i("HomePr", "go2confirm: 当前支持步行引导");
                callBean.guide_areaIndex = selectedPoint.getAreaIndex();
                callBean.guide_routeName = selectedPoint.getLabel();
                callBean.guide_ruleId = "" + selectedPoint.getRuleId();
            } else {
                Logger.i("HomePr", "go2confirm: 当前不支持步行引导");
            }

            callBean.startPoiCode = selectedPoint.getPoiCode();
        }

        fillRouteImages(selectedPoint, callBean);

        // Without a HomeOtherDTO, the approval id stays an empty string.
        String approvalId = "";
        if (homeOtherDTO != null) {
            approvalId = homeOtherDTO.approvalId;
        }

        // 需要弹定位精度的弹框
        boolean isStationPoint = selectedPoint != null && selectedPoint.getSpotType() == 1;
        // Every condition must hold: the feature switch is on, the dialog has not yet been created
        // in this presenter, and the snapped point is not of spot type 1. The order must also be
        // real-time, with an inaccurate fix, no user touch and a bottom bar state of 0. Example:
        // an order of type 2 always goes straight to the confirm page.
        boolean needStartLocationConfirm =
                isConfirmStartLocationOpen()
                        && startLocationDialog == null && !isStationPoint
                        && callBean.mOrderType == 1 && !isLocationAccurate()
                        && !fragment.isUserTouched()
                        && fragment.getBottomBarState() == 0;

        // In the dialog branch, navigation waits for the user's confirmation, but the order is
        // reset right away in both branches.
        if (needStartLocationConfirm) {
            showConfirmStartLocationDialog(callBean, approvalId);
            fragment.resetOrder();

        } else {
            HashMap parma = new HashMap<String, String>();
            parma.put("param1", "" + callBean.mOrderType);
            Tracker.trackEventWithParams("F200109", "", parma);
            fragment.navigateToNoAnim(ConfirmFragment.newInstance(callBean, approvalId));
            fragment.resetOrder();
        }
    }

    @Deprecated
    public void onLegacyChange(boolean legacy) {

    }

}
