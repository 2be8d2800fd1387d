/*
 * Drives the extra-car-type panel on the waiting screen. It keeps a list of EstimatePrice entries,
 * shows them through a WaitingAdapter in a RecyclerView, and tracks which types the user has
 * ticked. The fragment fills it through showLoadingState, showPrices or showPriceList and
 * showError, and clears it with resetPriceList or removeSelectedPrices. Each selection change ends
 * in updateSelectionState, which turns on the fragment's call-now action only while some entry is
 * ticked. Tapping the price area of a ticked entry opens an estimate-fee web page built from the
 * fragment's order data, and the accept button either sets the order's acceptCPDriver flag or
 * submits the call.
 */
package cn.gartania.business.module.waiting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.page.WaitingPageData;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.business.view.MyBottomSheetBehavior;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.util.ArrayList;

// 呼叫更多types 逻辑处理
public class CallMorePanel implements View.OnClickListener {
    private View rootView;
    private WaitingFragment fragment;
    private RecyclerView callMoreList; // recycleview list
    private View callMoreView; // container
    private TextView selectZyButton;
    private BusinessErrorNoneView errorView;
    private WaitingAdapter adapter;
    /**
     * The same list object is handed to the adapter's constructor, and the panel only clears and
     * refills it, never reassigns it.
     */
    private ArrayList<EstimatePrice> prices = new ArrayList<>();

