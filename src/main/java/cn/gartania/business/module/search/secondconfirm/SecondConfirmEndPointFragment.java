/*
 * Lets the user pick a drop-off point on a map and returns it to the host activity as the activity
 * result. The fragment arguments supply the initial address and city. Once the map is ready,
 * setupMap places a bubble above a fixed screen point and builds an EndPointManager, and each
 * finished camera move queries recommended end points around the new center. Query results go
 * through onEndPointResult and reverse geocoding into updateEndAddress, which keeps the chosen
 * address in endAddressInfo and drives the bubble, the tips and the confirm button. The search
 * page and the city picker return through onFragmentResult; a searched address is stored in
 * pendingAddress, which steers the next query and how its result is shown.
 */
package cn.gartania.business.module.search.secondconfirm;

import recommend.endpoint.core.ConfirmDialogListener;
import recommend.endpoint.core.EndPointListener;
import recommend.endpoint.core.EndPointManager;
import recommend.endpoint.core.EndPointSelectListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.android.common.util.CityNameUtil;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.ui.common.util.StatusBarUtil;
import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.EndPointResult;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.routeractivity.SecondConfirmEndPointActivity;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.view.middlebubble.MiddleBubbleViewV6;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @note second confirm address fragment, select end point with map
 */
public class SecondConfirmEndPointFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag under which the map child fragment is added, so initView2 can find and reuse an existing
     * instance instead of adding a second one.
     */
    private static final String TAG_MAP = "MapFragment";
    private CaocaoMapFragment mapFragment;

    // city
    private TextView cityText;
    private String cityCode;

    // map bubble
    private MiddleBubbleViewV6 bubbleView;
    private TextView startAddressText;
    private TextView tipsText;
    private TextView confirmButton;
    private View errorCard;

    // endPoint
    private float zoomLevel = 16.06f;
    /**
     * Vertical pixel position of the map's center point, measured from the top of the screen.
     * layoutMapAndBubble sets it and initEndPointHelper reads it for padding, so the layout must
     * run first.
     */
    private int mapCenterOffset;
    /**
     * True when the latest result had no end point for a searched address, so the searched address
     * was shown as it is, without reverse geocoding.
     */
    private boolean useFenceFallback;
    /**
     * Makes the page-show tracking fire once per fragment instance, on the first call to
     * updateEndAddress.
     */
    private boolean hasReportedShow;
    /**
     * Center of the last finished camera move; onCameraChange ignores targets that are less than 3
     * away from it.
     */
    private CaocaoLatLng lastCameraCenter;
    private EndPointManager endPointHelper;
    private AddressInfo endAddressInfo;
    private CityModel cityModel;
    private AEndPoint currentEndPoint;
    /**
     * Latest query result. Its forbidden-area and recommendation flags decide the tips, the bubble
     * hint and the confirm dialog. It is cleared when a new query starts loading.
     */
    private EndPointResult currentEndPointInfo;
    /**
     * Address picked on the search page. It supplies the POI fields for the next query and decides
     * how that result is handled, then onEndPointResult clears it.
     */
    private AddressInfo pendingAddress;
    /**
     * Initial address from the arguments. It supplies the POI fields for the first query only and
     * is then cleared.
     */
    private AddressInfo lastAddress;

    /**
     * Treats two addresses as the same when their coordinates are equal or lie less than 3 apart
     * by the map's line distance; a null on either side never counts as the same. For example,
     * points 1.5 apart count as the same, so picking the same place again does not move the map.
     */
    private boolean isSameAddress(AddressInfo addr1, AddressInfo addr2) {
        if (addr1 == null || addr2 == null) {
            return false;
        }
        if (addr1.getLat() == addr2.getLat() && addr1.getLng() == addr2.getLng()) {
            return true;
        }
        return CCMap.getInstance()
                .createMapUtils()
                .calculateLineDistance(new CaocaoLatLng(addr1.getLat(), addr1.getLng()),
                        new CaocaoLatLng(addr2.getLat(), addr2.getLng()))
                < 3;
    }

    /**
     * Same rule as isSameAddress, but for raw coordinates. A null side counts as different, so the
     * first camera change, made while lastCameraCenter is still null, is handled.
     */
    private boolean isSameLocation(CaocaoLatLng first, CaocaoLatLng second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.lat == second.lat && first.lng == second.lng) {
            return true;
        }
        return CCMap.getInstance().createMapUtils().calculateLineDistance(first, second) < 3;
    }

    /**
     * Reverse-geocodes a point asynchronously and passes the outcome to updateEndAddress in the
     * callback.
     */
    private void geocodeLocation(CaocaoLatLng point, AEndPoint endPoint) {
        Logger.i("EndPointF", "geoGraphyWithLatLng");
        CCSearch.getInstance()
                .createGeographyManager()
                .regeocodeSearch(CommonUtil.getContext(), point, new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng,
                                                    int errorCode) {
                        // The address passed on is null when the search returns nothing, so a
                        // failed lookup shows the "定位失败" state.
                        AddressInfo addr = null;

                        if (caocaoAddressInfo != null) {
                            addr = new AddressInfo();
                            AddressConverter.copyFromCaocaoAddress(caocaoAddressInfo, addr);
                            // When there is an end point, its label and exact coordinates replace
                            // the geocoded name and position. The other copied fields, such as the
                            // city, keep the geocoder's values.
                            if (endPoint != null) {
                                addr.setName(endPoint.getLabel());
                                addr.setLat(endPoint.getLatitude());
                                addr.setLng(endPoint.getLongitude());
                            }
                        }
                        updateEndAddress(addr, endPoint);
                    }
                });
    }

    /**
     * Builds the query for recommended end points around a center. POI and city fields are taken,
     * in this order of precedence, from the searched pendingAddress, the initial lastAddress, the
     * current end address (city only) or the user's city. With none of these, every field stays an
     * empty string.
     */
    private void queryEndPoints(CaocaoLatLng latLng) {
        if (endPointHelper == null) {
            return;
        }

        CityModel currentCity = UserManager.getCityModel();
        String cityCode = "";
        String poiId = "";
        String tipTypeCode = "";
        String tipTypeDes = "";
        if (pendingAddress != null) {
            cityCode = pendingAddress.getCityCode();
            poiId = pendingAddress.getPoiId();
            tipTypeCode = pendingAddress.getTypeCode();
            tipTypeDes = pendingAddress.getTypeDes();
        } else if (lastAddress != null) {
            cityCode = lastAddress.getCityCode();
            poiId = lastAddress.getPoiId();
            tipTypeCode = lastAddress.getTypeCode();
            tipTypeDes = lastAddress.getTypeDes();
            // Consumed here, so only the first query carries the initial address's POI details;
            // later camera moves query by position alone.
            lastAddress = null;
        } else if (endAddressInfo != null) {
            cityCode = endAddressInfo.getCityCode();
        } else if (currentCity != null) {
            cityCode = currentCity.getCityCode();
        }

        EndPointManager.QueryParams config = new EndPointManager.QueryParams()
                .lat(latLng.getLat())
                .lng(latLng.getLng())
                .poiId(poiId)
                .typeCode(tipTypeCode)
                .typeDes(tipTypeDes)
                .cityCode(cityCode);
        endPointHelper.query(config);
    }

    /**
     * Called from onResume. It moves the camera to the searched address unless that address
     * already matches the shown end address; the address's center, when present, is used instead
     * of its own coordinates.
     */
    private void moveToPendingAddress() {
        if (mapFragment == null || mapFragment.getMap() == null || pendingAddress == null) {
            return;
        }
        // If moveToAddress has already shown this same object, the coordinates are equal and the
        // map is not moved a second time.
        if (!isSameAddress(endAddressInfo, pendingAddress)) {
            double lat;
            double lng;
            if (pendingAddress.getCenter() != null) {
                lat = pendingAddress.getCenter().getLat();
                lng = pendingAddress.getCenter().getLng();
            } else {
                lat = pendingAddress.getLat();
                lng = pendingAddress.getLng();
            }

            CaocaoLatLng point = new CaocaoLatLng(lat, lng);
            mapFragment.animateTo(point);
            updateEndAddress(pendingAddress, null);
        }
    }

    /**
     * Creates the end-point helper bound to the loaded map. It needs mapFragment.getMap() to be
     * non-null and mapCenterOffset to be already set by layoutMapAndBubble.
     */
    private void initEndPointHelper() {
        EndPointManager endPointHelper = new EndPointManager.Builder()
                .host(ApiConfig.getBaseUrl())
                .map(mapFragment.getMap())
                .activity(getActivity())
                .enable(true)
                .endPointListener(endPointListener)
                .dialogListener(confirmListener)
                .selectListener(new EndPointSelectListener() {
                    @Override
                    public void onEndPointSelected(AEndPoint aEndPoint) {
                        // A selection at a different location, or any selection while no point is
                        // current, hides the bubble here but leaves currentEndPoint unchanged.
                        if (aEndPoint != null
                                && (currentEndPoint == null
                                || !isSameLocation(
                                new CaocaoLatLng(currentEndPoint.getLatitude(), currentEndPoint.getLongitude()),
                                new CaocaoLatLng(aEndPoint.getLatitude(), aEndPoint.getLongitude())))) {
                            bubbleView.hide();
                            Logger.e("EndPointF", "startMapLoading");
                        }
                        // same location but another area: switch to the selected point
                        if (aEndPoint != null
                                && currentEndPoint != null
                                && isSameLocation(
                                new CaocaoLatLng(currentEndPoint.getLatitude(), currentEndPoint.getLongitude()),
                                new CaocaoLatLng(aEndPoint.getLatitude(), aEndPoint.getLongitude()))
                                && aEndPoint.getAreaIndex() != null
                                && !aEndPoint.getAreaIndex().equals(currentEndPoint.getAreaIndex())) {
                            // The selection becomes currentEndPoint and is reverse-geocoded
                            // directly, so the bubble shows the new area's label.
                            currentEndPoint = aEndPoint;
                            bubbleView.hide();
                            geocodeLocation(new CaocaoLatLng(aEndPoint.getLatitude(), aEndPoint.getLongitude()), aEndPoint);
                        }
                    }
                })
                .build();

        int leftPadding = SizeUtil.dpToPx(10);
        int topPadding = SizeUtil.dpToPx(60);
        int rightPadding = SizeUtil.dpToPx(10);
        // The bottom padding adds twice the gap between the map view's middle and the shifted
        // center. For example, a map height of 2000 px and a mapCenterOffset of 848 give (1000 -
        // 848) * 2 = 304 px, plus 60 dp.
        int bottomPadding = SizeUtil.dpToPx(60) + (mapFragment.getMap().getMapView().getHeight() / 2 - mapCenterOffset) * 2;
        endPointHelper.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        this.endPointHelper = endPointHelper;
    }

    /**
     * Camera events are ignored while the fragment is not active.
     */
    private final CaocaoOnCameraChangeListener cameraChangeListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
            // handle camera move
            if (!isFragmentActive()) {
                return;
            }
            // Skips movement that stays within 3 of the last settled center, so small jitter
            // neither clears the title nor tells the helper that the camera is moving.
            if (isSameLocation(caocaoCameraPosition.getTarget(), lastCameraCenter)) {
                return;
            }
            if (endPointHelper != null) {
                endPointHelper.onCameraMoving();
            }
            if (bubbleView == null) {
                return;
            }
            // Clears the bubble title while the map is moving.
            bubbleView.setTitle(null);
            Logger.e("EndPointF", "startMapMove");
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {
            // handle camera move finish
            if (!isFragmentActive()) {
                return;
            }
            // Only a finished move triggers a query; the stored center is used by the jitter check
            // in onCameraChange.
            lastCameraCenter = caocaoCameraPosition.getTarget();
            queryEndPoints(lastCameraCenter);
        }

        @Override
        public void onCameraMove() {
        }

        @Override
        public void onCameraIdle() {

        }

        @Override
        public void onCameraMoveCanceled() {
        }

        @Override
        public void onCameraMoveStarted(int i) {
        }

    };

    /**
     * Receives query progress and results from the helper.
     */
    private final EndPointListener endPointListener = new EndPointListener() {
        @Override
        public void onStartLoading(CaocaoLatLng location) {
            // Cleared so that stale forbidden-area flags do not affect the bubble while the new
            // result loads.
            currentEndPointInfo = null;
            bubbleView.hide();
            Logger.e("EndPointF", "startMapLoading");
        }

        @Override
        public void onEndPointsLoaded(@Nullable CaocaoLatLng lastLocation,
                      @Nullable RpEndInfo rpEndInfo,
                      @Nullable List<AEndPoint> endPoints) {
        }

        @Override
        public void onEndPointResult(EndPointResult result) {
            currentEndPointInfo = result;
            currentEndPoint = result.getEndPoint();

            // After a search pick for which no end point was found, the searched address is shown
            // directly. Otherwise the result's location is reverse-geocoded together with the
            // found point, which may be null.
            if (pendingAddress != null) {
                if (currentEndPoint == null) {
                    updateEndAddress(pendingAddress, null);
                    useFenceFallback = true;
                } else {
                    useFenceFallback = false;
                }
            } else {
                useFenceFallback = false;
            }
            if (!useFenceFallback) {
                geocodeLocation(result.getLatLng(), currentEndPoint);
            }
            // Cleared after every result, so a pick influences only one query.
            pendingAddress = null;
        }
    };

    /**
     * Callbacks of the helper's confirm dialog. Confirming returns the current address and reports
     * a click; showing the dialog reports a show event.
     */
    private ConfirmDialogListener confirmListener = new ConfirmDialogListener() {
        @Override
        public void onConfirm() {
            finishWithResult();
            Tracker.click("F5793307");
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onShow() {
            Tracker.show("F5793308", null);
        }
    };

    private final CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {
            // Forwards marker clicks to the helper and returns true to report the click as
            // handled.
            endPointHelper.onMarkerClick(marker);
            return true;
        }
    };

    private final CaocaoOnMapTouchListener mapTouchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            // Only the first touch of a gesture is forwarded, so the helper is told as soon as the
            // user touches the map.
            if (event.getAction() == MotionEvent.ACTION_DOWN && endPointHelper != null) {
                endPointHelper.onMapTouchDown();
            }
        }
    };

    /**
     * use new instance to create fragment
     *
     * @param info {@link AddressInfo}
     * @param city {@link CityModel}
     * @return {@link SecondConfirmEndPointFragment}
     */
    public static SecondConfirmEndPointFragment newInstance(AddressInfo info, CityModel city) {
        // Both values travel as serializable arguments and are read back in onCreate; either one
        // may be null.
        Bundle args = new Bundle();
        args.putSerializable("end_address_info", info);
        args.putSerializable("city_model", city);
        SecondConfirmEndPointFragment fragment = new SecondConfirmEndPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the address search page with request code 99, whose result onFragmentResult handles.
     * When no city is given, it is built from the current end address, or else the user's city is
     * used; if both are missing, an empty CityModel is used.
     */
    private void openSearchPage(CityModel city) {
        if (city == null) {
            city = new CityModel();
            if (endAddressInfo != null) {
                city.setCityCode(endAddressInfo.getCityCode());
                city.setCityName(endAddressInfo.getCityName());
                city.setLatitude(endAddressInfo.getLat());
                city.setLongitude(endAddressInfo.getLng());
            } else if (UserManager.getCityModel() != null) {
                city = UserManager.getCityModel();
            }
        }

        // The search page receives the city's name, code and coordinates as its starting address.
        AddressInfo startAddressInfo = new AddressInfo();
        startAddressInfo.setLat(city.getLatitude());
        startAddressInfo.setLng(city.getLongitude());
        startAddressInfo.setCityName(city.getCityName());
        startAddressInfo.setCityCode(city.getCityCode());

        Router.build("/business/searchActivity")
                .withSerializable("address", startAddressInfo)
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

    private void openCityPicker() {
        // 8193 is handled in onFragmentResult, which opens the search page with the chosen city.
        // The helper is paused while the picker is open and resumed in onResume.
        Router.build("/business/cityActivity").navigation(getActivity(), 8193);
        if (endPointHelper != null) {
            endPointHelper.pause();
        }
    }

    /**
     * Sets the background of the bubble's info container, and does nothing if the content view or
     * the container cannot be found.
     */
    private void setBubbleBackground(int drawableId) {
        if (bubbleView.getContentRootView() != null) {
            View container =
                    bubbleView.getContentRootView().findViewById(cn.gartania.business.R.id.common_bubble_info_container);
            if (container != null) {
                container.setBackgroundResource(drawableId);
            }
        }
    }

    /**
     * Runs once the map exists, and the order matters. The layout sets mapCenterOffset for the
     * helper's padding, the helper must exist before the listeners can forward to it, and the
     * first query runs last.
     */
    private void setupMap() {
        layoutMapAndBubble();
        initEndPointHelper();
        mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
        mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
        mapFragment.getMap().setOnMapTouchListener(mapTouchListener);
        queryEndPointsAtCenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a searched address and resumes the helper that openCityPicker paused.
        moveToPendingAddress();
        if (endPointHelper != null) {
            endPointHelper.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (endPointHelper != null) {
            // Releases the helper together with the view, because the helper is bound to this
            // view's map.
            endPointHelper.destroy();
        }
    }

    /**
     * Places the map's center point about a third of the way down the screen and positions the
     * bubble above it.
     */
    private void layoutMapAndBubble() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // For example, a screen height of 2400 px and a status bar of 80 px give 768 + 80 = 848
        // px. A screen height of zero falls back to 500 dp.
        mapCenterOffset = (int) (DeviceUtil.getHeight() * 0.32f) + statusBarHeight;
        if (DeviceUtil.getHeight() == 0) {
            mapCenterOffset = SizeUtil.dpToPx(500);
        }
        // The bubble height is the laid-out height if known, otherwise the height from an
        // unspecified measure, otherwise 210 dp.
        int bubbleHeight = bubbleView.getHeight();
        if (bubbleHeight == 0) {
            bubbleView.measure(0, 0);
            bubbleHeight = bubbleView.getMeasuredHeight();
        }
        if (bubbleHeight == 0) {
            bubbleHeight = SizeUtil.dpToPx(210);
        }
        // The top margin makes the bubble end 36 dp below the center point. With an offset of 848
        // and a bubble of 600 px, the margin is 248 px plus 36 dp.
        lp.setMargins(0, mapCenterOffset - bubbleHeight + SizeUtil.dpToPx(0 + 36), 0, 0);
        bubbleView.requestLayout();
        bubbleView.setVisibility(View.VISIBLE);
        // Pins the map's center to the horizontal middle at mapCenterOffset, so the camera target
        // sits under the bubble.
        mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, mapCenterOffset);
        mapFragment.moveTo(zoomLevel);
    }

    /**
     * Records the shown end address and refreshes the text views, bubble, confirm button and error
     * card. A null address leaves the city, name and tips text unchanged, but switches the bubble
     * to the failure state and disables confirm.
     */
    private void updateEndAddress(AddressInfo addressInfo, AEndPoint point) {
        Logger.i("EndPointF", "updateEndAddress:" + addressInfo);
        endAddressInfo = addressInfo;
        if (endAddressInfo != null) {
            cityText.setText(CityNameUtil.format(endAddressInfo.getCityName()));
            startAddressText.setText(endAddressInfo.getName());
            // In a forbidden area, the tip is green when a recommended stop was offered and red
            // when the user must move outside the red frame.
            if (currentEndPointInfo != null && currentEndPointInfo.isInForbiddenArea()) {
                tipsText.setVisibility(View.VISIBLE);
                if (currentEndPointInfo.hasRecommendPoint()) {
                    tipsText.setTextColor(0xFF22C655);
                    tipsText.setText("已推荐终点附近可停靠下车点，原下车点禁止停车");
                } else {
                    tipsText.setTextColor(0xFFEB4747);
                    tipsText.setText("此处禁停，请选择红框外下车");
                }
            } else {
                tipsText.setVisibility(View.GONE);
            }
        }

        String bubbleInfo;
        String hintText;
        String hintTextColor;
        int hintIconId;
        if (addressInfo != null) {
            setBubbleBackground(R.drawable.common_bubble_green_r12);
            bubbleInfo = addressInfo.getName();
            confirmButton.setEnabled(true);
            errorCard.setVisibility(View.GONE);
        } else {
            setBubbleBackground(R.drawable.common_bubble_yellow_r12);
            bubbleInfo = "定位失败";
            confirmButton.setEnabled(false);
            errorCard.setVisibility(View.VISIBLE);
        }

        String subTitle = "";
        // The no-parking hint appears only when the area is forbidden and no recommended point
        // exists.
        if (currentEndPointInfo != null && currentEndPointInfo.isInForbiddenArea() && !currentEndPointInfo.hasRecommendPoint()) {
            hintText = "请移到红框外下车";
            hintTextColor = "#EB4747";
            hintIconId = R.drawable.common_icon_no_parking;
        } else {
            hintText = "";
            hintTextColor = "";
            hintIconId = 0;
        }

        bubbleView.show(bubbleInfo, subTitle, hintText, hintTextColor, hintIconId, "", false);
        Logger.e("EndPointF", "updateBubbleInfo bubbleInfo:" + bubbleInfo);

        String tipsUrl = "";

        if (!TextUtils.isEmpty(tipsUrl)) {
            UXImageLoader.with(bubbleView.getTipImage())
                    .load(tipsUrl)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .show();
        }

        // Reports the page show once. param1 is 2 in a forbidden area, 1 for a fence-adsorbed
        // point, and left out otherwise.
        if (!hasReportedShow) {
            hasReportedShow = true;
            Map<String, String> extra = new HashMap<>();

            if (currentEndPointInfo != null && currentEndPointInfo.isInForbiddenArea()) {
                extra.put("param1", "2");
            } else if (point != null && point.isFenceAdsorbent()) {
                extra.put("param1", "1");
            }
            Tracker.showWithParams("F5793306", null, extra);
        }
    }

    /**
     * Runs the first query at the starting position: the end address's center, else its
     * coordinates, else the city's coordinates. With neither an address nor a city, no query is
     * made until the camera moves.
     */
    private void queryEndPointsAtCenter() {
        if (endPointHelper != null) {
            CaocaoLatLng point = null;
            if (endAddressInfo != null) {
                double lat;
                double lng;
                if (endAddressInfo.getCenter() != null) {
                    lat = endAddressInfo.getCenter().getLat();
                    lng = endAddressInfo.getCenter().getLng();
                } else {
                    lat = endAddressInfo.getLat();
                    lng = endAddressInfo.getLng();
                }
                point = new CaocaoLatLng(lat, lng);
            } else if (cityModel != null) {
                point = new CaocaoLatLng(cityModel.getLatitude(), cityModel.getLongitude());
            }
            if (point != null) {
                queryEndPoints(point);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_common_fragment_recommend_end;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Adds the map fragment unless one with TAG_MAP already exists. The starting camera is chosen
     * the same way as in queryEndPointsAtCenter, and a new map fragment comes only from the host
     * activity when it is a SecondConfirmEndPointActivity.
     */
    @Override
    protected void initView2(Bundle state) {
        mapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag(TAG_MAP);
        if (mapFragment == null) {
            double lat = 0.0f;
            double lng = 0.0f;
            CaocaoMapOptions options = null;
            if (endAddressInfo != null) {
                if (endAddressInfo.getCenter() != null) {
                    lat = endAddressInfo.getCenter().getLat();
                    lng = endAddressInfo.getCenter().getLng();
                } else {
                    lat = endAddressInfo.getLat();
                    lng = endAddressInfo.getLng();
                }
                CaocaoCameraPosition cameraPosition =
                        CCMap.getInstance().createCameraPosition(new CaocaoLatLng(lat, lng), zoomLevel, 0, 0);
                options = CCMap.getInstance().createMapOption(cameraPosition);
                if (getActivity() instanceof SecondConfirmEndPointActivity) {
                    mapFragment = ((SecondConfirmEndPointActivity) activity).initMapFragment(options);
                }
            } else  if (cityModel != null) {
                CaocaoCameraPosition cameraPosition =
                        CCMap.getInstance()
                                .createCameraPosition(new CaocaoLatLng(cityModel.getLatitude(), cityModel.getLongitude()),
                                        zoomLevel, 0, 0);
                options = CCMap.getInstance().createMapOption(cameraPosition);
                if (getActivity() instanceof SecondConfirmEndPointActivity) {
                    mapFragment = ((SecondConfirmEndPointActivity) activity).initMapFragment(options);
                }
            } else if (getActivity() instanceof SecondConfirmEndPointActivity) {
                mapFragment = ((SecondConfirmEndPointActivity) activity).initMapFragment(null);
            }
            getChildFragmentManager().beginTransaction().add(cn.gartania.business.R.id.fl_map_view, mapFragment,
                    TAG_MAP).commit();
            // When there are no usable start coordinates, the user's stored address is used for
            // the initial move.
            if (lat == 0 && lng == 0 && UserManager.getAddressInfo() != null) {
                lat = UserManager.getAddressInfo().getLat();
                lng = UserManager.getAddressInfo().getLng();
            }
            if (getView() != null) {
                double finalLat = lat;
                double finalLng = lng;
                // commit() schedules the transaction instead of running it at once, so the move is
                // posted to run in a later main-thread message.
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        mapFragment.moveTo(finalLat, finalLng, zoomLevel);
                    }
                });
            }
        }
    }

    protected void afterInitView(Bundle state) { }

    /**
     * The fragment counts as active when it is attached to an activity and visible; the camera
     * listener drops events otherwise.
     */
    public boolean isFragmentActive() {
        if (getActivity() == null) {
            return false;
        }
        return isVisible();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK is ignored. Code 8193 carries the chosen city and leads on
        // to the search page. Code 99 carries the searched address, which becomes pendingAddress
        // and is shown at once.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 8193:
                openSearchPage((CityModel) data.getSerializableExtra("result_city"));
                break;
            case 99:
                if (data != null) {
                    AddressInfo address = (AddressInfo) data.getSerializableExtra("RESULT");
                    if (address != null) {
                        pendingAddress = address;
                        moveToAddress(address);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Moves to the address's own coordinates rather than its center, and shows the address
     * immediately, before any query result arrives.
     */
    public void moveToAddress(AddressInfo address) {
        if (mapFragment != null) {
            CaocaoLatLng point = new CaocaoLatLng(address.getLat(), address.getLng());
            mapFragment.animateTo(point);
            updateEndAddress(address, null);
        }
    }

    /**
     * Routes the clicks wired in onViewCreated by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_cancel) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_city) {
            openCityPicker();
        } else if (v.getId() == R.id.tv_search_address) {
            openSearchPage(null);
        } else if (v.getId() == R.id.btn_confirm) {
            if (endAddressInfo != null) {
                // Asks for confirmation only when the point is forbidden, no recommended point
                // exists and the fence recommendation supplies the dialog text; otherwise
                // confirming returns the address directly.
                if (currentEndPointInfo != null && currentEndPointInfo.isInForbiddenArea() && !currentEndPointInfo.hasRecommendPoint() && currentEndPointInfo.getRpEndInfo() != null && currentEndPointInfo.getRpEndInfo().getFenceRecommend() != null) {
                    RpEndInfo.FenceRecommend recommend = currentEndPointInfo.getRpEndInfo().getFenceRecommend();
                    DialogUtil.show(getActivity(), recommend.getToastTitle() , recommend.getToastContent(), "继续使用", "去修改", new DialogUtil.ClickListener() {
                        @Override
                        public void onLeftClicked() {
                            // The left button returns the current address despite the warning.
                            finishWithResult();
                            Map<String, String> extra1 = new HashMap<>();
                            extra1.put("param1", "0");
                            Tracker.clickWithParams("F5793309", null, extra1);
                        }

                        @Override
                        public void onRightClicked() {
                            // The right button only reports the choice and does not finish the
                            // activity.
                            Map<String, String> extra2 = new HashMap<>();
                            extra2.put("param1", "1");
                            Tracker.clickWithParams("F5793309", null, extra2);
                        }
                    });
                } else {
                    finishWithResult();
                }
            } else {
                // There is no end address yet, so nothing is returned.
                ToastUtil.showMessage("请选择终点");
            }
        }
    }

    /**
     * Waits for the map-loaded callback when the map is not ready yet, so setupMap runs only once
     * the map exists.
     */
    private void initMap() {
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
     * Returns the address in two forms: a deep copy as a serializable under RESULT and a JSON
     * string under AddressInfo. Any failure is printed and the activity stays open.
     */
    private void finishWithResult() {
        try {
            Intent intent = new Intent();
            AddressInfo copyAddress = JsonUtils.deepCopy(endAddressInfo);
            intent.putExtra("RESULT", copyAddress);
            String json = JsonUtils.toJson(endAddressInfo);
            intent.putExtra("AddressInfo", json);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments. The initial address also becomes lastAddress for the first query,
        // and the city code is taken from the address, or else from the city.
        if (getArguments() != null) {
            endAddressInfo = (AddressInfo) getArguments().getSerializable("end_address_info");
            cityModel = (CityModel) getArguments().getSerializable("city_model");
            if (endAddressInfo != null) {
                cityCode = endAddressInfo.getCityCode();
            } else if (cityModel != null) {
                cityCode = cityModel.getCityCode();
            }
            lastAddress = endAddressInfo;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top padding keeps the content below the status bar.
        view.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        View searchCancel = view.findViewById(cn.gartania.business.R.id.tv_search_cancel);
        searchCancel.setOnClickListener(new ClickProxy(this));
        cityText = (TextView) view.findViewById(cn.gartania.business.R.id.tv_city);
        cityText.setOnClickListener(new ClickProxy(this));
        view.findViewById(cn.gartania.business.R.id.tv_search_address).setOnClickListener(new ClickProxy(this));
        bubbleView = (MiddleBubbleViewV6) view.findViewById(cn.gartania.business.R.id.middle_bubble_view);
        startAddressText = (TextView) view.findViewById(cn.gartania.business.R.id.tv_start_address);
        tipsText = (TextView) view.findViewById(cn.gartania.business.R.id.tv_tips);
        errorCard = (View) view.findViewById(cn.gartania.business.R.id.tv_card_error);
        confirmButton = (TextView) view.findViewById(cn.gartania.business.R.id.btn_confirm);
        confirmButton.setOnClickListener(new ClickProxy(this));
        // Map setup starts last, after every view it uses has been found.
        initMap();
    }
}
