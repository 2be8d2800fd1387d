/*
 * Displays a fragment that compares an order's original route with the route actually driven on an
 * embedded map, and lets the user collect the actual route. The constructor stores the order and
 * the CollectRoutePop. setListeners binds the title and buttons. initData fills the title, adds
 * the map fragment, builds start and end points from the order and parses both routes into point
 * lists. Once the map reports it is loaded, onMapLoaded clears it, draws both polylines, places
 * the start and end markers and moves the camera over everything. The set button sends the actual
 * route's ID and the endpoints to BusinessApi2, and the fragment finishes when the server answers
 * with data.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.businessview.util.ViewUtils2;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.strategy.route.utils.RoutePointsUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.DTO.CollectRoutePop;
import cn.gartania.business.DTO.route.CollectRoute;
import cn.gartania.business.R;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.ConfirmMarkerManager;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaveRouteDuringDialog extends BaseFragment implements View.OnClickListener, CaocaoOnMapLoadedListener {

    private CollectRoutePop mCollectRoutePop;
    private BaseActivity mActivity;
    private FragmentManager fragmentManager;
    private OrderDetail mOrderDetail;

    private TextView tvTitle;
    private TextView btnNext;
    private TextView btnSetRoute;

    private CaocaoMapFragment mapFragment;
    private CaocaoMarker endMarker;
    private ConfirmMarkerManager routeConfirmHelper;
    private CaocaoMarker startMarker;
    private CaocaoPolyline originalPolyline;
    private CaocaoPolyline actualPolyline;

    private CaocaoLatLng startLatLng;
    private CaocaoLatLng endLatLng;

    /**
     * Filled in initData from the switch-route result. They stay null when there is no result or
     * parsing throws, and drawRoutes and fitCameraToRoute then skip them.
     */
    List<CaocaoLatLng> actualPoints = null;
    List<CaocaoLatLng> originalPoints = null;

    public SaveRouteDuringDialog(@NonNull Context context, CollectRoutePop collectRoutePop, BaseActivity activity, OrderDetail orderDetail, FragmentManager manager) {
        super();
        this.mActivity = activity;
        this.mCollectRoutePop = collectRoutePop;
        this.mOrderDetail = orderDetail;
        this.fragmentManager = manager;
    }


    /**
     * Removes any previous start and end markers before adding new ones, so repeated calls leave
     * no duplicates. Without an order detail or a loaded map the old markers are removed and none
     * are re-added.
     */
    private void refreshMarkers() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (mOrderDetail == null) {
            return;
        }
        if (mapFragment != null && mapFragment.getMap() != null) {
            startMarker = createMarker(mapFragment.getMap(), startLatLng, R.mipmap.sdk_sctx_trip_icon_start);
            endMarker = createMarker(mapFragment.getMap(), endLatLng, R.mipmap.sdk_sctx_trip_icon_end);
        }
    }

    private CaocaoMarker createMarker(CaocaoMap map, CaocaoLatLng latLng, int res) {
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
        // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate, so the tip of the
        // pin marks the point.
        markerOption.position(latLng).anchor(0.5f, 1f);
        markerOption.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(res));
        CaocaoMarker marker = map.addMarker(markerOption);
        return marker;
    }


    /**
     * Both old polylines are removed first, so another call replaces the lines instead of stacking
     * them. The original route uses the not-selected green texture at z-index 3 and the actual
     * route the green texture at z-index 5, so where they overlap the actual route is drawn on
     * top. mapFragment.getMap() is used without a check, so this must run after the map has
     * loaded, as onMapLoaded ensures.
     */
    private void drawRoutes() {
        if (originalPolyline != null) {
            originalPolyline.remove();
        }
        if (actualPolyline != null) {
            actualPolyline.remove();
        }

        if (!CollectionUtil.isCollectionEmpty(originalPoints)) {
            CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
            polylineOptions.useGradient(true);
            polylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green_notslected));
            polylineOptions.setUseTexture(true);
            polylineOptions.visible(true);
            polylineOptions.width(ViewUtils2.dp2px(45.0F));
            originalPolyline = mapFragment.getMap().addPolyline(polylineOptions);
            originalPolyline.setZIndex(3);
            originalPolyline.setPoints(originalPoints);
            Logger.i("SaveRoDD", "画原始路线");
        }

        if (!CollectionUtil.isCollectionEmpty(actualPoints)) {
            CaocaoPolylineOptions actualPolylineOptions = CCMap.getInstance().createPolylineOption();
            actualPolylineOptions.useGradient(true);
            actualPolylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
            actualPolylineOptions.setUseTexture(true);
            actualPolylineOptions.visible(true);
            actualPolylineOptions.width(ViewUtils2.dp2px(45.0F));
            actualPolyline = mapFragment.getMap().addPolyline(actualPolylineOptions);
            actualPolyline.setZIndex(5);
            actualPolyline.setPoints(actualPoints);
            Logger.i("SaveRoDD", "画实际路线");

        }

    }

    /**
     * Produces the longitude-first form that parseRoutePoints reads: lat 30.2 and lng 120.1 give
     * "120.1,30.2". A null point gives null.
     */
    private String formatLatLng(CaocaoLatLng latLng) {
        //lng, lat
        if (latLng == null) {
            return null;
        }
        return latLng.getLng() + "," + latLng.getLat();
    }

    /**
     * Returns null when CollectionUtil reports the list empty, so callers must check for null
     * before building a camera update. Otherwise the bounds include every point.
     */
    public static CaocaoLatLngBounds buildBounds(List<CaocaoLatLng> pointList) {

        if (CollectionUtil.isCollectionEmpty(pointList)) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < pointList.size(); i++) {
            builder.include(pointList.get(i));
        }
        return builder.build();
    }

    /**
     * Parses "lng,lat" pairs separated by semicolons into CaocaoLatLng values, whose constructor
     * takes latitude first, hence pair[1] before pair[0]. For example "120.1,30.2;bad;120.3,30.4"
     * yields (30.2, 120.1) and (30.4, 120.3), and the middle entry is skipped because it has no
     * comma. Entries that fail to parse as doubles are printed and dropped, and empty input gives
     * an empty list, never null.
     */
    private static ArrayList<CaocaoLatLng> parseRoutePoints(String points) {
        ArrayList<CaocaoLatLng> caocaoPoints = new ArrayList<>();
        if (!TextUtils.isEmpty(points)) {
            String[] pointArray = points.split(";");
            if (!CollectionUtil.isArrayEmpty(pointArray)) {
                for (String point : pointArray) {
                    if (!TextUtils.isEmpty(point)) {
                        String[] pair = point.split(",");
                        if (pair.length == 2) {
                            try {
                                caocaoPoints.add(new CaocaoLatLng(Double.parseDouble(pair[1]), Double.parseDouble(pair[0])));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return caocaoPoints;
    }

    /**
     * Returns an empty map when there is no order detail. The "" + concatenation turns a null
     * order or company number into the text "null" instead of throwing.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> trackMaps = new HashMap<>();
        if (mOrderDetail != null) {
            trackMaps.put("param1", "" + mOrderDetail.getOrderNo());
            trackMaps.put("param2", "" + UserManager.getCompanyNo());
        }
        return trackMaps;
    }

    private void submitCollectRoute() {
        // A null anywhere along the getter chains, such as a missing order detail or actual route,
        // throws inside this try and is only printed. No request is sent then, and the user sees
        // no message.
        try {
//            直接调用接口
            String startName = mCollectRoutePop.getOrderDetail().getStartLoc();
            String endName = mCollectRoutePop.getOrderDetail().getEndLoc();
            String startLatLngStr = formatLatLng(startLatLng);
            String endLatLngStr = formatLatLng(endLatLng);
            String orderNo = mOrderDetail.getOrderNo() + "";
            String routeID = mCollectRoutePop.getSwitchRouteResult().getActualRoute().getRouteID();
            String collectType = "1";

            BusinessSubscriber<CollectRoute> subscriber = new BusinessSubscriber<CollectRoute>() {
                @Override
                protected void onCCSuccess(CollectRoute data) {
                    if (data != null) {
                        ToastUtil.showMessage("收藏成功");
                        SaveRouteDuringDialog.this.finish();
                    }
                }

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    ToastUtil.showMessage("操作失败");
                }
            };

            BusinessApi2.getInstance()
                    .collectRoute(UserManager.getUserId(), startName, endName, startLatLngStr, endLatLngStr, orderNo, routeID, collectType)
                    .subscribe(subscriber);
        } catch (Throwable p) {
            p.printStackTrace();
        }
    }

    /**
     * Gathers the start, the end and both route point lists into one bounds, so the whole trip
     * fits on screen. The first two padding arguments are 62dp and the last two 50dp, each
     * converted to pixels. With no points at all the bounds are null and the camera stays where it
     * is.
     */
    private void fitCameraToRoute() {
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        List<CaocaoLatLng> pointList = new ArrayList<>();
        if (startLatLng != null) {
            pointList.add(startLatLng);
        }
        if (endLatLng != null) {
            pointList.add(endLatLng);
        }
        if (!CollectionUtil.isCollectionEmpty(originalPoints)) {
            pointList.addAll(originalPoints);
        }
        if (!CollectionUtil.isCollectionEmpty(actualPoints)) {
            pointList.addAll(actualPoints);
        }
        CaocaoLatLngBounds bounds = buildBounds(pointList);
        if (bounds != null) {
            int topPadding = SizeUtil.dpToPx(50);
            CaocaoCameraUpdate caocaoCameraUpdate = (new ACameraUpdateFactory()).newLatLngBoundsRect(bounds
                    , SizeUtil.dpToPx(62)
                    , SizeUtil.dpToPx(62)
                    , topPadding
                    , topPadding);
            mapFragment.getMap().moveCamera(caocaoCameraUpdate);
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView2(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // Falls back to the fixed prompt when there is no pop data or its title is empty. tvTitle
        // is bound in setListeners, which therefore has to run before this.
        if (mCollectRoutePop != null && !TextUtils.isEmpty(mCollectRoutePop.getTitle())) {
            tvTitle.setText(mCollectRoutePop.getTitle());
        } else {
            tvTitle.setText("识别到您切换了路线，下次是否优先走这条路？");
        }
        mapFragment = CCMap.getInstance().createMapFragment();
        mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
        // The map goes into fl_map through the child fragment manager, and drawing waits for
        // onMapLoaded.
        getChildFragmentManager().beginTransaction().add(R.id.fl_map, mapFragment).commit();

        // mOrderDetail is used without a null check, so it must be set. The order coordinates are
        // passed latitude first.
        startLatLng = new CaocaoLatLng(mOrderDetail.getOrderStartLt(), mOrderDetail.getOrderStartLg());
        endLatLng = new CaocaoLatLng(mOrderDetail.getOrderEndLt(), mOrderDetail.getOrderEndLg());

        if (mCollectRoutePop != null && mCollectRoutePop.getSwitchRouteResult() != null) {
            // Route points pass through RoutePointsUtil.toPointsString and then parseRoutePoints.
            // If the actual route fails, originalPoints is already set and actualPoints stays
            // null.
            try {
                String originCCPoints = RoutePointsUtil.toPointsString(mCollectRoutePop.getSwitchRouteResult().getOriginRoute().getPoints());
                originalPoints = parseRoutePoints(originCCPoints);
                String actualCCPoints = RoutePointsUtil.toPointsString(mCollectRoutePop.getSwitchRouteResult().getActualRoute().getPoints());
                actualPoints = parseRoutePoints(actualCCPoints);
            } catch (Throwable p) {
                p.printStackTrace();
            }

        }
        // Registered last, so the endpoints and point lists are ready when onMapLoaded draws them.
        mapFragment.addOnMapLoadedListener(this);

        Tracker.trackShow("J161207", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_route_save_during;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void setListeners() {
        tvTitle = (TextView) findView(R.id.bs_route_tv_title);
        btnNext = (TextView) findView(R.id.bs_route_btn_next);
        btnSetRoute = (TextView) findView(R.id.bs_route_btn_set);
        btnNext.setOnClickListener(new ClickProxy(this));
        btnSetRoute.setOnClickListener(new ClickProxy(this));
        findView(R.id.bs_route_iv_close).setOnClickListener(new ClickProxy(this));
    }


    @Override
    public void onClick(View v) {
        // Close and next both finish the fragment, and next also sends a click track with the
        // order parameters. The set button does not finish here: submitCollectRoute closes the
        // fragment only when the server returns data.
        if (v.getId() == R.id.bs_route_iv_close) {
            this.finish();
        } else if (v.getId() == R.id.bs_route_btn_next) {
            Tracker.trackClick("J161209", "", buildTrackParams());
            this.finish();
        } else if (v.getId() == R.id.bs_route_btn_set) {
            Tracker.trackClick("J161208", "", buildTrackParams());
            UXDetector.event("F200256");
            submitCollectRoute();
        }
    }


    /**
     * Removes the markers and polylines this fragment added, after the base class has torn down
     * its views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (originalPolyline != null) {
            originalPolyline.remove();
        }
        if (actualPolyline != null) {
            actualPolyline.remove();
        }

    }


    @Override
    public void onMapLoaded() {
        // Clears the map first so overlays from earlier loads are gone. Then lines are drawn
        // before markers, and the camera is fitted last, once every point is known.
        mapFragment.clear(true);
        routeConfirmHelper = new ConfirmMarkerManager(getActivity(), mapFragment);
        drawRoutes();
        refreshMarkers();
        fitCameraToRoute();

    }
}
