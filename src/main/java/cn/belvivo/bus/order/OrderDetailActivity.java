/*
 * Shows one order's detail: the router fills orderId, loadDetail fetches the order by city code
 * and id, stores it in orderDetail and hands it to the four panels' bindData. orderDetail is the
 * state the actions share, and onCancelClick and onPublishClick read it without a null check, so
 * they assume a load has already succeeded. Cancelling, confirming arrival and paying each reload
 * the detail when the server reports success. EventBus pushes about refunds patch the held detail
 * in place, while order pushes reload it or raise a driver-change notice. Leaving through finish
 * returns RESULT_OK with the id so the list screen can refresh that order.
 */
package cn.belvivo.bus.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.bus.R;
import cn.belvivo.bus.api.ApiCallback;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.base.BusBaseActivity;
import cn.belvivo.bus.utils.BusConfig;
import cn.belvivo.bus.utils.DialogHelper;
import cn.belvivo.bus.utils.NumberUtils;
import cn.belvivo.bus.order.panel.OrderInfoPanel;
import cn.belvivo.bus.order.panel.OrderPaymentPanel;
import cn.belvivo.bus.order.panel.OrderRoutePanel;
import cn.belvivo.bus.order.panel.OrderStatusPanel;
import cn.belvivo.bus.order.entity.BusBoolean;
import cn.belvivo.bus.order.entity.BusOrderDetail;
import cn.belvivo.bus.order.entity.BusQueryStartTime;
import cn.belvivo.bus.publish.helper.PublishHelper;
import cn.belvivo.bus.publish.helper.PublishManager;
import cn.belvivo.bus.refund.event.RefundEvent;
import cn.belvivo.bus.service.helper.BusServiceHelper;
import cn.belvivo.bus.widget.EmptyView;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
@Route(path = "/bus/passenger_order_detail")
public class OrderDetailActivity extends BusBaseActivity {

    /**
     * Set by the router injector from the "orderId" intent extra; when the extra is missing it
     * stays null and loadDetail sends no request.
     */
    @Autowired
    public String orderId;

    private EmptyView emptyView;
    private OrderRoutePanel routePanel;
    private OrderInfoPanel infoPanel;
    private OrderStatusPanel statusPanel;
    private OrderPaymentPanel paymentPanel;
    private PublishManager publishManager;
    /**
     * Last successfully loaded order; null until the first load succeeds, and replaced as a whole
     * on each reload.
     */
    private BusOrderDetail orderDetail;

