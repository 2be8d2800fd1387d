/*
 * Runs the bill and payment screen for one order. Once the map is ready it loads the bill through
 * the presenter, fills the price, coupon and driver views from the returned BillDetail, and makes
 * the bottom button start a payment. Pressing the button works out the personal and company shares
 * and opens a PaymentDialog when the user owes money; the presenter then creates the pay order,
 * and handlePayMessage passes the response to PayUtils for aliPay or weChat. Payment callbacks, a
 * 30-second bill poll and EventBus events for chat unread counts, cancellation, offline payment
 * and fee questions all update the same fields (billDetail, couponId, extraFee, payType, owner).
 * The flags resultPending and orderCancelled carry state from those callbacks to onShown, which
 * decides whether to re-check order status, skip once, or leave the page.
 */
package cn.gartania.business.module.pay;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.businessview.RetryListener;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.event.EventBusIMMsg;
import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.R;
import cn.gartania.business.dialog.ConsumeDialog;
import cn.gartania.business.dialog.PaymentDialog;
import cn.gartania.business.dialog.PersonCouponDialog;
import cn.gartania.business.module.OrderDetailFragment;
import cn.gartania.business.module.pay.query.FeeQueryDialog;
import cn.gartania.business.module.pay.query.PayFeeDialog;
import cn.gartania.business.module.pay.query.PayFeeUtils;
import cn.gartania.business.module.pay.query.QueryFeeRequest;
import cn.gartania.business.module.sensitivereason.SensitiveReasonActivity;
import cn.gartania.commom.DTO.EnventCancel;
import cn.gartania.commom.DTO.PayNotOnline;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

@BusinessTime("F210015")
@Route(path = "/business/payViewVc")
public class PayFragment extends BaseFragment<PayPresenter> implements PayMapHelper.MapStateListener {

    /**
     * Static, so every PayFragment instance shares one polling subscription. startPolling refuses
     * to start while it is non-null, and onDestroyView of any instance unsubscribes it and sets it
     * back to null.
     */
    private static Subscription pollSubscription;
    private CaocaoMapFragment mapFragment;
    private LinearLayout bottomLayout;
    private View moneyLayout;
    private TextView payMoneyView;
    private TextView originalPriceView;
    private TextView payOrEvaluationView;
    private PayDriverView driverInfoView;
    private BusinessPointsLoadingView loadingView;
    private View payConfirmLayout;
    private TextView companyCouponView;
    private TextView payCompanyView;
    private TextView personCouponView;
    private BusinessPointsLoadingView payLoadingView;
    private ConsumeDialog feeDialog;
    private PaymentDialog deductDialog;
    private TextView driverFeeView;
    private PayMapHelper mapHelper;
    private Dialog sensitiveDialog;
    private TextView couponStatusView;
    private DynamicView adView;
    /**
     * Extra fee entered through ConsumeDialog, in the same units as the bill amounts. It is added
     * to the personal share in submitPay, the button label and the fee-detail URL; zero means
     * none.
     */
    private long extraFee;
    private int orderType;
    /**
     * Owner code from the bill. With 2, submitPay splits payment between the company (bizFee) and
     * the user (personalFee); with any other value the user pays the total fee minus the coupon.
     */
    private int owner;
    /**
     * Payment method sent to createPayOrder and switched on in handlePayMessage (2 launches
     * aliPay, 5 launches weChat). showBillDetail resets it to 8 on every load, and a PaymentDialog
     * selection overwrites it.
     */
    private int payType;
    /**
     * Channel of the last payment launched by handlePayMessage, read by onFail to pick its
     * tracking events; 0 until a payment starts.
     */
    private int payChannel = 0;
    private BillDetail billDetail;
    private long orderNo;
    /**
     * Coupon chosen in PersonCouponDialog; null until the user picks one. getCouponUseType and
     * showBillDetail treat an empty value as no coupon.
     */
    private String couponId;
    private PayStateView statusHelper;
    /**
     * Set by orderCancel for this order. If the page was not on top when the event came, the next
     * onShown uses this flag to leave.
     */
    private boolean orderCancelled;
    private PayFeeDialog feeQueryDialog;
    private FeeQueryDialog questionDialog;
    /**
     * Set by every payment callback. The next onShown clears it and skips its status check,
     * because the callback has already shown a message or started refreshOrderStatus.
     */
    private boolean resultPending;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private PayApprovalView ruleHelper;
    /**
     * False between onPause and onResume and after onDestroyView; poll ticks that arrive then are
     * ignored, not cancelled.
     */
    private boolean pollActive = true;