    public CallMorePanel(View view, WaitingFragment fragment) {
        rootView = view;
        // bindViews runs before the null check, so the accept button and the error retry are
        // hooked up even without a call order; the list and its adapter are only set up when
        // mCallOrderDTO exists.
        bindViews(view, fragment);

        if (fragment.pageData.mCallOrderDTO == null) {
            return;
        }

        // Only an allowCpDriver of "0" hides the row holding the accept button; any other value,
        // null included, keeps it and records a show event.
        if ("0".equals(fragment.pageData.mCallOrderDTO.allowCpDriver)) {
            view.findViewById(R.id.ll_zy).setVisibility(View.GONE);
        }else {
            Tracker.trackShow("J161203","");
        }

        callMoreList.setLayoutManager(new LinearLayoutManager(fragment.activity, LinearLayoutManager.VERTICAL, false));
        adapter = new WaitingAdapter(fragment.activity, prices, R.layout.bs_layout_confirm_car);
        callMoreList.setAdapter(adapter);
        // item click
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View view, int position) {
                // Example: an unticked row toggles to ticked wherever it is tapped; a ticked row
                // tapped on its body unticks; only a ticked row tapped on its price area opens the
                // fee page.
                final View checkView = holder.creatView(R.id.iv_check);
                if (!checkView.isSelected()
                        || view.getId() != R.id.bs_layout_car_price) {
                    // The data flag is flipped, not the view; notifyItemChanged rebinds the row so
                    // iv_check follows the flag.
                    prices.get(position).getBizVO().setTypeDefaultChoose(!checkView.isSelected());
                    adapter.notifyItemChanged(position);
                    updateSelectionState();
                } else {
                    // The tab-name lookup is wrapped so that a missing bizVO only skips the click
                    // event and the fee page still opens.
                    try{
                        if (TextUtils.equals("专车",prices.get(position).getBizVO().getTabName())){
                            Tracker.trackClick("J161205","");
                        }
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                    openEstimateFeeUrl(prices.get(position));
                }
            }
        }, R.id.bs_layout_car_price, R.id.fv_item_car);
    }

    /**
     * Builds a relative path plus query string from the order, the chosen price and the logged-in
     * user, then hands it to WebLinkHelper to open as a titled page.
     */
    private void openEstimateFeeUrl(EstimatePrice price) {
        WaitingPageData pageData = fragment.pageData;
        CallOrderDTO callOrder = pageData.mCallOrderDTO;
        CallCar callCar = pageData.mCallCar;
        String useTime = callOrder.useTime;
        // For orderType "1" the stored useTime is replaced by the current epoch milliseconds.
        if ("1".equals(callOrder.orderType)) {
            useTime = System.currentTimeMillis() + "";
        }
        StringBuilder sb = new StringBuilder();
        String areaCode = "";
        String areaType = "";
        EstimatePrice.BillAreaInfoVO billAreaInfoVO = price.getBillAreaInfoVO();
        // Without bill-area info both areaCode and areaType are sent as empty values.
        if (billAreaInfoVO != null) {
            areaCode = billAreaInfoVO.getAreaCode();
            areaType = String.valueOf(billAreaInfoVO.getAreaType());
        }
        sb.append("offical/fee/estimate?");
        sb.append("derateType=").append(price.getDerateType());
        sb.append("&companyNo=").append(UserManager.getCompanyNo());
        sb.append("&startLt=").append(callOrder.orderStartLt);
        sb.append("&startLg=").append(callOrder.orderStartLg);
        sb.append("&cityCode=").append(callOrder.startCityCode);
        sb.append("&costCity=").append(callOrder.startCityCode);
        sb.append("&serviceType=").append(price.getServiceType());
        sb.append("&orderType=").append(callOrder.orderType);
        sb.append("&estimateKm=").append(callOrder.estimateKm);
        sb.append("&estimateTime=").append(callOrder.estimateMinute);
        sb.append("&realCostFee=").append(price.getRealCostFee());
        sb.append("&customerNo=").append(UserManager.getUserId());
        sb.append("&couponType=").append(1);
        sb.append("&owner=").append(callOrder.owner);
        sb.append("&uid=").append(UserManager.getUserId());
        sb.append("&token=").append(UserManager.getToken());
        sb.append("&useTime=").append(useTime);
        sb.append("&areaCode=").append(areaCode);
        sb.append("&areaType=").append(areaType);
        sb.append("&moreTypeEstimate=").append("1");
        sb.append("&orderNo=").append(callCar.getOrderNo());
        sb.append("&colorType=1");

        // Optional parameters are appended only when non-empty, so absent ones are left out of the
        // query entirely.
        if (!TextUtils.isEmpty(callOrder.ruleId)) {
            sb.append("&ruleId=").append(callOrder.ruleId);
        }

        if (!TextUtils.isEmpty(callOrder.situationId)) {
            sb.append("&situationId=").append(callOrder.situationId);
        }

        if (!TextUtils.isEmpty(callOrder.travelCityDetailId)) {
            sb.append("&travelCityDetailId=").append(callOrder.travelCityDetailId);
        }

        if (!TextUtils.isEmpty(callOrder.approvalId)) {
            sb.append("&approvalId=").append(callOrder.approvalId);
        }

        // endLt is appended only together with endLg, gated on endLg alone.
        if (!TextUtils.isEmpty(callOrder.orderEndLg)) {
            sb.append("&endLg=").append(callOrder.orderEndLg);
            sb.append("&endLt=").append(callOrder.orderEndLt);
        }

        WebLinkHelper.openWebPageWithTitle(sb.toString(), true);
    }

    /**
     * Stops at the first ticked entry; an empty list leaves hasSelection false and disables
     * call-now.
     */
    private void updateSelectionState() {
        boolean hasSelection = false;
        for (EstimatePrice priceBean :
                prices) {
            hasSelection = priceBean.getBizVO().isTypeDefaultChoose();
            if (hasSelection) {
                break;
            }
        }

        fragment.setCallNowEnabled(hasSelection);
    }

    // 是否有孕妇车
    private void trackPregnantOrder(){
        // Fires the event once per call when at least one entry has pregnantOrderFlag 1.
        boolean haveIt = false;
        if(prices != null && prices.size() > 0){
            for (EstimatePrice price : prices){
                if(price.getPregnantOrderFlag() == 1){
                    haveIt = true;
                    break;
                }
            }
        }
        if(haveIt){
            Tracker.track("J46605527");
        }
    }

    public void removeSelectedPrices() {
        // The accept button is refreshed before any entries are removed.
        updateAcceptButton();
        // Walks backwards so removals don't shift unvisited entries; with rows 1 and 2 ticked, a
        // forward loop would remove 1, move the old row 2 to index 1 and skip it.
        for (int i = prices.size() - 1; i >= 0; i--) {
            EstimatePrice priceBean = prices.get(i);
            if (priceBean.getBizVO().isTypeDefaultChoose()) {
                prices.remove(i);
            }
        }

        // Once nothing is left, the container, the list and the fragment's bottom call layout are
        // all hidden.
        if (prices.size() == 0) {
            callMoreView.setVisibility(View.GONE);
            callMoreList.setVisibility(View.GONE);
            fragment.callBottomLayout.setVisibility(View.GONE);
        }

        fragment.updateSelectedTypes();

        adapter.notifyDataSetChanged();
    }

    public void resetPriceList() {
        // Clears the top padding that showPriceList sets and restores a wrap-content height before
        // emptying the list.
        callMoreView.setPadding(callMoreView.getPaddingLeft(), 0, callMoreView.getPaddingRight(), 0);
        callMoreList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        callMoreList.requestLayout();
        prices.clear();
        callMoreList.setVisibility(View.INVISIBLE);
        callMoreView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void bindViews(View view, WaitingFragment fragment) {
        this.fragment = fragment;
        callMoreList = view.findViewById(R.id.rv_call_more);
        callMoreView = view.findViewById(R.id.v_call_more);
        selectZyButton = view.findViewById(R.id.tv_select_zy);
        errorView = view.findViewById(R.id.business_wait_error);

        selectZyButton.setOnClickListener(this);

        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View v) {
                CallMorePanel.this.fragment.resetEstimate();
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers see and affect what the adapter is bound to.
     */
    public ArrayList<EstimatePrice> getPrices() {
        return prices;
    }

    // 孕妇车是否已选中
    public boolean isPregnantCarSelected() {
        // Reads the bound row's check view, not the data flag.
        return adapter.isPregnantItemSelected(callMoreList);
    }

    public void showPrices(final ArrayList<EstimatePrice> newCallMorePrices) {

        // True only on the first show, when the list is empty; that case also plays the
        // peek-height animation.
        boolean callOtherType = prices.size() == 0;
        // Ticks are carried over by typeNo: if old type 7 was ticked, a new entry with typeNo 7
        // starts ticked, while new types keep the flag they arrived with.
        if (prices.size() > 0) {
            for (EstimatePrice pb :
                    newCallMorePrices) {
                int typeNo = pb.getBizVO().getTypeNo();
                for (EstimatePrice priceBean : prices) {
                    if (typeNo == priceBean.getBizVO().getTypeNo()) {
                        pb.getBizVO().setTypeDefaultChoose(priceBean.getBizVO().isTypeDefaultChoose());
                        break;
                    }
                }
            }
        }
        prices.clear();
        adapter.setAdInfo(null);
        callMoreView.setVisibility(View.VISIBLE);
        callMoreList.setVisibility(View.VISIBLE);

        updateAcceptButton();

        fragment.updateSelectedTypes();

        prices.addAll(newCallMorePrices);

        trackPregnantOrder();

        int calCulatedHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Three or more entries fill the parent; one or two wrap their content.
        if (prices.size() > 2) {
            calCulatedHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            callMoreList.getLayoutParams().height = calCulatedHeight;
        } else {
            callMoreList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        updateSelectionState();

        callMoreList.requestLayout();

        fragment.callNowButton.setText("呼叫更多车型");

        adapter.notifyDataSetChanged();
        if (prices != null && prices.size() > 0) {
            Tracker.track("F200063");
        }
        // Later refreshes show the bottom call layout at once with no animation.
        if (!callOtherType) {
            fragment.callBottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        final MyBottomSheetBehavior<View> behavior = fragment.bottomSheetBehavior;
        int oldPeekHeight = behavior.getPeekHeight();

        // y is the height of the wait layout visible inside the coordinator; for a height of 2000
        // px and a top of 1400 px the sheet peeks 600 px and then shrinks back to its old peek
        // height over 300 ms.
        int y = fragment.coordinatorLayout.getMeasuredHeight()
                - fragment.bottomWaitLayout.getTop();

        behavior.setPeekHeight(y);
        ValueAnimator animator = ValueAnimator.ofInt(y, oldPeekHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                behavior.setPeekHeight(value);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The bottom call layout only appears once the animation has finished.
                fragment.callBottomLayout.setVisibility(View.VISIBLE);
                Tracker.track("F200194");
            }
        });
        animator.start();
    }

    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setPageError();
    }

    public void showPriceList(ArrayList<EstimatePrice> prices) {
        // Replaces the contents in place, keeping the adapter bound to the same list.
        this.prices.clear();
        this.prices.addAll(prices);

        // 顶部留出 rv_wait_top 的高度
        callMoreView.setPadding(callMoreView.getPaddingLeft(),
                rootView.findViewById(R.id.rv_wait_top).getMeasuredHeight(),
                callMoreView.getPaddingRight(),
                0);
        callMoreList.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
        // Runs after the refresh so call-now reflects the ticks in the new entries.
        updateSelectionState();
    }

    public void setAdInfo(AdInfo adInfo) {
        adapter.setAdInfo(adInfo);
    }

    @Override
    public void onClick(View v) {
        if (v == selectZyButton) {
            // In UI state 4 the button only marks the order as accepting and refreshes itself; in
            // any other state it submits the call.
            if (fragment.currentState == 4) {
                fragment.pageData.mCallOrderDTO.acceptCPDriver = "1";
                Tracker.track("J161203");
                updateAcceptButton();
                return;
            }

            fragment.submitCall(true);
        }
    }

    public void updateAcceptButton() {
        // Expects mCallOrderDTO to be non-null; "1" leaves the button disabled and unselected, any
        // other value enables and selects it.
        if ("1".equals(fragment.pageData.mCallOrderDTO.acceptCPDriver)) {
            selectZyButton.setSelected(false);
            selectZyButton.setEnabled(false);
            selectZyButton.setText("已接受");
        } else {
            selectZyButton.setEnabled(true);
            selectZyButton.setSelected(true);
            selectZyButton.setText("接受");
        }
    }

    public void showLoadingState() {
        // The list stays INVISIBLE, keeping its space at full height, while the error view shows
        // status 4 over the visible container.
        callMoreList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        callMoreList.requestLayout();
        callMoreList.setVisibility(View.INVISIBLE);
        callMoreView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setPageStatus(4);
    }

}