    /**
     * Set when a driver-change push arrives while the app is in the background; onResume then
     * shows the deferred notice using pendingMessage.
     */
    private boolean needsRefresh = false;
    private String pendingMessage = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the refund and TCP subscribers below
        // receive events only while the activity exists.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        setContentView(R.layout.bus_order_detail);
        // The panels are built on the decor view after the layout is set, and initPresenters
        // starts the first load only once all four exist, because the success path binds every
        // panel.
        initViews();
        bindClickListeners();
        initPresenters();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A notice deferred while backgrounded is shown on return; showChangeDriverDialog clears
        // the flag, so it appears only once.
        if (needsRefresh) {
            showChangeDriverDialog(pendingMessage);
        }
    }

    /**
     * 退款状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundStatusChange(RefundEvent event) {
        // Events before the first successful load are ignored. The refund fields are patched in
        // place instead of reloading, so only the info panel is rebound.
        if (orderDetail != null) {
            orderDetail.getBillInfo().setRefundCode(event.getCode());
            // A non-empty remark wins over the event's content; an empty remark falls back to
            // content.
            if (!TextUtils.isEmpty(event.getRemark())) {
                orderDetail.getBillInfo().setRefundContent(event.getRemark());
            } else {
                orderDetail.getBillInfo().setRefundContent(event.getContent());
            }
            orderDetail.getBillInfo().setRefundStatus(4);

            infoPanel.bindData(orderDetail);
        }
    }

    /**
     * 处理TCP推送
     *
     * @param event 订单变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTcpStatusChange(BusServiceHelper.TcpStatusEvent event) {
        if (event == null) {
            return;
        }
        // Pushes for other orders are ignored.
        if (event.orderId.equals(orderId)) {
            switch (event.type) {
                // Type -3802 raises the driver-change notice, shown now if the app is in the
                // foreground or deferred to onResume otherwise; every other type simply reloads
                // the detail.
                case -3802:
                    if (NumberUtils.isForeground(this)) {
                        showChangeDriverDialog(event.message);
                    } else {
                        needsRefresh = true;
                        pendingMessage = event.message;
                    }
                    break;
                default:
                    loadDetail();
                    break;
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        initTopBar();
        titleView.setText(R.string.bus_order_detail_order_title);
        initTopRightButton();
        emptyView = findViewById(R.id.bus_order_detail_empty);
    }

    /**
     * 初始化卡片
     */
    private void initPresenters() {
        statusPanel = new OrderStatusPanel(this, getWindow().getDecorView());
        routePanel = new OrderRoutePanel(this, getWindow().getDecorView());
        infoPanel = new OrderInfoPanel(this, getWindow().getDecorView());
        paymentPanel = new OrderPaymentPanel(this, getWindow().getDecorView());
        loadDetail();
    }

    /**
     * 右上角按钮设置
     */
    private void initTopRightButton() {
        ImageView call = findViewById(R.id.iv_right);
        call.setVisibility(View.VISIBLE);
        call.setImageResource(R.drawable.bus_navbar_icon_service);
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        // With no id there is nothing to query, so the layout stays as inflated with no panel
        // bound.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        showLoading();
        BusApi.queryOrderDetail(BusConfig.getCityCode(), orderId)
                .bindLifecycle(this)
                .subscribe(new ApiCallback<BusOrderDetail>() {

                    @Override
                    protected void onCCSuccess(BusOrderDetail result) {
                        onDetailLoaded(result);
                    }

                    protected void onDetailLoaded(BusOrderDetail result) {
                        // Stored before showDetail and refreshPanels because both read
                        // orderDetail.
                        orderDetail = result;
                        showDetail();
                        refreshPanels();
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        // On failure any earlier orderDetail is kept, but the content is hidden
                        // behind the retry view.
                        super.onFailed(errCode, errMsg);
                        ToastUtil.showMessage(errMsg);
                        showLoadError();
                    }

                    @Override
                    protected void onFinish() {
                        // Closes the loading dialog opened before the request.
                        super.onFinish();
                        dismissDialog();
                    }

                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(int status) {
        // status is the order status captured when the confirm dialog was built; it is sent
        // together with the city, source and JSON content from BusConfig.
        String cityCode = BusConfig.getCityCode();
        String orderFrom = BusConfig.getOrderFrom();
        String jsonContent = BusConfig.getJsonContent();

        showLoading();
        BusApi.cancelOrder(orderId, cityCode, 1, 2, status, orderFrom, jsonContent)
                .bindLifecycle(this)
                .subscribe(new ApiCallback<BusBoolean>() {

                    @Override
                    protected void onCCSuccess(BusBoolean result) {
                        onCancelResult(result);
                    }

                    protected void onCancelResult(BusBoolean result) {
                        // A false status shows nothing and leaves the screen as it is; only
                        // success stops publishing and reloads.
                        if (result.isStatus()) {
                            PublishHelper.stopPublish();
                            //取消成功后,操作信息
                            loadDetail();
                        }
                    }


                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // 20031 and 20009 each show their own text and then reload, so the screen
                        // shows the server's current state; any other code shows the server
                        // message without reloading.
                        if (errCode == 20031) {
                            ToastUtil.showMessage(getString(R.string.bus_cancel_order_already));
                            loadDetail();
                        } else if (errCode == 20009) {
                            ToastUtil.showMessage(getString(R.string.bus_cancel_order_retry));
                            loadDetail();
                        } else {
                            ToastUtil.showMessage(errMsg);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }

                });
    }

    /**
     * 重新获取开始时间
     */
    private void loadStartTime() {
        String cityCode = BusConfig.getCityCode();
        showLoading();
        BusApi.queryStartTime(cityCode, orderId)
                .bindLifecycle(this)
                .subscribe(new ApiCallback<BusQueryStartTime>() {

                    @Override
                    protected void onCCSuccess(BusQueryStartTime result) {
                        onStartTimeLoaded(result);
                    }

                    protected void onStartTimeLoaded(BusQueryStartTime result) {
                        // The full text becomes the dialog body, the light text is the part to
                        // highlight, and the content type picks which tracking code is used.
                        showCancelTreatyDialog(result.getFullContent(), result.getLightContent(),result.getContentType());
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        ToastUtil.showMessage(errMsg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }

                });
    }

    /**
     * 确认已到达
     */
    private void confirmArrive() {
        String cityCode = BusConfig.getCityCode();
        String orderFrom = BusConfig.getOrderFrom();
        String jsonContent = BusConfig.getJsonContent();
        showLoading();
        // The last argument is sent as an empty string.
        BusApi.confirmArrive(cityCode, orderId, orderFrom, jsonContent, "")
                .bindLifecycle(this)
                .subscribe(new ApiCallback<BusBoolean>() {

                    @Override
                    protected void onCCSuccess(BusBoolean result) {
                        onArriveResult(result);
                    }

                    protected void onArriveResult(BusBoolean result) {
                        // As with cancel, a false status changes nothing on screen.
                        if (result.isStatus()) {
                            PublishHelper.stopPublish();
                            loadDetail();
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        ToastUtil.showMessage(errMsg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }

                });
    }

    /**
     * 绑定按钮点击事件
     */
    private void bindClickListeners() {
        // Both clicks are handled by this activity's onClick.
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.topbar_back).setOnClickListener(this);
    }

    /**
     * 显示错误
     */
    private void showLoadError() {
        // Hides the pay bar and the scroll content, then offers a retry that runs loadDetail
        // again.
        findViewById(R.id.bus_order_detail_pay).setVisibility(View.GONE);
        findViewById(R.id.bus_order_detail_scroll).setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showRetry(R.string.bus_load_fail, R.drawable.bus_img_default_load, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });

    }

    /**
     * 刷新页面
     */
    private void showDetail() {
        findViewById(R.id.bus_detail_content).setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The pay bar is shown only for order status 1; every other status hides it, including
        // after a reload that changes the status.
        if (orderDetail.getOrderInfo().getOrderStatus() == 1) {
            findViewById(R.id.bus_order_detail_pay).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bus_order_detail_pay).setVisibility(View.GONE);
        }
        findViewById(R.id.bus_order_detail_scroll).setVisibility(View.VISIBLE);
    }

    /**
     * 刷新卡片
     */
    private void refreshPanels() {
        statusPanel.bindData(orderDetail);
        routePanel.bindData(orderDetail);
        infoPanel.bindData(orderDetail);
        paymentPanel.bindData(orderDetail);
    }

    /**
     * 展示变更提示
     */
    private void showChangeDriverDialog(String message) {
        // Cleared first so that onResume does not show the same notice again.
        needsRefresh = false;
        // An empty message falls back to the default driver-change text; the single button reloads
        // the detail.
        DialogHelper.show(this,
                TextUtils.isEmpty(message) ? getString(R.string.bus_order_detail_order_change_driver) : message,
                "",
                getString(R.string.bus_order_detail_order_i_see),
                null,
                false, true, true,
                new DialogHelper.DialogCallback() {
                    @Override
                    public boolean onFirstButtonClick() {
                        loadDetail();
                        return true;
                    }

                    @Override
                    public boolean onSecondButtonClick() {
                        return false;
                    }
                });
    }

    private void trackClick(int from, String codeSite, String codeFixed) {
        // from is the content type returned by the start-time query: 1 selects codeSite, and any
        // other value selects codeFixed.
        if (from == 1) {
            TrackSdk.onClick(codeSite);
        } else {
            TrackSdk.onClick(codeFixed);
        }
    }

    /**
     * 取消订单更新信息
     */
    private void showCancelTreatyDialog(String promptInfo, String deductionPrice, int from) {
        // With empty prompt text no dialog appears, so the cancel does not go ahead.
        if (!TextUtils.isEmpty(promptInfo)) {

            trackClick(from, "", "");

            String title = this.getString(R.string.bus_cancel_treaty_title);
            String rightButton = this.getString(R.string.bus_cancel_treaty_sure);
            String lefttButton = this.getString(R.string.bus_cancel_treaty_hold);

            SpannableString content = new SpannableString(promptInfo);
            if (!TextUtils.isEmpty(deductionPrice)) {
                int color = getResources().getColor(R.color.bus_color_ff0f9b70);
                ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                // Only the first occurrence is coloured: for promptInfo "Fee 5 yuan" and
                // deductionPrice "5", start is 4 and end is 5; if the price is not found, start is
                // -1 and no span is set.
                int start = promptInfo.indexOf(deductionPrice);
                int end = start + deductionPrice.length();

                if (start > -1) {
                    content.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // Captured now so the cancel request sends the status seen when the dialog opened,
            // even if a push reloads orderDetail in the meantime.
            final int status = orderDetail.getOrderInfo().getOrderStatus();
            DialogHelper.show(this, title, content, rightButton, lefttButton, false, true, false, new DialogHelper.DialogCallback() {

                @Override
                public boolean onSecondButtonClick() {
                    trackClick(from, "", "");
                    return true;
                }

                @Override
                public boolean onFirstButtonClick() {
                    trackClick(from, "", "");
                    cancelOrder(status);
                    return true;
                }


            });
        }
    }

    public void onCancelClick() {
        TrackSdk.onClick("");
        // Needs orderDetail to be loaded. Status 20, for example, gets a plain confirm dialog that
        // cancels directly, while status 21 calls loadStartTime and the terms dialog decides.
        if (orderDetail.getOrderInfo().getOrderStatus() < 21) {
            // 状态小于21时二次确认后取消，否则先查询取消说明
            final int status = orderDetail.getOrderInfo().getOrderStatus();
            String title = this.getString(R.string.bus_cancel_order_title);
            String rightButton = this.getString(R.string.bus_cancel_order_sure);
            String lefttButton = this.getString(R.string.bus_cancel_order_not);

            TrackSdk.onClick("");
            // onFirstButtonClick sends the cancel with the captured status; the other button only
            // records a tracking click.
            DialogHelper.show(this, title, "", rightButton, lefttButton, false, true, false, new DialogHelper.DialogCallback() {
                @Override
                public boolean onSecondButtonClick() {
                    TrackSdk.onClick("");
                    return super.onFirstButtonClick();
                }

                @Override
                public boolean onFirstButtonClick() {
                    TrackSdk.onClick("");
                    cancelOrder(status);
                    return true;
                }
            });
        } else {
            loadStartTime();
        }
    }

    public void onArriveClick() {
        TrackSdk.onClick("");
        String confirm = this.getString(R.string.bus_arrive_not);
        String cancel = this.getString(R.string.bus_arrive_sure);
        // The second button submits the arrival confirmation; the first only records a tracking
        // click.
        DialogHelper.show(this, getString(R.string.bus_arrive_title), "", confirm, cancel, false, true, false,
                new DialogHelper.DialogCallback() {
                    @Override
                    public boolean onFirstButtonClick() {
                        TrackSdk.onClick("");
                        return super.onFirstButtonClick();
                    }

                    @Override
                    public boolean onSecondButtonClick() {
                        TrackSdk.onClick("");
                        confirmArrive();
                        return true;
                    }
                });
    }

    public void onPublishClick() {
        // Created on first use and reused for later payments.
        if (publishManager == null) {
            publishManager = new PublishManager();
        }
        // Needs orderDetail to be loaded; it pays with the numeric id from the detail, not with
        // the orderId string.
        final long orderNo = orderDetail.getOrderInfo().getOrderId();
        publishManager.pay(this, orderNo, new PublishManager.PaymentListener() {
            @Override
            public void onPaySuccess(Map<Object, Object> payInfoMap) {
                // Only success reloads; failure and cancel leave the screen unchanged.
                loadDetail();
            }

            @Override
            public void onPayFailed(Map<Object, Object> payInfoMap) {
            }

            @Override
            public void onPayCancel(Map<Object, Object> payInfoMap) {
            }
        });
    }

    private void callPhone(String phone) {
        NumberUtils.callPhone(this, phone);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_right) {
            TrackSdk.onClick("");
            // The service number comes from the loaded detail, so this button does nothing before
            // the first successful load.
            if (orderDetail != null) {
                callPhone(orderDetail.getOrderInfo().getServicePhone());
            }
        } else if (id == R.id.topbar_back) {
            finish();
        }
    }

    /**
     * 重写finish方法，回退时候需要刷新列表页
     */
    @Override
    public void finish() {
        // Every exit through finish, including the back button, returns RESULT_OK with the id; the
        // list screen re-queries that order's status for request code 12.
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