    /**
     * Tears down what initView2 and showBillDetail started: the loading animations, the shared
     * poll, the approval helper and the EventBus registration made in initView2. Unregistering
     * here pairs with that register, so no event reaches a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (payLoadingView != null) {
            payLoadingView.stopRefresh();
        }
        if (loadingView != null) {
            loadingView.stopRefresh();
        }

        pollActive = false;
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        pollSubscription = null;

        if (null != ruleHelper) {
            ruleHelper.release();
        }

        EventBus.getDefault().unregister(PayFragment.this);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        pollActive = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pollActive = true;
    }

    /**
     * Appear duration of the bottom panel's layout transition, or 0 when the panel has none;
     * showBillDetail passes it to ruleHelper.scheduleRefresh.
     */
    private long getAnimationDuration() {
        LayoutTransition layoutTransition = bottomLayout.getLayoutTransition();
        return layoutTransition == null ? 0 : layoutTransition.getDuration(LayoutTransition.APPEARING);
    }

    /**
     * Refits the map camera with fixed 10, 10 and 50 dp paddings plus the bottom panel's measured
     * height, so it gives the right result only after the panel is laid out. It does nothing until
     * initData has created mapHelper.
     */
    private void updateMapPadding() {
        if (mapHelper == null) {
            return;
        }
        mapHelper.fitCamera(mapFragment.getMap(), SizeUtil.dpToPx(10), SizeUtil.dpToPx(10),
                SizeUtil.dpToPx(50), bottomLayout.getMeasuredHeight());
    }

