/*
 * The page starts three requests when its view is ready, and the city-code answer starts the chain
 * that fills the list. onRegionCityCodeResult fixes cityCode and loads car types, filterCarTypes
 * keeps the types the rule allows and plans the route, and showEstimateResult pairs them with
 * prices and starts the nearby-car load and refresh. The call button goes through
 * presenter.checkAndSubmit, then showCompanyPayState, handleCostCenter, placeOrder and finally
 * showWaitingPage. Each step writes into the one callBean. EventBus is registered in initView2 and
 * unregistered in onDestroyView. The blocked flag, set from outside, stops the call, row taps and
 * moving the pick-up.
 */
package cn.gartania.business.module.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.AuthenticationBean;
import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.page.ConfirmOtherDTO;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.OrderCostList;
import cn.gartania.biz.common.DTO.response.RecentCostCenter;
import cn.gartania.business.DTO.confirm.CarTypeEstimatePrice;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.DTO.response.StartEndCityCode;
import cn.gartania.business.R;
import cn.gartania.business.module.event.RouteTipEvent;
import cn.gartania.business.module.event.SelectPreferenceEvent;
import cn.gartania.business.module.phoneselect.PhoneSelectFragment;
import cn.gartania.business.module.realauthentication.RealAuthenticationFragment;
import cn.gartania.business.module.remark.RemarkFragment;
import cn.gartania.business.module.secondstart.SecondStartIntentHolder;
import cn.gartania.business.module.updatestart.UpdateStartQuery;
import cn.gartania.business.module.waiting.WaitingFragment;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认叫车: the car types of the start city with their estimated prices on the planned route. The
 * call runs the pre-call check, takes the cost centre, then places the order directly or through
 * the remark page, and the waiting page takes this page's place.
 */
@Route(path = "/business/confirmVc")
public class ConfirmFragment extends BaseFragment<ConfirmPresenter> {
    /**
     * The order being built; read from the arguments, then the start point, cost centre, rider,
     * prices, authentication and cp-driver choice are all written into it here.
     */
    public CallBean callBean;
    /**
     * Car types of cityCode that the situation's rule allows; filterCarTypes refills it and
     * showEstimateResult pairs each with its estimate.
     */
    public ArrayList<CarType.BizsBean> carTypes = new ArrayList<>();
    /**
     * The rider when someone other than the user rides; null means the user rides. It comes from
     * setOtherDto or from PhoneSelectFragment.
     */
    public User contactUser;
    /**
     * Tolls of the chosen route in fen; the route planners set it.
     */
    public long feeAmount;
    /**
     * initArguments reads it, so setOtherDto has to come before the arguments are read or its cost
     * centre is not carried over.
     */
    public ConfirmOtherDTO otherDto;
    public CaocaoMapFragment mapFragment;
    public Context mContext;

    /**
     * Approval id passed to newInstance; getApprovalId falls back to the home page's one when this
     * is empty.
     */
    private String approvalId;
    /**
     * The city whose car types are listed: the region city of the start, else the start's city.
     */
    private String cityCode;
    /**
     * While true, the call button, row taps and the second-start page do nothing; setBlocked sets
     * it from outside.
     */
    private boolean blocked;
    /**
     * The last estimate answer; null before the first one and after resetViews, which turns off
     * the fee-rule and estimate-detail pages.
     */
    private EstimatePriceList estimateList;
    /**
     * Rows behind the adapter, each a car type that has an estimate; the adapter gets this same
     * list, so clearing it empties the list view after notifyDataSetChanged.
     */
    private final ArrayList<CarTypeEstimatePrice> items = new ArrayList<>();
    private ConfirmAdapterV2 adapter;
    private AddressBinder addressBinder;
    private ConfirmMarkerManager markerManager;
    private AddressCircleOverlay circleOverlay;

    private RecyclerView listView;
    private TextView callButton;
    private TextView tipText;
    private TextView choiceText;
    private TextView feeText;
    private TextView costCenterText;
    private TextView cpDriverText;
    private TextView routeTipText;
    private TextView riderText;
    private View costCenterView;
    private View routeTipView;
    private BusinessErrorNoneView errorView;
    /**
     * The situation rule from updateFixedAddress; openSecondStart checks its area limit and builds
     * the allowed circles from it.
     */
    private SituationRuler ruler;

