/*
 * Runs the screen for changing an order's destination: on a fresh start it opens address search,
 * and the picked address comes back through onFragmentResult, either directly or via an EventBus
 * SearchRouteInfo matched on fragmentTag. Each new end address leads to requestEstimatePrice,
 * which asks the presenter to plan a route and shows the loading view. setPathDistanceAndTime
 * stores the path distance and time and then requests a price. showEstimatePrice keeps the first
 * estimate, shows it and enables the confirm button. Confirming sends the stored end address, fee,
 * distance, time and estimate to the presenter. ChangeMarkerHelper draws both markers and fits the
 * camera, and tapping the end marker reopens the search.
 */
package cn.gartania.business.module.change;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.business.R;
import cn.gartania.business.module.confirm.DriveRouteDispatcher;
import cn.gartania.business.module.search.c.SearchRouteInfo;
import cn.gartania.business.view.LoadingView;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.util.PriceFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Exposed under a router path and listens for marker clicks, so a tap on the end marker can
 * restart the address choice.
 */
@Route(path = "/business/modifyDesVc")
public class ChangeConfirmFragment extends BaseFragment<ChangeConfirmPresenter> implements CaocaoOnMarkerClickListener {

    private TextView priceView;
    private View priceLayout;

    private LoadingView loadingView;
    private TextView confirmButton;
    private TextView errorTipView;

    private CaocaoMapFragment mapFragment;
    private ChangeMarkerHelper markerHelper;

    private EstimatePrice estimatePrice;

    // Arguments ---------

    protected AddressInfo startAddress;
    public AddressInfo endAddress;
    protected CaocaoLatLng currentLatLng;
    protected float currentDistance;
    protected long currentTime;
    private long startTime;
    private String serviceType;
    private int orderStatus;

    /**
     * Set at the end of initView2 so that the first onShown right after initialisation is skipped;
     * onShown clears it again.
     */
    private boolean initialized;
    private long orderNo;

    /**
     * 进行中
     */
    public boolean isInProgressStatus() {
        // Order status values 1 and 2 both count as in progress; every other value, including the
        // default 0, does not.
        return orderStatus == 2 || orderStatus == 1;
    }

    /**
     * 预估完成的金额
     */
    private long realCostFee;

    /**
     * Distance and time of the last planned path, stored by setPathDistanceAndTime and sent
     * unchanged with submitChange.
     */
    private float pathDistance;