    /**
     * Receives the outcome from PayUtils. Every branch sets resultPending so the following onShown
     * does not repeat a status check. Success and the unconfirmed case both go through
     * refreshOrderStatus, which shows the loading state and asks the presenter for the order
     * status.
     */
    private PayResultCallBack payResultCallback = new PayResultCallBack() {
        @Override
        public void onCancel(String s) {
            resultPending = true;
            HashMap<String, String> map = new HashMap<>(2);
            map.put("param1", "3");
            map.put("param2", String.valueOf(orderNo));
            Tracker.track("J161138", null, map);

            ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.pay_cancel));
            // s is the channel name given to PayUtils.pay, so it selects the cancel tracking
            // event.
            if ("aliPay".equals(s)) {
                Tracker.track("F200162");
            } else if ("weChat".equals(s)) {
                Tracker.track("F200168");
            }
        }

        @Override
        public void onFail() {
            resultPending = true;
            ToastHelper.showMessage(getString(R.string.pay_error));
            HashMap<String, String> map = new HashMap<>(2);
            map.put("param1", "1");
            map.put("param2", String.valueOf(orderNo));
            Tracker.track("J161138", null, map);

            // onFail receives no channel argument, so it relies on payChannel, which
            // handlePayMessage stores before launching.
            if (payChannel == 2) {
                //支付宝
                Tracker.track("F200163");
                UXDetector.event("J46004452");
            } else if (payChannel == 5) {
                //微信
                Tracker.track("F200169");
                UXDetector.event("J46004451");
            }
        }

        @Override
        public void onNeedCheckOrderPayStatus() {
            resultPending = true;
            refreshOrderStatus();
        }

        @Override
        public void onSucceed(String s) {
            resultPending = true;
            refreshOrderStatus();

            if ("aliPay".equals(s)) {
                Tracker.track("F200162");
            } else if ("weChat".equals(s)) {
                Tracker.track("F200168");
            }
        }
    };

    /**
     * The order number is stored under order_no, which initArguments reads back.
     */
    public static PayFragment newInstance(long orderNo) {
        Bundle arguments = new Bundle();
        arguments.putLong("order_no", orderNo);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Finishes the hosting activity unless its page id is 1; in that case it pops the back stack
     * to the home route instead.
     */
    private void exitOrGoHome() {
        if (activity.getPageId() != 1) {
            activity.finish();
        } else {
            popBackStackTo("/business/homePageVc");
        }
    }

    /**
     * Returns "0" when the bill flags the coupon as risky or couponId is empty, and "1" otherwise,
     * which includes the initial null couponId. The result goes to loadBillDetail and to the
     * fee-detail URL.
     */
    private String getCouponUseType() {
        if (billDetail != null && billDetail.isCouponRiskFlag()) {
            return "0";
        } else {
            return "".equals(couponId) ? "0" : "1";
        }
    }

    /**
     * A normal payment calls this twice: first with showDialog false from the button, then with
     * true from the PaymentDialog listener after payType is set. Example: owner 1, total 5000,
     * coupon 1000, extra 0 gives selfPayAmt 4000, so the first call opens the dialog. Owner 2 with
     * personalFee 0 and extraFee 0 skips the dialog and creates the pay order at once, using the
     * payType 8 set in showBillDetail.
     */
    private void submitPay(boolean showDialog) {
        long companyPayAmt = 0;
        long selfPayAmt = 0;
        if (owner != 2) {
            // 非公司订单自付全额
            selfPayAmt = billDetail.getTotalFee() - billDetail.getCouponAmount();
        } else {
            companyPayAmt = billDetail.getBizFee();
            selfPayAmt = billDetail.getPersonalFee();
        }

        // 需要自付且尚未选择支付方式时，弹出支付弹框
        if (selfPayAmt + extraFee > 0 && !showDialog) {
            Tracker.track("F200150");
            // Each call builds a new dialog and replaces the reference that showLoadingState and
            // resetPayViews dismiss.
            deductDialog = new PaymentDialog(activity, selfPayAmt + extraFee, this);
            deductDialog.setListener(new PaymentDialog.PayWayListener() {
                @Override
                public void onPayWaySelected(final int payWay) {
                    UXDetector.event("F200278");
                    Tracker.track("F200152");
                    payType = payWay;
                    submitPay(true);
                }
            });
            deductDialog.show();
            Tracker.track("F200151");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // param1 carries the method only when the user pays some part of the amount.
            if (selfPayAmt + extraFee > 0) {
                map.put("param1", String.valueOf(payType));
            }
            Tracker.track("J161137", null, map);
            presenter.createPayOrder(orderNo, extraFee, payType, owner, companyPayAmt, selfPayAmt, billDetail);
        }
    }

    /**
     * Relabels the button after extraFee changes. Owner 2 shows the company amount when nothing is
     * personal, otherwise personalFee plus extraFee. Owners 1 and 3 show total minus coupon plus
     * extra, e.g. 5000 - 1000 + 200 = 4200. Any other owner value leaves the label unchanged.
     */
    private void showPayWayMarker() {
        switch (owner) {
            case 2:
                if (billDetail.getPersonalFee() == 0 && extraFee == 0) {
                    payOrEvaluationView.setText(MessageFormat.format(getString(R.string.bs_pay_company_money), PriceFormatter.formatPrice(billDetail.getBizFee())));
                } else {
                    payOrEvaluationView.setText(getString(R.string.pay_self).concat(PriceFormatter.formatPrice((billDetail.getPersonalFee() + extraFee)))
                            .concat(getString(R.string.money_yuan)));
                }
                break;
            case 1:
            case 3:
                payOrEvaluationView.setText(getString(R.string.pay_self).concat
                        (PriceFormatter.formatPrice(billDetail.getTotalFee() - billDetail.getCouponAmount() + extraFee)).concat(getString(R.string.money_yuan)));
                break;
        }
    }

    /**
     * Starts a 30-second poll, with its first tick after 30 s, that reloads the bill while it
     * cannot be paid. It is called only from showBillDetail after billDetail is set, so onNext can
     * read that field. The early return on an existing subscription keeps repeated bill loads from
     * stacking pollers.
     */
    private void startPolling() {
        Logger.i("payfg", "开始进行轮询订单详情");
        if (pollSubscription != null) {
            return;
        }

        pollSubscription = Observable.interval(30000, 30000,
                TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(new rx.Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (!pollActive) {
                            return;
                        }
                        //关闭条件
                        if (billDetail.getCanPay() == 1 || billDetail.getQuestionStatus() != 2) {
                            Logger.i("payfg", "当前状态，无需轮询");
                            return;
                        }
                        if(null!=aLong){
                            Logger.i("payfg", "进行第 " + aLong + " 次轮询");
                        }
                        presenter.loadBillDetail(orderNo, payLoadingView, null, "1");

                    }
                });
    }

    @Override
    protected void initArguments(Bundle bundle) {
        orderNo = bundle.getLong("order_no");
    }

    /**
     * Registers for EventBus here (undone in onDestroyView) and wires the click targets. The first
     * bill load waits until the map has loaded, so mapHelper.load gets a ready map.
     */
    @Override
    protected void initView2(Bundle savedInstanceState) {
        Tracker.track("F200193");

        HashMap<String, String> map = new HashMap<>(1);
        map.put("param1", String.valueOf(orderNo));
        Tracker.trackPage("J161135", null, map);

        EventBus.getDefault().register(this);

        setClickListeners(driverFeeView, payMoneyView, originalPriceView,
                findView(R.id.img_position), personCouponView);
        payOrEvaluationView.setOnClickListener(new ClickProxy(this));

        // Retry reloads with the currently selected coupon, whereas the other reloads pass null
        // and "1".
        payLoadingView.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                presenter.loadBillDetail(orderNo, payLoadingView, couponId, getCouponUseType());
            }
        });
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Centres the map on the user's saved location, if there is one, before the bill
                // and route load.
                CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
                if (addressInfo != null) {
                    mapFragment.animateTo(addressInfo.getLat(), addressInfo.getLng());
                }
                presenter.loadBillDetail(orderNo, payLoadingView, null, "1");
                mapHelper.load(presenter, mapFragment.getMap(), String.valueOf(orderNo));
            }
        });
    }


    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected void initData() {
        // Creates the helpers that other methods use. statusHelper is read without null checks in
        // resetPayViews, dismissLoading and showPayFailed; mapHelper refits the camera whenever a
        // route succeeds.
        statusHelper = new PayStateView(this, loadingView);
        ruleHelper = new PayApprovalView(orderNo, findView(R.id.fl_out_rule), this);
        mapHelper = new PayMapHelper(new PayMapHelper.RouteSuccessListener() {
            @Override
            public void onSuccess() {
                updateMapPadding();
            }
        });
        mapHelper.setStateListener(this);
    }

    @Override
    protected void setListeners() {
        // Binds every view field from the layout. The map fragment comes from the host activity's
        // resetMap(false).
        mapFragment = activity.resetMap(false);
        bottomLayout = findView(R.id.ll_pay_bottom);
        moneyLayout = findView(R.id.money_layout);
        payMoneyView = findView(R.id.tv_pay_money);
        payOrEvaluationView = findView(R.id.pay_or_evaluation);
        driverFeeView = findView(R.id.tv_driver_fee);
        personCouponView = findView(R.id.tv_person_coupon);
        driverInfoView = findView(R.id.driver_info_view);
        loadingView = findView(R.id.view_pay_loading);
        payConfirmLayout = findView(R.id.lyout_pay_confirm);
        companyCouponView = findView(R.id.tv_company_coupon);
        originalPriceView = findView(R.id.tv_all_money);
        payCompanyView = findView(R.id.tv_pay_company);
        payLoadingView = findView(R.id.pl_loading_pay);
        couponStatusView = findView(R.id.bs_fee_coupon_status_desc);
        adView = findView(R.id.dynamic_pay_ad);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    /**
     * 关闭费用弹窗并重新加载账单
     */
    public void reloadBill() {
        if (null != feeQueryDialog) {
            feeQueryDialog.dismiss();
        }
        if (null != questionDialog) {
            questionDialog.dismiss();
        }
        presenter.loadBillDetail(orderNo, payLoadingView, null, "1");
    }

    public void requestAgreeBill() {
        presenter.confirmPay(String.valueOf(orderNo));
    }

    public void requestQuestionBill(String questionFeeInfo) {
        presenter.questionBill(String.valueOf(orderNo), questionFeeInfo);
    }

    @Override
    public void onRequestFailed() {
        Tracker.track("F200181");
    }

    /**
     * Switches to the loading view before asking the presenter for the order status. Successful or
     * unconfirmed payments and onRetry use it.
     */
    void refreshOrderStatus() {
        resetPayViews();
        presenter.retryOrderStatus(orderNo, 0);
    }

    /**
     * Main render path for each bill load. It updates the map route, stores the bill and derives
     * orderType and owner from it, fills amounts, coupons and status rows, then enables the button
     * or starts polling. The null check covers only the map block; every later step reads
     * billDetail directly.
     */
    public void showBillDetail(BillDetail billDetail) {
        if (mapHelper != null && billDetail != null) {
            mapHelper.setOrderDetail(billDetail.getOrderInfo());
            if (mapHelper.shouldUseEndLocation()) {
                mapFragment.clear(true);
                mapHelper.updateRoute(mapFragment.getMap());
                updateMapPadding();
            }
        }

        setVisible(findView(R.id.img_position));
        // Each load resets payType to 8; only a new PaymentDialog selection changes it again.
        payType = 8;
        driverInfoView.setData(DriverPayView.getDriverInfo(billDetail.getOrderInfo(), orderNo), this, false, true);
        driverInfoView.setPageType(PayDriverView.PAY);
        this.billDetail = billDetail;
        orderType = billDetail.getOrderInfo().getOrderType();
        // The driver-fee row is hidden for order status 10 and order types 5 and 6. Nothing in
        // this class shows it again after that.
        if(billDetail.getOrderInfo().getOrderStatus()== 10 || orderType==5||orderType==6){
            findView(R.id.ll_driver_fee).setVisibility(View.GONE);
            findView(R.id.v_line_driver_fee).setVisibility(View.GONE);
        }
        setVisible(moneyLayout, driverInfoView, payOrEvaluationView);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) originalPriceView.getLayoutParams();
        // The struck-through original price appears only when it is non-zero and differs from the
        // amount charged. Example: original 3000, total 2800, coupon 300 gives 2500, so 3000 is
        // shown struck out with an 8 dp margin. An original of 2500 clears the text and the
        // margin.
        if (this.billDetail.getOriginalPrice() != 0 && this.billDetail.getOriginalPrice() != this.billDetail.getTotalFee() - this.billDetail.getCouponAmount()) {
            params.leftMargin = SizeUtil.dpToPx(8);
            originalPriceView.setText(PriceFormatter.formatPrice(this.billDetail.getOriginalPrice()));
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceView.setVisibility(View.VISIBLE);
        } else {
            originalPriceView.setText(null);
            params.leftMargin = 0;
        }
        payMoneyView.setText(PriceFormatter.formatPrice(billDetail.getTotalFee() - this.billDetail.getCouponAmount()));

        //显示优惠金额
        if (this.billDetail.getDiscountTotal() > 0 && billDetail.getOrderInfo().getOwner() != 3) {
            String discount = PriceFormatter.formatPrice(this.billDetail.getDiscountTotal());
            String couponText = String.format(getString(R.string.coupon_pay), discount);
            companyCouponView.setText(couponText);
            companyCouponView.setVisibility(View.VISIBLE);
        } else {
            companyCouponView.setVisibility(View.GONE);
        }

        if (billDetail.getOrderInfo().getOwner() == 3) {
            payCompanyView.setText(activity.getString(R.string.pay_self_com));
        } else {
            payCompanyView.setText(MessageFormat.format(activity.getString(R.string.bs_pay_company_money),
                    PriceFormatter.formatPrice(billDetail.getBizFee())));
        }

        // owner is assigned only here, after the rows above have already read getOwner directly.
        // Owner 3, a personal share or an extra fee labels the button with personalFee plus
        // extraFee; otherwise it shows the company amount.
        owner = billDetail.getOrderInfo().getOwner();
        if (owner == 3 || this.billDetail.getPersonalFee() > 0 || extraFee > 0) {
            payOrEvaluationView.setText(getString(R.string.pay_self).concat(PriceFormatter.formatPrice((this.billDetail.getPersonalFee() + extraFee))).concat(getString(R.string.money_yuan)));
        } else {
            payOrEvaluationView.setText(MessageFormat.format(getString(R.string.bs_pay_company_money), PriceFormatter.formatPrice(this.billDetail.getBizFee())));
        }
        // The personal coupon row exists only for owner 3. A coupon on the bill shows its amount;
        // an empty couponId shows the not-used text; a bill that reports personal coupons shows
        // the now_no_coupon_use text; otherwise the row is hidden.
        if (billDetail.getOrderInfo().getOwner() == 3) {
            if (!TextUtils.isEmpty(billDetail.getCouponId())) {
                String couponAmount = PriceFormatter.formatPrice(billDetail.getCouponAmount());
                personCouponView.setText(MessageFormat.format(activity.getString(R.string.bs_pay_coupon), couponAmount));
            } else if ("".equals(couponId)) {
                personCouponView.setText(activity.getString(R.string.not_use_coupon));
            } else if (billDetail.isHasPersonalCoupon()) {
                personCouponView.setText(activity.getString(R.string.now_no_coupon_use));
            } else {
                findView(R.id.ll_person_coupon).setVisibility(View.GONE);
            }
        } else {
            findView(R.id.ll_person_coupon).setVisibility(View.GONE);
        }

        if (null != ruleHelper) {
            ruleHelper.scheduleRefresh(getAnimationDuration());
        }
        // Question status 1 opens the PayFeeDialog through showQuestionDialog on every load.
        if (billDetail.getQuestionStatus() == 1) {
            showQuestionDialog(billDetail);
        }

        // Only a payable bill enables the button; otherwise polling starts, so a later bill load
        // can enable it.
        if (billDetail.getCanPay() == 1) {
            payOrEvaluationView.setEnabled(true);
        } else {
            payOrEvaluationView.setEnabled(false);
            //继续轮询
            startPolling();
        }

        //账单状态显示
        String desc = billDetail.getQuestionDesc();
        if (TextUtils.isEmpty(desc)) {
            findView(R.id.bs_fee_request_status_layout).setVisibility(View.GONE);
        } else {
            // The status row needs a description and a question status other than 0 and 3. Tapping
            // it reaches onClick, which opens the fee detail page.
            if (billDetail.getQuestionStatus() != 0 && billDetail.getQuestionStatus() != 3) {
                findView(R.id.bs_fee_request_status_layout).setVisibility(View.VISIBLE);
                findView(R.id.bs_fee_request_status_layout).setOnClickListener(new ClickProxy(PayFragment.this));
                ((TextView) findView(R.id.bs_fee_request_status_desc)).setText(desc);
            } else {
                findView(R.id.bs_fee_request_status_layout).setVisibility(View.GONE);
            }
        }

        // Posted so the camera refit reads the bottom panel's height after this update has been
        // laid out.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                updateMapPadding();
            }
        });
        if (!TextUtils.isEmpty(billDetail.getCouponDescription())) {
            couponStatusView.setVisibility(View.VISIBLE);
            couponStatusView.setText(billDetail.getCouponDescription());
        } else {
            couponStatusView.setVisibility(View.GONE);
        }

        presenter.loadPayNotice();
    }

    /**
     * Wraps the raw string under "data" and reads it back as a JSON array only to check that it
     * has entries. An empty or absent array hides the ad, and any parse error is caught and
     * printed. The wrapper object goes to DynamicView through adView.post.
     */
    public void showAdView(final String styData) {
        try {
            JSONObject adData = new JSONObject();
            adData.put("data", styData);
            JSONArray dataArray = adData.getJSONArray("data");
            if (dataArray == null || dataArray.size() < 1) {
                adView.setVisibility(View.GONE);
                return;
            }
            adView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.i("payfrag", "动态广告数据：" + adData.toString());
                    adView.setVisibility(View.VISIBLE);
                    adView.loadDynamicData(getContext(), "null_payAdsView", adData);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * 跳转到订单详情页面
     */
    protected void jumpToOrderDetail() {
        // Stops the loading animation, then replaces this page with the order detail page using
        // zero for all four animations.
        loadingView.stopRefresh();
        replaceAndFinishWithAnim(OrderDetailFragment.newInstance(orderNo, true), 0, 0, 0, 0);
    }

    /**
     * Runs whenever the page becomes visible again, and the order matters. A recorded cancellation
     * exits first. Otherwise a pending payment result uses up this call once without a re-check.
     * Only after those are unread counts and order status refreshed.
     */
    @Override
    protected void onShown() {
        super.onShown();
        if (orderCancelled) {
            exitOrGoHome();
            return;
        }
        if (resultPending) {
            resultPending = false;
            return;
        }
        if (driverInfoView != null) {
            driverInfoView.fetchUnreadCount();
        }
        presenter.checkOrderStatus(orderNo);
    }

    /**
     * Replaces this page with the cancel-reason page and passes the order number under the key
     * orderNo, not order_no as in newInstance.
     */
    public void openCancelReason() {
        loadingView.stopRefresh();
        BaseFragment fragment = (BaseFragment) Router.instantiate("/business/cancelReasonPage");
        Bundle bundle = new Bundle();
        bundle.putLong("orderNo", orderNo);
        fragment.setArguments(bundle);
        replaceAndFinish(fragment);
    }

    public boolean canQueryFee() {
        return PayFeeUtils.hasExtFee(billDetail);
    }

    public void openFeeDetail() {
        // Numbers are passed through String.valueOf because MessageFormat would otherwise format a
        // long with locale grouping, e.g. 1234567 as 1,234,567. couponId is sent as empty when it
        // is null or empty.
        String url = MessageFormat.format("offical/fee/view?colorType=1&orderNo={0}&uid={1}&token={2}&fee={3}&useCouponType={4}&couponId={5}",
                String.valueOf(orderNo), UserManager.getUserId(), UserManager.getToken(), String.valueOf(extraFee), getCouponUseType(), TextUtils.isEmpty(couponId) ? "" : couponId);
        WebLinkHelper.openWebPageWithTitle(url, true);
    }

    /**
     * Parses a pay-order response and launches the payment for the method in payType. Method 2
     * passes payMessage as a string to aliPay; method 5 turns the payMessage value back into JSON
     * for weChat. Any other payType, including 8, launches nothing. payChannel is set before each
     * launch so onFail can tell the channels apart.
     */
    public void handlePayMessage(String response) {
        JSONObject result = JSON.parseObject(response);
        switch (payType) {
            case 2:
                String aliMsg = result.getString("payMessage");
                if (!TextUtils.isEmpty(aliMsg)) {
                    Tracker.track("F200158");
                } else {
                    Tracker.track("F200159");
                }
                Tracker.track("F200161");
                payChannel = 2;
                PayUtils.newInstance().pay(getActivity(), "aliPay", aliMsg, payResultCallback);
                break;
            case 5:
                String wxMsg = result.get("payMessage") == null ? null : JSON.toJSONString(result.get("payMessage"));
                // An empty or missing message only changes which tracking event fires; the payment
                // call still receives it.
                if (!TextUtils.isEmpty(wxMsg)) {
                    Tracker.track("F200164");
                } else {
                    Tracker.track("F200165");
                }
                Tracker.track("F200167");
                payChannel = 5;
                PayUtils.newInstance().pay(getActivity(), "weChat", wxMsg, payResultCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestStart() {
        Tracker.track("F200179");
    }

    @Override
    public void onRequestSuccess() {
        Tracker.track("F200182");
    }

    public void onRetry() {
        refreshOrderStatus();
    }

    public void resetPayViews() {
        // Any exception from dismissing the payment dialog is ignored, so the views are always
        // reset.
        try {
            if (deductDialog != null) {
                deductDialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
        setVisible(loadingView);
        setGone(moneyLayout, driverInfoView, payConfirmLayout, payOrEvaluationView);
        statusHelper.showLoading();
    }

    public void retryLoad() {
        showLoadingState();
        presenter.loadBillDetail(orderNo, payLoadingView, null, "1");
    }

    @Override
    public void onRouteDrawn() {
        Tracker.track("F200183");
    }

    /**
     * errCode is the order status as an integer, or empty when no status was given.
     */
    protected void showPayFailed(OrderStatus orderStatus) {
        Logger.i("payfrag", "showPayFailed");
        String errCode = orderStatus != null ? ((int) orderStatus.getOrderStatus() + "") : "";

        HashMap<String, String> map = new HashMap<>();
        map.put("param1", errCode + "");
        map.put("param2", String.valueOf(orderNo));
        Tracker.track("F200406", "", map);
        statusHelper.showPayError();
        UXDetector.event("F200234");
    }


    @Override
    public void onRouteIdle() {
        Tracker.track("F200184");
    }

    /**
     * Shows the FeeQueryDialog after closing a visible PayFeeDialog. The dialog is built once and
     * reused, so it keeps the bill it was created with until showQuestionDialog clears the
     * reference.
     */
    public void showFeeQueryDialog(BillDetail billDetail) {
        if (feeQueryDialog != null && feeQueryDialog.isShowing()) {
            feeQueryDialog.dismiss();
        }
        if (questionDialog == null) {
            questionDialog = new FeeQueryDialog(getContext(), billDetail, this);
        }
        if (false == questionDialog.isShowing()) {
            questionDialog.show();
        }
    }

    /**
     * Hides the amount rows and shows the small bill loader, leaving the driver-fee and status
     * rows alone. The coupon selection listener uses it while the bill reloads.
     */
    protected void showLoadingState() {
        if (deductDialog != null) {
            deductDialog.dismiss();
        }
        setGone(moneyLayout, driverInfoView, payOrEvaluationView, companyCouponView);
        setVisible(payLoadingView);
    }

    /**
     * Counterpart of showFeeQueryDialog. It closes and forgets a visible FeeQueryDialog, then
     * shows the PayFeeDialog, which is created once with the first bill it receives.
     */
    public void showQuestionDialog(BillDetail billDetail) {
        if (questionDialog != null && questionDialog.isShowing()) {
            questionDialog.dismiss();
            questionDialog = null;
        }
        if (feeQueryDialog == null) {
            feeQueryDialog = new PayFeeDialog(getContext(), billDetail, this);
        }
        if (false == feeQueryDialog.isShowing()) {
            feeQueryDialog.show();
        }
    }

    public void dismissLoading() {
        statusHelper.showPayResult();
    }

    /**
     * Hides the status loader and shows the driver, amount and button views again;
     * payConfirmLayout, which resetPayViews also hides, stays hidden.
     */
    void showLoadingOnly() {
        setGone(loadingView);
        setVisible(driverInfoView, moneyLayout, payOrEvaluationView);
    }

    protected void showOverDistanceDialog() {
        // The dialog reference is kept so onFragmentHidden can cancel it. The right button opens
        // SensitiveReasonActivity with the rule held by ruleHelper.
        sensitiveDialog = DialogUtils.showConfirm(activity, "本次行程超出公司标准，公司需要您填写说明", null,
                null, "去填写", false, false, false, true, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        SensitiveReasonActivity.start(activity, ruleHelper.rule, orderNo);
                        return true;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful complaint result marks the driver card as complained.
        if (requestCode == PayDriverView.REQUEST_COMPLAINT && resultCode == Activity.RESULT_OK) {
            if (driverInfoView != null) {
                driverInfoView.setComplained(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click targets are wired in initView2, except the status row, which showBillDetail wires.
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.pay_or_evaluation) {
            UXDetector.event("F200277");
            Tracker.track("J163208");
            submitPay(false);

        } else if (id == R.id.tv_driver_fee) {
            Tracker.track("J161139");
            // The ConsumeDialog is created on the first tap and reused after that. Its listener
            // writes extraFee, shows the fee text (cleared for 0) and relabels the button through
            // showPayWayMarker.
            if (feeDialog != null) {
                feeDialog.show();
                return;
            }
            feeDialog = new ConsumeDialog(activity);
            feeDialog.setListener(new ConsumeDialog.OnConsumeConfirmListener() {
                @Override
                public void onConfirm(final long consumeFee) {
                    extraFee = consumeFee;
                    if (extraFee == 0) {
                        driverFeeView.setText(null);
                    } else {
                        driverFeeView.setText(getString(R.string.pay_fee).concat(PriceFormatter.
                                formatPrice(extraFee)));
                    }
                    showPayWayMarker();
                }
            });
            feeDialog.show();

        } else if (id == R.id.tv_all_money || id == R.id.tv_pay_money) {
            Tracker.track("J161192");
            openFeeDetail();
        } else if (id == R.id.img_position) {
            updateMapPadding();
        } else if (id == R.id.tv_person_coupon) {
            Tracker.track("J161193");
            // Choosing a coupon shows the small loader and reloads the bill with that coupon and
            // its use type.
            PersonCouponDialog dialog = new PersonCouponDialog(activity, orderNo, billDetail.getCouponId(), true);
            dialog.setListener(new PersonCouponDialog.OnCouponSelectListener() {
                @Override
                public void onCouponSelected(final String id) {
                    showLoadingState();
                    couponId = id;
                    presenter.loadBillDetail(orderNo, payLoadingView, couponId, getCouponUseType());
                }
            });
            dialog.show();
        } else if (id == R.id.bs_fee_request_status_layout) {
            Tracker.track("J163320");
            openFeeDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imMessage(EventBusIMMsg event) {
        // Ignores messages that come before the first bill load or from other drivers; the driver
        // number is compared as a string.
        if (billDetail == null) {
            return;
        }
        if (!String.valueOf(billDetail.getOrderInfo().getDriverNo()).equals(event.getDriverNo())) {
            return;
        }
        driverInfoView.setUnRead(event.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderCancel(EnventCancel event) {
        // Only events for this order count. The flag is set even when the page leaves right away,
        // and if the page is not on top the next onShown performs the exit.
        if (!event.getOrderNo().equals(String.valueOf(orderNo))) {
            return;
        }
        //当前页显示
        if (isTopFragment()) {
            exitOrGoHome();
        }
        orderCancelled = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payNotOnline(PayNotOnline event) {
        // For this order only, a payment made offline is treated as success and the page moves to
        // order detail.
        if (!String.valueOf(orderNo).equals(event.getOrderNo())) {
            return;
        }
        ToastHelper.showSuccess(getString(R.string.pay_success));
        jumpToOrderDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFeeRequestEvent(QueryFeeRequest event) {
        // Only a loaded bill with question status 1 opens the FeeQueryDialog.
        if (billDetail == null) {
            return;
        }
        if (billDetail.getQuestionStatus() == 1) {
            showFeeQueryDialog(billDetail);
        }
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        // 页面隐藏时关闭超标弹窗
        if (sensitiveDialog != null) {
            sensitiveDialog.cancel();
        }
    }
}