    /**
     * The bean goes under "CALL_PARMS" and the approval id under "approvalId", the keys
     * initArguments reads back.
     */
    public static ConfirmFragment newInstance(CallBean callBean, String approvalId) {
        Bundle args = new Bundle();
        args.putSerializable("CALL_PARMS", JsonUtils.deepCopy(callBean));
        args.putString("approvalId", approvalId);
        ConfirmFragment fragment = new ConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The passenger named by the caller, if any, becomes the contact whose phone goes with the
     * estimate.
     */
    public void setOtherDto(ConfirmOtherDTO otherDto) {
        this.otherDto = otherDto;
        // With no phone the contact stays as it was, null unless a rider was picked.
        if (otherDto != null && !TextUtils.isEmpty(otherDto.whoTel)) {
            contactUser = new User();
            contactUser.setName(otherDto.whoName);
            contactUser.setPhone(otherDto.whoTel);
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        callBean = (CallBean) arguments.getSerializable("CALL_PARMS");
        approvalId = arguments.getString("approvalId");
        // A cost centre from otherDto is taken only when the bean has none, so one already on the
        // bean wins.
        if (otherDto != null && otherDto.mCostCenter != null && callBean.mCostCenterBean == null) {
            callBean.mCostCenterBean = otherDto.mCostCenter;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirm;
    }

    @Override
    protected ConfirmPresenter createPresenter() {
        return new ConfirmPresenter(this);
    }

    @Override
    protected void setListeners() {
        listView = findView(R.id.rv_recyclerView);
        callButton = findView(R.id.tv_call_callnow);
        tipText = findView(R.id.tv_tips);
        choiceText = findView(R.id.tv_choice_car);
        feeText = findView(R.id.tv_fee_special);
        costCenterView = findView(R.id.ll_cost_center);
        costCenterText = findView(R.id.tv_confirm_cost_center);
        cpDriverText = findView(R.id.tv_cp_driver);
        routeTipView = findView(R.id.confirm_float_route_layout);
        routeTipText = findView(R.id.confirm_float_route_text);
        errorView = findView(R.id.business_error);
        riderText = findView(R.id.tv_passenger_data);
        // The start and route-known views are looked up only to take clicks and are not kept in
        // fields.
        setClickListeners(callButton, feeText, cpDriverText, findView(R.id.confirm_float_route_known), findView(R.id.tv_start), riderText);
    }

    @Override
    protected void initData() {
        mContext = activity;
        // The map belongs to the activity; the marker manager and circle overlay both draw on it,
        // which is why onDestroyView clears them.
        mapFragment = activity.resetMap(false);
        toolbarTitle.setText(getString(R.string.confirm_car));
        markerManager = new ConfirmMarkerManager(activity, mapFragment);
        circleOverlay = new AddressCircleOverlay(mapFragment.getMap());
        adapter = new ConfirmAdapterV2(activity, items, R.layout.bs_layout_confirm_car);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        // The adapter reports taps on the car row and its info text; onCarTypeClick tells the two
        // apart by view id.
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View v, int pos) {
                onCarTypeClick(v, pos);
            }
        }, R.id.fv_item_car, R.id.tv_about);
        // Retry clears the list and loads car types again for the city already found.
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View v) {
                resetViews();
                presenter.loadCarTypes(cityCode);
            }
        });
        // Tapping a drawn route hands it to the presenter to switch routes.
        mapFragment.getMap().setOnPolylineClickListener(new CaocaoOnPolylineClickListener() {
            @Override
            public void onPolylineClick(CaocaoPolyline polyline) {
                presenter.setPolyline(polyline);
            }
        });
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        // Needed before the second-start, route-tip and preference events can arrive; paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        addressBinder = new AddressBinder(findView(R.id.rv_confirm_top), callBean.mStartAddressInfo, callBean.mEndAddressInfo);
        markerManager.showMarkers(callBean.mStartAddressInfo, callBean.mEndAddressInfo, callBean, null);
        showCostCenter(callBean.mCostCenterBean);
        showRider();
        // The call stays off until estimates arrive and updateChoice counts a chosen type.
        setSubmitEnabled(false);
    }

    @Override
    protected void onViewReady() {
        // The three requests start together; only the city-code answer, through
        // onRegionCityCodeResult, starts loading car types.
        presenter.loadSituationRule(callBean.situationsBean);
        presenter.queryAddressInfo(callBean.mStartAddressInfo, 1, false);
        presenter.checkRegionCityCode(callBean.mStartAddressInfo, callBean.mEndAddressInfo);
    }

    /**
     * The prices, the cars nearby and their refresh stop when the page hides (the rider or remark
     * page on top): shown again, it prices its car types anew, as the error view's retry does.
     * Before the city is known, the first load is still on its way.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !needFinish && cityCode != null) {
            resetViews();
            presenter.loadCarTypes(cityCode);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Stops the nearby-car request and route planning so no answer reaches this view after it
        // is gone.
        presenter.cancelNearCarRequest();
        presenter.destroyRouteStrategy();
        // Markers and circles stay on the activity's map unless removed here.
        markerManager.removeMarkers();
        circleOverlay.removeCircles();
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_call_callnow) {
            // Nothing is sent while blocked, even though the button may look enabled.
            if (blocked) {
                return;
            }
            presenter.checkAndSubmit();
        } else if (id == R.id.tv_fee_special) {
            // The fee rule needs the estimate answer, so the tap does nothing before prices are
            // shown.
            if (estimateList != null) {
                ConfirmUtil.openRegionalFeeRule(callBean, estimateList, feeAmount, 0);
            }
        } else if (id == R.id.tv_cp_driver) {
            cpDriverText.setSelected(!cpDriverText.isSelected());
            // The bean's flag mirrors the toggled state: selected sends 1, cleared sends 0.
            callBean.acceptCPDriver = cpDriverText.isSelected() ? 1 : 0;
        } else if (id == R.id.confirm_float_route_known) {
            routeTipView.setVisibility(View.GONE);
        } else if (id == R.id.tv_start) {
            openSecondStart();
        } else if (id == R.id.tv_passenger_data) {
            // Request code 2 matches the branch in onFragmentResult that takes the picked rider.
            startFragmentForResult(2, PhoneSelectFragment.newInstance(contactUser));
        }
    }

    /**
     * The pick-up may be moved once more on its own map, inside the circles the rule allows; not
     * when the rule fixes it to places or routes. The page answers through SecondStartIntentHolder.
     */
    private void openSecondStart() {
        if (blocked || ConfirmUtil.hasAreaLimit(ruler)) {
            return;
        }
        // The query carries the current start, its city and the circles the rule allows.
        AddressInfo start = callBean.mStartAddressInfo;
        UpdateStartQuery query = new UpdateStartQuery();
        query.setStartLat(start.getLat());
        query.setStartLng(start.getLng());
        query.setStartAddressName(start.getName());
        query.setCityCode(start.getCityCode());
        query.setCityName(start.getCityName());
        query.setLimitAreaList(ConfirmUtil.buildLimitAreas(ruler));
        Router.build("/business/secondStartAddressVc").withSerializable("query", query).navigation(activity);
    }

    /**
     * The moved pick-up takes the old one's place; car types and prices are loaded again for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondStart(SecondStartIntentHolder holder) {
        AddressInfo start = (AddressInfo) holder.intent.getSerializableExtra("RESULT");
        // No result leaves the start, the list and the prices as they were.
        if (start == null) {
            return;
        }
        callBean.mStartAddressInfo = start;
        addressBinder.updateAddresses(start, callBean.mEndAddressInfo);
        // The list is cleared and the region city checked again, because the moved pick-up may lie
        // in another city; onRegionCityCodeResult then reloads the car types.
        resetViews();
        presenter.checkRegionCityCode(start, callBean.mEndAddressInfo);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 1 is the real-name page opened by goToRealAuth.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            callBean.mAuthenticationBean = (AuthenticationBean) data.getSerializableExtra("AuthenticationBean");
        }
        // Request code 2 is the rider picked on PhoneSelectFragment; the order goes in his name.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            contactUser = (User) data.getSerializableExtra("contact");
            // The picked rider's name and phone go straight into the order.
            callBean.name = contactUser.getName();
            callBean.phone = contactUser.getPhone();
            showRider();
        }
    }

    /**
     * The rider entry, where the rule lets the user call for others (callOthersFlag other than 1).
     */
    private void showRider() {
        CustomerRuleBean rule = callBean.situationsBean == null ? null : callBean.situationsBean.getCustomerRule();
        riderText.setVisibility(rule != null && rule.getCallOthersFlag() != 1 ? View.VISIBLE : View.GONE);
        // With no contact the text names the user and leaves the phone empty.
        String name = contactUser == null ? getString(R.string.bs_user_self) : contactUser.getName();
        riderText.setText(MessageFormat.format(getString(R.string.bs_wait_passage), name, contactUser == null ? "" : contactUser.getPhone()));
    }

    /**
     * A tap on the info text opens the estimate detail; a tap on the row toggles the car type,
     * and on a row with a sub type the sub type goes with it.
     */
    private void onCarTypeClick(View view, int position) {
        // Taps while blocked or on a stale position, such as after the list was cleared, are
        // dropped.
        if (blocked || position < 0 || position >= items.size()) {
            return;
        }
        CarTypeEstimatePrice item = items.get(position);
        if (view.getId() == R.id.tv_about) {
            onEstimatePriceClick(item.getEstimatePrice());
            return;
        }
        CarType.BizsBean carType = item.getCarType();
        // The type's default-choose flag is the selection itself; countSelected and
        // fillConfirmPrices both read it.
        carType.setTypeDefaultChoose(!carType.isTypeDefaultChoose());
        adapter.notifyDataSetChanged();
        // Recounts the selection so the count text and the call button follow the tap.
        updateChoice();
    }

    /**
     * Number of rows whose car type is chosen; 0 when the list is empty.
     */
    private int countSelected() {
        int count = 0;
        for (CarTypeEstimatePrice item : items) {
            if (item.getCarType().isTypeDefaultChoose()) {
                count++;
            }
        }
        return count;
    }

    private void updateChoice() {
        int count = countSelected();
        choiceText.setText(getString(R.string.bs_confirm_choice_count, count));
        // Example: with two of three types chosen the text shows 2 and the call is enabled;
        // unchoosing both disables it.
        setSubmitEnabled(count > 0);
    }

    /**
     * The flag alone decides only while the list is empty; with rows, at least one must be chosen.
     * Example: true with three rows and none chosen leaves the button off. The null check covers
     * calls before setListeners has found the button.
     */
    public void setSubmitEnabled(boolean enabled) {
        if (callButton != null) {
            callButton.setEnabled(enabled && (items.isEmpty() || countSelected() > 0));
        }
    }

    /**
     * Set from outside; while true the click handlers return early.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * The argument's id first, else the home page's, else null.
     */
    public String getApprovalId() {
        if (!TextUtils.isEmpty(approvalId)) {
            return approvalId;
        }
        if (callBean.mHomeOtherDTO != null) {
            return callBean.mHomeOtherDTO.approvalId;
        }
        return null;
    }

    public int getSituationId() {
        // -1 stands for no situation on the order.
        return callBean.situationsBean == null ? -1 : callBean.situationsBean.getId();
    }

    /**
     * The start point's poi code checked by the server; it goes with the order.
     */
    public void checkPoiResult(String poiId, boolean realCheck) {
        callBean.startPoiCode = poiId;
        // Without a real check the code is only stored; with one, the pre-call check runs again.
        if (realCheck) {
            presenter.checkAndSubmit();
        }
    }

    public void onRegionCityCodeResult(StartEndCityCode code) {
        // With no answer or an empty start code the start point's own city is used.
        if (code != null && !TextUtils.isEmpty(code.getStartCityCode())) {
            cityCode = code.getStartCityCode();
        } else {
            cityCode = callBean.mStartAddressInfo.getCityCode();
        }
        // Every city answer reloads the car types, so moving the pick-up to another city lists
        // that city's types.
        presenter.loadCarTypes(cityCode);
    }

    /**
     * Keeps the car types the situation's rule allows (all of them when it names none), then
     * plans the route, which estimates the prices.
     */
    public void filterCarTypes(ArrayList<CarType.BizsBean> bizs) {
        carTypes.clear();
        List<String> allowed = null;
        CustomerRuleBean rule = callBean.situationsBean == null ? null : callBean.situationsBean.getCustomerRule();
        if (rule != null && !TextUtils.isEmpty(rule.getServiceTypes())) {
            // The rule's service types are a comma list compared as text with each typeNo.
            // Example: "1,3" keeps types 1 and 3 and drops 2; an entry with a space, " 3", would
            // match nothing.
            allowed = Arrays.asList(rule.getServiceTypes().split(","));
        }
        for (CarType.BizsBean biz : bizs) {
            if (allowed == null || allowed.contains(String.valueOf(biz.getTypeNo()))) {
                carTypes.add(biz);
            }
        }
        // When no type is left the tip shows and no route is planned, so no estimate follows.
        if (carTypes.isEmpty()) {
            showNoCarTip(getString(R.string.no_car_can_use));
            return;
        }
        presenter.prepareRouteStrategy(callBean);
    }

    public void updateCpDriverView(CarType carType) {
        // The cp-driver choice shows only when the car type allows it; when hidden, the bean's
        // acceptCPDriver keeps its earlier value.
        boolean allowed = carType != null && carType.getAllowCpDriver() == 1;
        cpDriverText.setVisibility(allowed ? View.VISIBLE : View.GONE);
        if (allowed) {
            cpDriverText.setSelected(carType.getDefaultChooseCpDriver() == 1);
            // The default choice goes into the bean at once, so an untouched toggle still sends
            // it.
            callBean.acceptCPDriver = carType.getDefaultChooseCpDriver();
        }
    }

    public void updateFixedAddress(FixedAddress fixedAddress, SituationRuler ruler) {
        // Kept for openSecondStart; the bean takes the fixed address even when null, but circles
        // are drawn only for a non-null one.
        this.ruler = ruler;
        callBean.mFixedAddress = fixedAddress;
        if (fixedAddress != null) {
            circleOverlay.showFixedAddresses(fixedAddress);
        }
    }

    /**
     * Redraws the markers for the route the planner chose and fits the camera to both ends.
     */
    public void refreshRoute() {
        // The old markers go first so a new route does not leave two sets on the map.
        markerManager.removeMarkers();
        markerManager.showMarkers(callBean.mStartAddressInfo, callBean.mEndAddressInfo, callBean, presenter.getCurrentPathResult());
        markerManager.drawRoute(callBean.mOrderType == 1 ? 0 : 1, callBean.mStartAddressInfo, callBean.mEndAddressInfo);
    }

    /**
     * Pairs each allowed car type with its estimate (and its sub type's); types without an
     * estimate are left out.
     */
    public void showEstimateResult(EstimatePriceList data) {
        estimateList = data;
        items.clear();
        boolean subCarType = false;
        boolean pregnant = false;
        // Walks carTypes rather than the estimate list, so the list keeps the city's order and
        // drops prices for types not allowed.
        for (CarType.BizsBean carType : carTypes) {
            EstimatePrice price = ConfirmAdapterV2.findPriceByServiceType(carType.getTypeNo(), data.getEstimatePriceList());
            if (price == null) {
                continue;
            }
            CarTypeEstimatePrice item = new CarTypeEstimatePrice();
            // The estimate's own car type is used only when it has the same typeNo; otherwise the
            // city's type stays.
            item.setCarType(price.getBizVO() == null || price.getBizVO().getTypeNo() != carType.getTypeNo() ? carType : price.getBizVO());
            item.setEstimatePrice(price);
            if (carType.getSubBiz() != null) {
                // The sub type's estimate may be missing from the list; the item then holds no sub
                // price.
                item.setSubEstimatePrice(ConfirmAdapterV2.findPriceByServiceType(carType.getSubBiz().getTypeNo(), data.getEstimatePriceList()));
                subCarType = true;
            }
            // One estimate flagged for pregnancy marks the whole list.
            pregnant |= price.getPregnantOrderFlag() == 1;
            items.add(item);
        }
        // Estimates that match no allowed type leave the list empty and show the no-car tip.
        if (items.isEmpty()) {
            showNoCarTip(getString(R.string.no_car_can_use));
            return;
        }
        adapter.updateEstimateData(data, subCarType, pregnant);
        adapter.notifyDataSetChanged();
        errorView.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        choiceText.setVisibility(View.VISIBLE);
        boolean regional = false;
        // The fee hint shows if any estimate has billing-area info or the route has tolls.
        // Example: feeAmount 0 and no area info hides it; feeAmount 500 shows it.
        for (EstimatePrice price : data.getEstimatePriceList()) {
            regional |= price.getBillAreaInfoVO() != null;
        }
        feeText.setVisibility(regional || feeAmount > 0 ? View.VISIBLE : View.GONE);
        feeText.setText(ConfirmUtil.buildPriceHint(feeAmount));
        updateChoice();
        // Cars nearby are asked for the default types and the car types are scheduled to refresh,
        // both only after a successful estimate.
        presenter.loadNearCars(callBean.mStartAddressInfo, ConfirmUtil.joinDefaultTypeNos(carTypes), 0,
                callBean.mOrderType, getSituationId());
        presenter.scheduleCarTypeRefresh(cityCode);
    }

    /**
     * Hides the list and disables the call; the error view's retry reloads the car types.
     */
    public void showErrorView() {
        listView.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setPageError();
        setSubmitEnabled(false);
    }

    public void showNoCarTip(String tip) {
        // Clearing the rows makes the count 0, so the call stays disabled until new estimates
        // arrive.
        items.clear();
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        choiceText.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        // Drops any icon left by showTipWithIcon.
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tipText.setText(tip);
        setSubmitEnabled(false);
    }

    /**
     * Unlike showNoCarTip, this leaves the list and the call button as they are.
     */
    public void showTipWithIcon(String tip, int iconRes) {
        tipText.setVisibility(View.VISIBLE);
        tipText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, iconRes), null, null, null);
        tipText.setText(tip);
    }

    /**
     * The pre-call check passed: a company-paid ride takes its cost centre first, a self-paid one
     * goes on at once.
     */
    public void showCompanyPayState() {
        // Pay type 2 goes through the cost centre; any other value places the order at once.
        if (callBean.payType == 2) {
            presenter.loadRecentCostCenter();
        } else {
            placeOrder();
        }
    }

    /**
     * The cost centre chosen last time stays until the user picks another; without one the first
     * of the recent list is taken.
     */
    public void handleCostCenter(RecentCostCenter data) {
        // Closes the loading dialog before the order goes on.
        DialogUtils.hideLoading(activity);
        if (callBean.mCostCenterBean == null && data != null) {
            ArrayList<OrderCostList> chosen = data.getChooseCostCenter();
            if (chosen == null || chosen.isEmpty()) {
                // The chosen list is preferred; the recent list is used only when that is null or
                // empty. Example: chosen empty, recent [A, B] takes A.
                chosen = data.getRecentOrderCostList();
            }
            if (chosen != null && !chosen.isEmpty()) {
                callBean.mCostCenterBean = chosen.get(0);
            }
        }
        // The order goes on even when no cost centre was found; the row is then hidden.
        showCostCenter(callBean.mCostCenterBean);
        placeOrder();
    }

    private void showCostCenter(OrderCostList costCenter) {
        costCenterView.setVisibility(costCenter == null ? View.GONE : View.VISIBLE);
        if (costCenter != null) {
            costCenterText.setText(costCenter.getName());
        }
    }

    /**
     * otherDto's flag forces the remark page; otherwise the rule's comment-must or remark-need
     * flag set to 1 does.
     */
    private boolean needsRemark() {
        if (otherDto != null && otherDto.showRemarkPage) {
            return true;
        }
        CustomerRuleBean rule = callBean.situationsBean == null ? null : callBean.situationsBean.getCustomerRule();
        return rule != null && (rule.getIsCommentMust() == 1 || rule.getIsRemarkNeed() == 1);
    }

    private void placeOrder() {
        if (needsRemark()) {
            goToRemarkPage();
        } else {
            submitCallOrder(false);
        }
    }

    /**
     * Every estimate goes with the order, the chosen ones first; the first entry prices the order.
     */
    private void fillConfirmPrices() {
        // Chosen prices go first and the others follow. Example: rows A chosen, B not, C chosen
        // give [A, C, B] and callServiceType "a,c" with the service types of A and C.
        ArrayList<ConfirmPrice> chosen = new ArrayList<>();
        ArrayList<ConfirmPrice> others = new ArrayList<>();
        StringBuilder types = new StringBuilder();
        for (CarTypeEstimatePrice item : items) {
            ConfirmPrice price = ConfirmPrice.getConfirmPrice(item.getEstimatePrice());
            price.isCall = item.getCarType().isTypeDefaultChoose();
            price.serviceTypeName = item.getCarType().getTabName();
            if (price.isCall) {
                chosen.add(price);
                types.append(types.length() == 0 ? "" : ",").append(price.serviceType);
            } else {
                others.add(price);
            }
        }
        chosen.addAll(others);
        callBean.mConfirmPrices = chosen;
        callBean.callServiceType = types.toString();
        // Pregnancy data goes out only with a preference event and a selected pregnant row;
        // otherwise both fields are cleared so an earlier attempt's values are not sent.
        if (adapter.getPreferenceEvent() != null && adapter.isPregnantItemSelected(listView)) {
            callBean.pregnantOrderFlag = 1;
            callBean.pregnantOrderInfoStr = ConfirmUtil.buildPregnantOrderJson(adapter.getPreferenceEvent());
        } else {
            callBean.pregnantOrderFlag = 0;
            callBean.pregnantOrderInfoStr = null;
        }
    }

    public void submitCallOrder(boolean realCall) {
        // Prices are rebuilt on each call, so changes to the selection since the last try are
        // included.
        fillConfirmPrices();
        presenter.callCar(callBean, realCall);
    }

    /**
     * The remark page places the order itself, with the route kept in ConfirmState.
     */
    public void goToRemarkPage() {
        // The bean gets its prices and ConfirmState gets the planner's route, mode, choice status
        // and parameters before the remark page opens, since that page reads them.
        fillConfirmPrices();
        ConfirmState.pathResult = presenter.getCurrentPathResult();
        ConfirmState.selectedIndex = presenter.getRouteMode();
        ConfirmState.routeStatus = presenter.getAllowChooseRoute();
        ConfirmState.extras = presenter.getRouteParams();
        pushFragment(RemarkFragment.newInstance(callBean));
    }

    public void goToRealAuth() {
        // An empty bean is made when none exists yet; the start's city code is set on it before
        // the real-name page opens with request code 1.
        if (callBean.mAuthenticationBean == null) {
            callBean.mAuthenticationBean = new AuthenticationBean();
        }
        callBean.mAuthenticationBean.setCityCode(callBean.mStartAddressInfo.getCityCode());
        startFragmentForResult(1, RealAuthenticationFragment.newInstance(callBean.mAuthenticationBean));
    }

    public void showWaitingPage(CallCar callCar, CallOrderDTO callOrderDTO) {
        // The waiting page replaces this one and this page finishes.
        replaceAndFinish(WaitingFragment.newInstance(ConfirmUtil.buildWaitingPageData(callBean, callCar, callOrderDTO)));
    }

    /**
     * Clears the rows and the estimate but not carTypes; the next estimate rebuilds the rows.
     */
    public void resetViews() {
        items.clear();
        estimateList = null;
        adapter.notifyDataSetChanged();
        tipText.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        setSubmitEnabled(false);
    }

    public void updateAdInfo(AdInfo adInfo) {
        // The ad is drawn by the adapter, so the list is redrawn to show it.
        adapter.adInfo = adInfo;
        adapter.notifyDataSetChanged();
    }

    public void showNearCarTime(int minutes) {
        // The bean's order type and estimate time go with the minutes for the driver ETA on the
        // map.
        markerManager.showDriverEta(callBean.mOrderType, minutes, callBean.mEstimateTime);
    }

    public void onEstimatePriceClick(EstimatePrice estimatePrice) {
        // Opens the detail only when both the estimate answer and the tapped estimate exist.
        if (estimateList != null && estimatePrice != null) {
            ConfirmUtil.openEstimateDetail(callBean, estimateList, estimatePrice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteTip(RouteTipEvent event) {
        // The tip stays shown until the known button hides it.
        routeTipView.setVisibility(View.VISIBLE);
        routeTipText.setText(event.getComment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreferenceSelected(SelectPreferenceEvent event) {
        // The adapter keeps the event; fillConfirmPrices builds the pregnancy data from it.
        adapter.setPreferenceEvent(event);
    }
}