    private long pathTime;
    private View bottomView;
    private int orderType;
    private boolean isService;
    private String startLocationExt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_cofirm;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Keys must match those written by newInstance; an absent key reads as null, 0 or false,
        // and is_service defaults to false explicitly.
        startAddress = (AddressInfo) bundle.getSerializable("start");
        currentLatLng = bundle.getParcelable("currentlatlng");
        currentDistance = bundle.getFloat("currentdistance");
        currentTime = bundle.getLong("currenttime");
        startTime = bundle.getLong("start_time");
        serviceType = bundle.getString("serviceType");
        orderType = bundle.getInt("order_type");
        orderStatus = bundle.getInt("order_status");
        orderNo = bundle.getLong("order_no");
        isService = bundle.getBoolean("is_service",false);
        startLocationExt = bundle.getString("startLocationExt");

    }

    @Override
    protected void initView2(Bundle bundle) {
        // Registration is undone in onDestroyView; without that pairing, a second view creation
        // would register the same subscriber twice.
        EventBus.getDefault().register(this);
        // Uses the views looked up in setListeners, so that method has to have run before this
        // one.
        setClickListeners(loadingView, confirmButton, findView(R.id.rv_positioning), findView(R.id.tv_confirm), findView(R.id.rv_positioning));
        // A null bundle means a fresh start, so the user picks a destination first. Otherwise the
        // bundle holds the end address saved by onSaveInstanceState, and the price is fetched
        // again.
        if (bundle == null) {
            openAddressSearch();
        } else {
            // Makes the root view visible at once on restore, while later shows use
            // showRootViewDelayed.
            findView(R.id.bs_change_root_view).setAlpha(1f);
            endAddress = (AddressInfo) bundle.getSerializable("end");
            requestEstimatePrice();
        }
        initialized = true;
    }

    @Override
    public boolean isCacheEnabled() {
        // Sends a tracking event each time the cache flag is read and leaves the inherited result
        // unchanged.
        Tracker.trackEvent("J163203");
        return super.isCacheEnabled();
    }

    @Override
    protected void initData() {
        // The map fragment must exist before ChangeMarkerHelper is built. bottomView, assigned in
        // setListeners, is the helper's anchor for bottom padding.
        mapFragment = activity.resetMap(true);
        markerHelper = new ChangeMarkerHelper(activity, mapFragment, bottomView, 2);
        toolbarTitle.setText(getString(R.string.confirm_car));
    }

    @Override
    protected void setListeners() {
        priceView = (TextView) findView(R.id.tv_price);
        priceLayout = findView(R.id.ll_price);
        loadingView = (LoadingView) findView(R.id.loading_price);
        confirmButton = (TextView) findView(R.id.tv_confirm);
        bottomView = findView(R.id.fl_bottom);
        errorTipView = (TextView) findView(R.id.tv_change_error_tip);
    }

    @Override
    protected ChangeConfirmPresenter createPresenter() {
        return new ChangeConfirmPresenter(this);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data == null) {
            finish();
            return;
        }

        if (requestCode == 1) {
            // Confirm stays disabled until showEstimatePrice has a price for the new address.
            confirmButton.setEnabled(false);
            endAddress = (AddressInfo) data.getSerializableExtra("RESULT");
            requestEstimatePrice();
        }

    }

    @Override
    protected void onShown() {
        // Skips the show that directly follows initialisation. Closes the screen when no end
        // address was chosen and does nothing more when the map is not ready.
        super.onShown();
        if (initialized) {
            initialized = false;
            return;
        }
        showRootViewDelayed();

        if (endAddress == null) {
            activity.getSupportFragmentManager().popBackStack();
            return;
        }

        if (mapFragment.getMap() == null) {
            return;
        }

        mapFragment.getMap().setOnMarkerClickListener(this);

        // A width of 0 means bottomView has not been laid out yet, so drawing waits one frame;
        // this lets the helper read a real anchor height for the bottom padding.
        if (bottomView.getWidth() == 0) {
            bottomView.post(new Runnable() {
                @Override
                public void run() {
                    markerHelper.showAddresses(startAddress, endAddress, null);
                }
            });
        } else {
            markerHelper.showAddresses(startAddress, endAddress, null);
        }
    }

    /**
     * Reveals the root view after 10 ms. If posting fails for any reason, the alpha is set
     * directly so the view never stays hidden.
     */
    private void showRootViewDelayed() {
        try {
            findView(R.id.bs_change_root_view).postDelayed(new Runnable() {
                @Override
                public void run() {
                    findView(R.id.bs_change_root_view).setAlpha(1f);
                }
            }, 10);
        } catch (Throwable e) {
            e.printStackTrace();
            findView(R.id.bs_change_root_view).setAlpha(1f);
        }
    }

    private void openAddressSearch() {
        // resultFragment carries fragmentTag so onSearchResult can match the reply to this
        // fragment. Request code 1 goes both into the extras and into navigation.
        Router.build("/business/searchActivity").withSerializable("address", startAddress).withInt("page", 2).withBoolean("showAny", false)
                .withString("ruleId", null)
                .withInt("situationId", -1)
                .withSerializable("endAddressRange", null).withBoolean("anyClickable", false).withString("resultFragment", fragmentTag)
                .withInt("requestCode", 1).withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out)
                .navigation(getActivity(), 1);

    }

    private void requestEstimatePrice() {
        // For a service order, null is passed instead of the current position.
        if(isService){
            presenter.planRoute(null, endAddress, orderNo,orderType,currentTime);
        }else{
            presenter.planRoute(currentLatLng, endAddress, orderNo,orderType,currentTime);
        }
        loadingView.start();
        // Adds a fresh map-loaded listener on every call. It sets the helper's padding, clears
        // pendingLayout so the camera fits at once, and adds 20 dp to the base offset before
        // redrawing the markers.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                markerHelper.paddingBottom = SizeUtil.dpToPx(240);
                markerHelper.paddingTop = StatusBarConfig.getStatusBarHeight() + SizeUtil.dpToPx(130);
                markerHelper.pendingLayout = false;
                markerHelper.setExtraOffset(SizeUtil.dpToPx(20));
                markerHelper.showAddresses(startAddress, endAddress, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Confirm uses the values stored by the last setPathDistanceAndTime and showEstimatePrice.
        // Tapping the loading view retries the route and price after showLoadError. The
        // positioning button refits the camera.
        if (id == R.id.tv_confirm) {
            Tracker.trackEvent("J163204");
            presenter.submitChange(orderNo, endAddress, realCostFee, pathDistance, pathTime, estimatePrice,startLocationExt);
        } else if (id == R.id.loading_price) {
            loadingView.start();
            if(isService){
                presenter.planRoute(null, endAddress, orderNo,orderType,currentTime);
            }else{
                presenter.planRoute(currentLatLng, endAddress, orderNo,orderType,currentTime);
            }

        } else if (id == R.id.rv_positioning) {
            if (markerHelper != null) {
                markerHelper.fitMapToAddresses(startAddress, endAddress);
            }
        }
    }

    @Override
    public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
        // ChangeMarkerHelper tags the end marker 2 and the start marker 1, so only the end marker
        // reopens the search. The extra must be an Integer, or the cast throws. Returning true
        // consumes every marker click.
        Object type = caocaoMarker.getExtra("MARKER");
        if (type != null && (Integer) type == 2) {
            openAddressSearch();
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the end address is saved; everything else is rebuilt from the fragment arguments.
        outState.putSerializable("end", endAddress);

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (mapFragment != null) {
            // Clears the map, detaches this marker listener and the drive-route callback, and
            // unregisters from EventBus, undoing what the view lifecycle set up.
            mapFragment.clear(true);

            if (mapFragment.getMap() != null) {
                mapFragment.getMap().setOnMarkerClickListener(null);
            }
        }
        DriveRouteDispatcher.setDriveRouteCallback(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(SearchRouteInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.equals(fragmentTag, info.getName())) {
            onFragmentResult(info.getPosition(), Activity.RESULT_OK, info.getIntent());
        }
    }

    /**
     * Packs the arguments under the keys initArguments reads back; the start address must be
     * Serializable and the position Parcelable.
     */
    public static ChangeConfirmFragment newInstance(AddressInfo start, CaocaoLatLng currentLatLng, float distance, long currentTime, long startTime, String serviceType, int orderType, long orderNo, int orderStatus, boolean isService,String startLocationExt) {

        Bundle args = new Bundle();
        args.putSerializable("start", start);
        args.putParcelable("currentlatlng", currentLatLng);
        args.putFloat("currentdistance", distance);
        args.putLong("currenttime", currentTime);
        args.putLong("start_time", startTime);
        args.putString("serviceType", serviceType);
        args.putInt("order_type", orderType);
        args.putInt("order_status", orderStatus);
        args.putLong("order_no", orderNo);
        args.putBoolean("is_service",isService);
        args.putString("startLocationExt",startLocationExt);
        ChangeConfirmFragment fragment = new ChangeConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the chosen end address as END_ADDRESS under the inherited requestCode with
     * RESULT_OK, then closes.
     */
    public void finishWithEndAddress() {
        Intent intent = new Intent();
        intent.putExtra("END_ADDRESS", this.endAddress);
        forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Stores the values first so a later confirm sends the same distance and time the price was
     * computed from.
     */
    public void setPathDistanceAndTime(float distance, long time) {
        this.pathDistance = distance;
        this.pathTime = time;
        presenter.fetchEstimatePrice(distance, time, serviceType, startTime, orderType, startAddress, endAddress,  orderNo);
    }

    /**
     * Only the first estimate is used, so an empty list throws here. The coupon text is always set
     * but shown only when it is non-empty and the risk flag is set.
     */
    public void showEstimatePrice(EstimatePriceList priceList) {
        loadingView.stop();
        confirmButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        priceLayout.setVisibility(View.VISIBLE);
        estimatePrice = priceList.getEstimatePriceList().get(0);
        realCostFee = priceList.getEstimatePriceList().get(0).getRealCostFee();
        priceView.setText(PriceFormatter.formatPriceWithSymbol(realCostFee));

        String tip = priceList.getCouponDesc();
        errorTipView.setText(tip);
        if (!TextUtils.isEmpty(tip) && priceList.isCouponRiskFlag()) {
            errorTipView.setVisibility(View.VISIBLE);
        } else {
            errorTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the loading view visible with retry text; tapping it plans the route again through
     * onClick.
     */
    public void showLoadError(){
        loadingView.stop();
        loadingView.setText(activity.getString(R.string.load_error_click_retry));
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * A missing result or one whose end point is 0,0 is ignored. Otherwise a copy of endAddress
     * with the route's end coordinates is drawn, while endAddress itself, and so what submitChange
     * sends, stays unchanged. Any failure, such as a null end address or map, is caught and
     * printed.
     */
    public void onPathResult(PathResult result) {
        if (result == null) {
            return;
        }
        //经纬度都为 0 时不处理
        if (result.getMarkEndLat() == 0 && result.getMarkEndLng() == 0) {
            return;
        }
        try {
        AddressInfo changeEndInfo = new AddressInfo();
        changeEndInfo.setLat(result.getMarkEndLat());
        changeEndInfo.setLng(result.getMarkEndLng());
        changeEndInfo.setAdCode(endAddress.getAdCode());
        changeEndInfo.setAddress(endAddress.getAddress());
        changeEndInfo.setAdName(endAddress.getAdName());
        changeEndInfo.setCityCode(endAddress.getCityCode());
        changeEndInfo.setCityName(endAddress.getCityName());
        changeEndInfo.setName(endAddress.getName());
        changeEndInfo.setPoiId(endAddress.getPoiId());
        Logger.i("ChangeC", "tryChangeEndMarker: " + "lat " + result.getMarkEndLat() + "  lng " + result.getMarkEndLng());
        Logger.i("ChangeC", "orderEndMarker: " + "lat " + endAddress.getLat() + "  lng " + endAddress.getLng());
        mapFragment.getMap().clear();
        markerHelper.showAddresses(startAddress, changeEndInfo, null);
        }catch (Throwable th){
            th.printStackTrace();
        }
    }

}
