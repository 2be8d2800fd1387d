/*
 * Runs a payment sheet that loads the pay channels for a bill, lets the user pick a channel or an
 * intimate-pay member, launches the payment and then polls the trade status until it can report
 * success, failure or cancel. Channel loading races an entry animation. The bits in stateFlags
 * record which of the two has finished, and refreshPayChannelsIfReady fills the list only once
 * both have. After a pay callback, delayed Runnables on one Handler drive polling, a did-you-pay
 * prompt and an overtime screen. Clearing that Handler is how any stage stops the others. Results
 * leave through finishWithResult, which releases PayConfig's shared static state and notifies
 * PayResultNotifier's callback.
 */
package belvivo.sdk.payui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.log.SdkLog;
import belvivo.sdk.payui.adapter.ChannelAdapter;
import belvivo.sdk.payui.adapter.IntimateAdapter;
import belvivo.sdk.payui.api.PayService;
import belvivo.sdk.payui.config.MarketingFlagCache;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.core.PayLauncher;
import belvivo.sdk.payui.customui.CustomUiParam;
import belvivo.sdk.payui.customui.PayIconLoader;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.dto.PayChannelDataDto;
import belvivo.sdk.payui.event.IntimateSelectedEvent;
import belvivo.sdk.payui.event.SpringAnimStopEvent;
import belvivo.sdk.payui.utils.AmountFormatter;
import belvivo.sdk.payui.util.AnimationHelper;
import belvivo.sdk.payui.util.LoadingHelper;
import belvivo.sdk.payui.util.PayRiskHandler;
import belvivo.sdk.payui.util.PayTracker;
import belvivo.sdk.payui.util.PayUtils;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 支付UI
 */
public class UXPayUIActivity extends PayBaseActivity implements View.OnClickListener {

    public static final String TAG = PayUtils.LOG_PREFIX + "UXPayUiActivity";

    /**
     * Created in initPayParam only when the intent carried a parameter and stays null otherwise,
     * which is why showPayUiDelayed and onDestroy check it before use.
     */
    private Handler handler = null;

    private RecyclerView channelRecyclerView, intimateRecyclerView;
    private TextView priceTv, cancelTv, queryCancelTv;
    private Button confirmPayBtn;

    private RelativeLayout totalPayChannelLayout, intimateLayout, queryLayout;
    private ViewGroup channelNormalArea, channelFailArea, queryBottomBtnArea;
    private BusinessPointsLoadingView channelLoadingView, queryLoadingView;
    private TextView channelLoadingTv, channelLoadFailTv;
    private ImageView intimateBackIv, channelMaskIv, queryBgIv, channelLoadFailIv;

    private ChannelAdapter channelAdapter;
    private IntimateAdapter intimateAdapter;
    private TextView queryInfoTv, queryAlreadyPayTv, queryNotPayTv, queryConfirmTv;

    private UXPayUIParam payParam;
    private FinishSelfReceiver finishReceiver = null;
    private PayService payService;
    /**
     * A bit set of the STATE_FLAG_* values below. Each value is a distinct power of two, so a flag
     * is set with |= and cleared with &= ~flag without touching the others. It is reset to 0 in
     * onCreate and when the user retries payment.
     */
    private int stateFlags = 0;
    private final static int STATE_FLAG_SHOW_ALREADY_BTN = 1;
    private final static int STATE_FLAG_SHOW_QUERY_ING = 2;
    private final static int STATE_FLAG_ASK_TIMEOUT = 4;
    private final static int STATE_FLAG_QUERY_OVERTIME = 8;
    private final static int STATE_FLAG_VIEW_LAOUTED = 0x10;
    private final static int STATE_FLAG_CHANNEL_DATA_SUCC = 0x20;
    private final static int STATE_FLAG_VIEW_ALL_RELEASED = 0x40;
    private final static int STATE_FLAG_IS_PAYING = 0x80;
    /**
     * Internal result codes passed to finishWithResult, which maps each one to a method of the
     * result callback.
     */
    private final static int RESULT_SUCCESS = 100;
    private final static int RESULT_FAILURE = 101;
    private final static int RESULT_CANCEL = 103;
    /**
     * Shared by every PayLauncher built in this activity. Its methods clear STATE_FLAG_IS_PAYING
     * and move the query screen forward.
     */
    private PayCallBack payCallBack;
    private CustomUiParam customUiParam = null;
    /**
     * Set once in initListeners. When it is non-null and the business line is 17, its methods
     * replace the PayService requests for channels, status and the pre-pay check.
     */
    private PayApiFactory.PayApi payApi;
    /**
     * Holds the in-flight status request so that a new poll, onDestroy or finishWithResult can
     * unsubscribe it.
     */
    private CCSubscriber<String> queryRequest;

    /**
     * 业务线17且提供了自定义查询接口时，使用自定义接口查询
     */
    private boolean useCustomQueryApi() {
        // Calls queryTradeStatus once only to see whether it returns an observable; queryTask then
        // calls it again to subscribe. Business lines other than 17 always fall back to
        // PayService.
        return PayConfig.currentParam.getBizLine() == 17 && payApi != null && payApi.queryTradeStatus(
                PayConfig.getOrderId(), PayConfig.getTradeNo(), 1) != null;
    }


    /**
     * 3秒的 定时任务--> 超过3秒没支付，则弹出 确认是否支付了的界面
     */
    private Runnable timeoutCheckTask = new Runnable() {
        // Scheduled 3 s after onPayUnknown or a YinLian success, and 3.5 s after onPaySuccess for
        // channels other than intimate and balance pay.
        @Override
        public void run() {
            SdkLog.info(TAG, "enter 3秒定时任务");
            stateFlags |= STATE_FLAG_ASK_TIMEOUT;
            // Clearing every pending callback also drops any queued queryTask re-poll, so polling
            // stops while the user answers the prompt. It resumes only when the already-paid
            // button is pressed.
            handler.removeCallbacksAndMessages(null);
            stateFlags |= STATE_FLAG_SHOW_ALREADY_BTN;
            showAskIsPay();
        }
    };

    /**
     * 支付结果 成功， 几秒后的 执行 显示查询成功的 任务
     */
    private Runnable querySuccessTask = new Runnable() {
        @Override
        public void run() {
            // Used for intimate and balance payments, which skip polling and report success 1 s
            // after the callback.
            showQuerySuccess();
        }
    };


    /**
     * 11秒 的 定时任务-》 超过11秒，则弹出 超时失败的 界面
     */
    private Runnable overtimeTask = new Runnable() {
        @Override
        public void run() {
            SdkLog.info(TAG, "enter 11秒定时任务");
            stateFlags |= STATE_FLAG_QUERY_OVERTIME;
            // Posted 11 s after the already-paid tap. If no status 1 or 2 has arrived by then,
            // clearing the handler stops the 1 s re-polls and the overtime screen replaces the
            // spinner.
            handler.removeCallbacksAndMessages(null);
            showOvertimeOrUnknown();
        }
    };

    /**
     * 执行 查询任务
     */
    private Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            SdkLog.info(TAG, " 进入 查询任务, 执行 mQueryRunnable.run");
            // Cancels the previous poll's subscription so that at most one status request is
            // active.
            if (queryRequest != null) {
                queryRequest.unsubscribe();
            }
            queryRequest = new CCSubscriber<String>() {
                @Override
                protected void onCCSuccess(String response) {
                    handleQueryResult(response);
                }

                /**
                 处理查询结果
                 * @param strResult
                 */
                protected void handleQueryResult(String strResult) {
                    // Assumes the reply is a JSON object. getIntValue yields 0 when status is
                    // missing, which lands in the default case and ends polling without
                    // rescheduling.
                    JSONObject result = JSON.parseObject(strResult);
                    int status = result.getIntValue("status");
                    String errMsg = result.getString("message");
                    // Status 1 shows success and finishes, and 2 shows the failure screen. Status
                    // 3 re-polls after 1 s and is the only case that keeps the loop going.
                    // Example: replies 3, 3, 1 after an already-paid tap give queries at about 0
                    // s, 1 s and 2 s, with success on the third.
                    switch (status) {
                        case 1:
                            SdkLog.info(TAG, "  查询任务,  结果 succ ");
                            // Clearing the handler before showing a result cancels the pending
                            // timeout or overtime task, so it cannot replace the result screen
                            // afterwards.
                            handler.removeCallbacksAndMessages(null);
                            showQuerySuccess();
                            break;
                        case 2:
                            SdkLog.info(TAG, "  查询任务, 结果 fail  ");
                            handler.removeCallbacksAndMessages(null);
                            showQueryFail();
                            break;
                        case 3:
                            handler.postDelayed(queryTask, 1000);
                            break;
                        default:
                            break;
                    }
                }

                // A failed request does not reschedule itself. The pending timeout or overtime
                // task is what moves the screen on.
                @Override
                protected void onFailed(int code, String exceptionMsg) {
                    super.onFailed(code, exceptionMsg);
                }
            };
            if (useCustomQueryApi()) {
                payApi.queryTradeStatus(PayConfig.getOrderId(), PayConfig.getTradeNo(), 1).subscribe(queryRequest);
            } else {
                payService.queryTradeStatus(PayConfig.getOrderId(), PayConfig.getTradeNo(), 1).subscribe(queryRequest);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_pay_ui_activity_uxpay);
        // Order matters here. initPayParam creates the handler and service. bindViews must precede
        // initListeners and applyCustomUi because both use the views. initListeners sets payApi,
        // which loadPayChannels checks. applyCustomUi sets customUiParam before the channel reply
        // builds items from it.
        initPayParam();
        bindViews();
        initListeners();
        applyCustomUi(getIntent());
        // Starts the flow with no flags set. loadPayChannels then clears
        // STATE_FLAG_CHANNEL_DATA_SUCC itself as well.
        stateFlags = 0;
        loadPayChannels();
        showPayUiDelayed();
        registerFinishReceiver();
    }

    void initPayParam() {
        // Publishes the parsed parameter to PayConfig.currentParam, which other methods read
        // instead of payParam. When parsing gives null, no service or handler is created, and
        // loadPayChannels then closes the activity.
        payParam = PayConfig.parseParam(getIntent());
        PayConfig.flowState = 0;
        if (payParam == null) {
            SdkLog.error(TAG, "mPayParam=null, 跳转activity时，并没有携带参数");
        } else {
            PayConfig.currentParam = payParam;
            SdkLog.info(TAG, "mPayParam=" + payParam);
            payService = new PayService(payParam.getBaseUrl());
            handler = new Handler();
            PayConfig.attach(this);
        }
    }

    /**
     * Only looks up views and wires the channel list. The intimate list gets its layout manager
     * and adapter later, in initIntimateList.
     */
    void bindViews() {
        totalPayChannelLayout = findViewById(R.id.sdk_pay_ui_total_pay_channel_rl);
        cancelTv = findViewById(R.id.sdk_pay_ui_cancel_tv);
        priceTv = findViewById(R.id.sdk_pay_ui_price_tv);
        channelRecyclerView = findViewById(R.id.sdk_pay_ui_pay_channel_rv);
        confirmPayBtn = findViewById(R.id.sdk_pay_ui_confirm_pay_btn);
        channelNormalArea = findViewById(R.id.sdk_pay_ui_channe_middle_normal_vr);
        channelFailArea = findViewById(R.id.sdk_pay_ui_channe_middle_fail_vr);
        channelLoadingView = findViewById(R.id.sdk_pay_ui_channe_middle_fail_point_loading_view);
        channelLoadingTv = findViewById(R.id.sdk_pay_ui_channe_middle_fail_loading_tv);
        channelLoadFailIv = findViewById(R.id.sdk_pay_ui_channe_middle_fail_load_fail_iv);
        channelLoadFailTv = findViewById(R.id.sdk_pay_ui_channe_middle_fail_load_fail_tv);
        channelMaskIv = findViewById(R.id.sdk_pay_ui_channel_mask_iv);

        // Starts empty; refreshPayChannelsIfReady later fills it from PayConfig.channelItems.
        channelAdapter = new ChannelAdapter(this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        channelRecyclerView.setLayoutManager(layoutManager);
        channelRecyclerView.setAdapter(channelAdapter);

        // The same divider instance is also added to the intimate list below.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.sdk_pay_ui_shap_rv_line));
        channelRecyclerView.addItemDecoration(divider);

        intimateLayout = findViewById(R.id.sdk_pay_ui_total_intimate_rl);
        intimateBackIv = findViewById(R.id.sdk_pay_ui_intimate_back_iv);
        intimateRecyclerView = findViewById(R.id.sdk_pay_ui_intimate_rv);

        intimateRecyclerView.addItemDecoration(divider);
        intimateLayout.setVisibility(View.GONE);

        queryLayout = findViewById(R.id.sdk_pay_ui_total_query_rl);
        intimateLayout.setVisibility(View.GONE);
        queryBgIv = findViewById(R.id.sdk_pay_ui_query_bg_iv);
        queryInfoTv = findViewById(R.id.sdk_pay_ui_query_info_tv);
        queryLoadingView = findViewById(R.id.sdk_pay_ui_query_point_loading_view);
        queryConfirmTv = findViewById(R.id.sdk_pay_ui_query_confirm_tv);
        queryNotPayTv = findViewById(R.id.sdk_pay_ui_query_not_pay_tv);
        queryAlreadyPayTv = findViewById(R.id.sdk_pay_ui_query_already_pay_tv);
        queryBottomBtnArea = findViewById(R.id.sdk_pay_ui_query_bottom_btn_ll);
        queryCancelTv = findViewById(R.id.sdk_pay_ui_query_cancel_tv);
    }

    void initListeners() {
        // Must run before loadPayChannels, which checks payApi to choose the channel source.
        payApi = PayApiFactory.create();
        /**
         * 亲密付 item条目的点击监听
         */
        channelAdapter.setOnImtimateClick(new ChannelAdapter.OnIntimateClickListener() {
            @Override
            public void onIntimateClick() {
                SdkLog.info(TAG, " 点击了 亲密付 一栏 ");
                // initIntimateList creates the adapter on first use, so it must run before
                // setData.
                showIntimateArea();
                initIntimateList();
                intimateAdapter.setData(PayConfig.intimateInfo.getIntimateUsers());
            }
        });

        /**
         * item条目的点击线
         */
        channelAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                SdkLog.info(TAG, "  点击 某一个view ");
                // Tapping any channel row enables the confirm button. showChannelLoading and
                // showChannelLoadFail disable it again.
                confirmPayBtn.setEnabled(true);
            }
        });

        /**
         * 默认支付回调
         */
        payCallBack = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                SdkLog.info(TAG, "onPaySuccess()");
                saveResult(resultMap, payChannel);
                // Clearing the paying flag keeps onResume from sending the front broadcast once
                // the result has arrived.
                stateFlags = stateFlags & ~STATE_FLAG_IS_PAYING;
                showQueryStart();
                // Intimate and balance payments show success after 1 s without polling. Other
                // channels poll at 1 s and ask the user at 3.5 s if no final status has arrived by
                // then.
                if (payChannel == PayConstants.PayChannel.INTIMATE_PAY || payChannel == PayConstants.PayChannel.YU_E_PAY) {
                    handler.postDelayed(querySuccessTask, 1000 * 1);
                } else {
                    scheduleQuery(1000 * 1);// 延迟 1秒，执行一次查询
                    handler.postDelayed(timeoutCheckTask, 3500); //3.5秒后，判断是否超时
                }
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                SdkLog.info(TAG, "onPayFailure()");
                stateFlags = stateFlags & ~STATE_FLAG_IS_PAYING;
                saveResult(resultMap, payChannel);
                // Goes straight to the failure screen with its retry button; no status query is
                // made.
                showQueryFail();
                PayTracker.reportPayFailed();
            }

            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                SdkLog.info(TAG, "onPayCancle()");
                // Only the paying flag changes here; no screen switch or query happens.
                stateFlags = stateFlags & ~STATE_FLAG_IS_PAYING; //取消支付
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                SdkLog.info(TAG, "onPayUnknown()");
                stateFlags = stateFlags & ~STATE_FLAG_IS_PAYING; //未知支付
                // Handled like a polled success, except that the prompt is scheduled at 3 s
                // instead of 3.5 s.
                saveResult(resultMap, payChannel);
                showQueryStart();
                scheduleQuery(1000 * 1); // 延迟 1秒，执行一次查询
                handler.postDelayed(timeoutCheckTask, 1000 * 3); //3秒后，判断是否超时
            }
        };

        /**
         * 银联 回调
         */
        PayLauncher.yinLianListener = new YinLianPayUtil.YinLianPayListener() {
            @Override
            public void onCancel() {
                SdkLog.info(TAG, "银联支付回调 Cancel");
            }

            @Override
            public void onSuccess(HashMap<Object, Object> resultMap) {
                SdkLog.info(TAG, "银联支付回调 Succ ->" + resultMap);
                stateFlags &= ~STATE_FLAG_IS_PAYING; //银联支付回调
                // Stores the trade number from the result map in PayConfig before polling starts.
                PayConfig.tradeNo = (String) resultMap.get(PayConstants.ResultValue.TradeNo.value());
                showQueryStart();
                scheduleQuery(1000 * 1);
                handler.postDelayed(timeoutCheckTask, 1000 * 3); //3秒后，显示 去查看支付结果了么
            }

            @Override
            public void onWaiting() {
                // Clears the paying flag but starts no query and changes no screen.
                stateFlags &= ~STATE_FLAG_IS_PAYING; //银联支付回调
                SdkLog.info(TAG, "银联支付回调 Waiting");
            }

            @Override
            public void onFailed() {
                SdkLog.info(TAG, "银联支付回调 Fail");
                stateFlags &= ~STATE_FLAG_IS_PAYING; //银联支付回调
                showQueryFail();
                PayTracker.reportPayFailed();
            }
        };

        channelRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is true while more rows lie below, so the mask image
                // shows only while the list can still scroll down.
                if (channelRecyclerView.canScrollVertically(1)) {
                    channelMaskIv.setVisibility(View.VISIBLE);
                } else {
                    channelMaskIv.setVisibility(View.GONE);
                }
            }
        });
        cancelTv.setOnClickListener(this);
        intimateBackIv.setOnClickListener(this);
        confirmPayBtn.setOnClickListener(this);
        queryConfirmTv.setOnClickListener(this);
        queryNotPayTv.setOnClickListener(this);
        queryAlreadyPayTv.setOnClickListener(this);
        queryCancelTv.setOnClickListener(this);
        channelFailArea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sdk_pay_ui_intimate_back_iv) {
            showPayChannelArea();
        } else if (v.getId() == R.id.sdk_pay_ui_confirm_pay_btn) {
            logPayClick();
            LoadingHelper.showPayLoading(this);
            // A new PayLauncher is built on each call here. isThirdPartyPay() chooses between the
            // pre-payment business check and launching the channel directly.
            if (new PayLauncher().start(this, payCallBack).isThirdPartyPay()) {
                checkZhuanCheActivity();
            } else {
                jumpToPay(); //直接进行 第三方支付
            }
            // Set after the launch call. onResume uses it to send the front broadcast when the
            // user comes back while no pay callback has arrived yet.
            stateFlags |= STATE_FLAG_IS_PAYING; //支付标志位
            trackPayClick();
        } else if (v.getId() == R.id.sdk_pay_ui_query_confirm_tv) {
            // 查询界面的 最下面那个按钮
            if (TextUtils.equals(queryConfirmTv.getText().toString(), this.getString(R.string.sdk_pay_ui_agin_pay))) {
                SdkLog.info(TAG, "点击 查询界面的 重新支付 按钮");
                PayConfig.reset();
                stateFlags = 0;
                // The flags are wiped and STATE_FLAG_VIEW_ALL_RELEASED is set at once because the
                // entry animation does not run again. Without it, refreshPayChannelsIfReady would
                // never see both flags after the reload.
                stateFlags |= STATE_FLAG_VIEW_ALL_RELEASED; //重新支付标志
                // the old list goes, and 确认支付 waits, until the channels have reloaded
                showChannelLoading();
                loadPayChannels();
                showPayChannelArea();
                PayTracker.reportRetryPay();
            } else {
                SdkLog.error(TAG, "出现错误， 点击 查询界面的 最下面按钮，其文案为 : " + queryConfirmTv.getText().toString());
            }
        } else if (v.getId() == R.id.sdk_pay_ui_query_not_pay_tv) {
            SdkLog.info(TAG, "点击 查询界面的 未支付 按钮");
            stateFlags |= STATE_FLAG_SHOW_QUERY_ING;
            // Returns to the channel list so the user can choose and pay again. Pending tasks were
            // already cleared by timeoutCheckTask, which is the only path that shows these
            // buttons.
            showPayChannelArea();
            PayTracker.reportQueryClick("0");
        } else if (v.getId() == R.id.sdk_pay_ui_query_already_pay_tv) {
            SdkLog.info(TAG, "点击 查询界面的 已支付 按钮");
            stateFlags |= STATE_FLAG_SHOW_QUERY_ING;
            // Polls immediately and gives the loop 11 s. Status 3 replies keep re-posting
            // queryTask each second until a final status arrives or overtimeTask clears the
            // handler.
            handler.post(queryTask);
            handler.postDelayed(overtimeTask, 11 * 1000);
            showQueryStart();
            PayTracker.reportQueryClick("1");
        } else if (v.getId() == R.id.sdk_pay_ui_query_cancel_tv) {
            // 查询界面的 取消按钮
            SdkLog.info(TAG, "点击查询界面 取消按钮 ");
            finishWithResult(RESULT_CANCEL);
        } else if (v.getId() == R.id.sdk_pay_ui_cancel_tv) {
            // 支付渠道页面， 取消按钮，点击退出界面
            SdkLog.info(TAG, "  点击 支付渠道页面，取消页面 ");
            finishWithResult(RESULT_CANCEL);
        } else if (v.getId() == R.id.sdk_pay_ui_channe_middle_fail_vr) {
            SdkLog.info(TAG, " 点击  查询渠道页面   查询失败，请重试 情况 ");
            // Marks the view as ready so that a successful reload refreshes the list straight
            // away, as on the retry path.
            stateFlags |= STATE_FLAG_VIEW_ALL_RELEASED; //重新支付标志
            loadPayChannels();
        }
    }


    /**
     * 第三方支付 -- 2  走跳转支付
     */
    private void jumpToPay() {
        SdkLog.info(TAG, "enter  jumpToPay()");
        // A fresh PayLauncher is built here too, bound to the shared payCallBack.
        new PayLauncher().start(this, payCallBack).launch(); //调用第三方支付
    }


    /**
     * 亲密付 编辑 返回事件 回来了
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntimateSelectedEvent(IntimateSelectedEvent event) {
        SdkLog.info(TAG, " 收到 Event， 亲密付用户选择了一个用户 ");
        // Hides the member list, shows the channel list again and rebinds every row to reflect the
        // new selection.
        intimateLayout.setVisibility(View.GONE);
        totalPayChannelLayout.setVisibility(View.VISIBLE);
        channelAdapter.notifyDataSetChanged();
        PayTracker.reportIntimateSelected();
    }

    /**
     * 费用数据 动画 弹动画 结束，事件回来了
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpringAnimStopEvent(SpringAnimStopEvent event) {
        // One of the two conditions for filling the channel list; whichever of this event and the
        // channel reply comes second performs the refresh. Example: if the reply lands at 300 ms
        // and the animation ends at 500 ms, the reply only sets STATE_FLAG_CHANNEL_DATA_SUCC and
        // the refresh happens at 500 ms.
        stateFlags |= STATE_FLAG_VIEW_ALL_RELEASED; //弹动画的标志
        SdkLog.info(TAG, "弹跳动画相关 动画结束 ＝ " + (System.currentTimeMillis()));
        refreshPayChannelsIfReady();
    }

    private void showQuerySuccess() {
        SdkLog.info(TAG, "enter queryRefreshUiSucc（）");
        queryLoadingView.showContent();
        queryCancelTv.setVisibility(View.GONE);
        LoadingHelper.hideLoading(this);
        // finishWithResult releases PayConfig and delivers the success callback before the toast
        // appears, so this screen never remains on success.
        finishWithResult(RESULT_SUCCESS); //直接finish的时候要处理回调
        ToastUtil.showMessage(getString(R.string.sdk_pay_ui_your_have_pay_fare_succ));
    }

    private void showQueryFail() {
        SdkLog.info(TAG, "enter queryRefreshUiFail（）");
        // The failure screen offers retry and cancel and hides the not-paid and already-paid
        // buttons. The retry label set below is what onClick checks.
        showQueryArea();
        queryLoadingView.setVisibility(View.GONE);
        queryBgIv.setVisibility(View.VISIBLE);
        queryBgIv.setBackground(getResources().getDrawable(R.drawable.sdk_pay_ui_query_pay_fail_bg));
        queryCancelTv.setVisibility(View.VISIBLE);
        queryInfoTv.setText(R.string.sdk_pay_ui_pay_fail_please_pay_again);
        queryBottomBtnArea.setVisibility(View.VISIBLE);
        queryNotPayTv.setVisibility(View.GONE);
        queryAlreadyPayTv.setVisibility(View.GONE);
        queryConfirmTv.setText(R.string.sdk_pay_ui_agin_pay);
        queryConfirmTv.setVisibility(View.VISIBLE);
    }

    private void showQueryStart() {
        SdkLog.info(TAG, "enter queryRefreshUiStartQuery（）");
        showQueryArea();
        // Hides every button so the user cannot act during the query. The timeout task or the
        // result replaces this screen.
        queryBottomBtnArea.setVisibility(View.GONE);
        queryCancelTv.setVisibility(View.GONE);
        queryBgIv.setVisibility(View.GONE);
        queryLoadingView.setVisibility(View.VISIBLE);
        queryBgIv.setVisibility(View.GONE);
        queryLoadingView.startLoading();
        queryInfoTv.setText(R.string.sdk_pay_ui_pay_result_is_query_ing);
        PayTracker.reportQueryStart();
    }

    private void showAskIsPay() {
        // Shown by timeoutCheckTask. Only the not-paid and already-paid buttons are visible, and
        // the retry button is hidden.
        SdkLog.info(TAG, "enter queryRefreshUiAskIsPay（）");
        showQueryArea();
        queryLoadingView.setVisibility(View.GONE);
        queryCancelTv.setVisibility(View.GONE);
        queryBgIv.setVisibility(View.VISIBLE);
        queryBgIv.setBackground(getResources().getDrawable(R.drawable.sdk_pay_ui_query_ask_pay_bg));
        queryBottomBtnArea.setVisibility(View.VISIBLE);
        queryInfoTv.setText(R.string.sdk_pay_ui_ask_you_whether_trip_cost_or_not);
        queryConfirmTv.setVisibility(View.GONE);
        queryNotPayTv.setVisibility(View.VISIBLE);
        queryAlreadyPayTv.setVisibility(View.VISIBLE);
        PayTracker.reportAskIsPay();
    }

    private void showOvertimeOrUnknown() {
        SdkLog.info(TAG, "enter queryRefreshUiOvertimeOrUnknown（）");
        // Builds on the failure screen so the retry button stays, then swaps the background and
        // message and hides cancel.
        showQueryFail();
        queryCancelTv.setVisibility(View.GONE);
        queryBgIv.setVisibility(View.VISIBLE);
        queryBgIv.setBackground(getResources().getDrawable(R.drawable.sdk_pay_ui_query_overtime_bg));
        queryInfoTv.setText(R.string.sdk_pay_ui_query_overtime_please_pay_again);
    }

    private void showQueryArea() {
        SdkLog.info(TAG, "enter refreshUiShowQueryArea（）");
        // showQueryArea and showPayChannelArea set all three areas. showIntimateArea leaves the
        // channel list's visibility unchanged.
        totalPayChannelLayout.setVisibility(View.GONE);
        intimateLayout.setVisibility(View.GONE);
        queryLayout.setVisibility(View.VISIBLE);
    }

    private void showPayChannelArea() {
        SdkLog.info(TAG, "enter refreshUiShowPayChannelArea（）");
        totalPayChannelLayout.setVisibility(View.VISIBLE);
        intimateLayout.setVisibility(View.GONE);
        queryLayout.setVisibility(View.GONE);
    }

    private void showIntimateArea() {
        SdkLog.info(TAG, "enter refreshUiShowIntimateChannelArea（）");
        // The member list slides in with a right-to-left animation while the query screen is
        // hidden.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.sdk_pay_ui_anim_right_to_left);
        intimateLayout.setVisibility(View.VISIBLE);
        intimateLayout.startAnimation(anim);
        queryLayout.setVisibility(View.GONE);
    }


    /**
     * 支付渠道列表 加载 动画 - 加载中
     */
    private void showChannelLoading() {
        // Disables the confirm button so no payment can start while the list is empty or stale.
        // The fail area doubles as the loading area.
        confirmPayBtn.setEnabled(false);
        channelNormalArea.setVisibility(View.GONE);
        channelFailArea.setVisibility(View.VISIBLE);
        channelLoadingView.setVisibility(View.VISIBLE);
        channelLoadingView.startLoading();
        channelLoadingTv.setVisibility(View.VISIBLE);
        channelLoadFailIv.setVisibility(View.GONE);
        channelLoadFailTv.setVisibility(View.GONE);
    }

    /**
     * 支付渠道列表 加载 动画 - 隐藏
     */
    private void hideChannelLoading() {
        // The normal list appears at once. The loading area is hidden 100 ms later and its
        // animation stopped at 150 ms, and both posts are dropped if the handler is cleared first.
        confirmPayBtn.setEnabled(true);
        channelNormalArea.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                channelFailArea.setVisibility(View.GONE);
                channelLoadingView.setVisibility(View.INVISIBLE);
            }
        }, 100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                channelLoadingView.showContent();
            }
        }, 150);
    }


    /**
     * 支付渠道列表 加载 失败
     */
    private void showChannelLoadFail() {
        // The fail area stays clickable, and onClick reloads the channels from it.
        confirmPayBtn.setEnabled(false);
        channelNormalArea.setVisibility(View.GONE);
        channelFailArea.setVisibility(View.VISIBLE);
        channelLoadingView.showContent();
        channelLoadingView.setVisibility(View.GONE);
        channelLoadingTv.setVisibility(View.GONE);
        channelLoadFailIv.setVisibility(View.VISIBLE);
        channelLoadFailTv.setVisibility(View.VISIBLE);
    }

    /**
     * 延迟执行一次支付结果查询
     */
    private void scheduleQuery(long delay) {
        // Shares the handler with the timeout tasks, so any removeCallbacksAndMessages(null)
        // cancels this query as well.
        handler.postDelayed(queryTask, delay);
    }

    /**
     * 加载支付渠道 数据 -- 带菊花loading
     */
    private void loadPayChannels() {
        PayConfig.currentParam = payParam;
        // The marketing cache and the data-ready flag are cleared first so results from an earlier
        // load are not reused.
        MarketingFlagCache.clear();
        stateFlags &= ~STATE_FLAG_CHANNEL_DATA_SUCC;//支付渠道还没准备好
        // Without a parameter or a bill number there is nothing to request, so the activity closes
        // without calling the result callback.
        if (payParam == null || TextUtils.isEmpty(payParam.getBillNo())) {
            finish();
            return;
        }
        LoadingHelper.showLoading(this);
        // The user's earlier pay way, read back from LoadingHelper, is sent with the request.
        int payWayType = LoadingHelper.getDefaultPayWay(PayConfig.currentParam.getUserNo());
        SdkLog.info(TAG, "之前的支付方式默认 getPayWayList= " + payWayType);
        CCSubscriber<String> payWaysCallback = new CCSubscriber<String>() {
            @Override
            protected void onCCSuccess(String response) {
                handlePayWays(response);
            }

            protected void handlePayWays(String response) {
                SdkLog.info(TAG, "弹跳动画相关 网络请求到了 ＝ " + (System.currentTimeMillis()));
                PayChannelDataDto payChannelDataDto = null;
                // Parse errors are logged and leave the DTO null, which falls into the load-failed
                // branch below.
                try {
                    payChannelDataDto = JSONObject.parseObject(response, PayChannelDataDto.class);
                } catch (Exception e) {
                    SdkLog.error(TAG, "onCCSuccess() －> 4" + e.toString());
                    e.printStackTrace();
                }
                // An empty pay-way list is treated the same as a failed request.
                if (payChannelDataDto == null || payChannelDataDto.getPayWayList() == null || payChannelDataDto.getPayWayList().size() == 0) {
                    showChannelLoadFail();
                } else {
                    // The intimate info and channel items are both derived from the same pay-way
                    // list and stored in PayConfig, where the two adapters get their data.
                    PayConfig.payChannelData = payChannelDataDto;
                    PayConfig.intimateInfo = AmountFormatter.buildIntimateInfo(payChannelDataDto.getPayWayList());
                    PayConfig.channelItems = AmountFormatter.buildChannelItems(payChannelDataDto.getPayWayList(), customUiParam);
                    stateFlags |= STATE_FLAG_CHANNEL_DATA_SUCC;//支付渠道数具 准备好了
                    SdkLog.info(TAG, "弹跳动画相关 网络转化数据结束 ＝ " + (System.currentTimeMillis()));
                    refreshPayChannelsIfReady();
                }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                SdkLog.info(TAG, "onBizError() －>  " + baseEntity.code + " = " + baseEntity.message);
                showChannelLoadFail();
                // Business error code 201 additionally goes to PayRiskHandler after the failure
                // view is shown.
                if (baseEntity.code == 201) {
                    PayRiskHandler.onRiskRejected();
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected boolean onHttpOrDataRevertError(int code, String message) {
                SdkLog.info(TAG, "onHttpOrDataRevertError() -> " + code + " = message");
                showChannelLoadFail();
                return super.onHttpOrDataRevertError(code, message);
            }
        };
        if (PayConfig.currentParam.getBizLine() == 17 && payApi != null && payApi.queryPayWays() != null) {
            payApi.queryPayWays().subscribe(payWaysCallback);
        } else {
            payService.queryPayWays(payParam.getBillNo(), payParam.getBizLine(), payParam.getTerminalType(),
                    payParam.getTradeType(), payWayType, payParam.getAppVersion(), payParam.getDeviceId(), payParam.getSubPayType()).subscribe(payWaysCallback);
        }
    }

    /**
     * 延迟加载 小延迟动画动画
     */
    private void showPayUiDelayed() {
        // 调试环境下开启延迟显示时，不在这里显示支付界面
        if (handler != null && (!PayUtils.DEBUG || !PayEnvironment.useDelayedShow)) {
            // Runs after 10 ms on the handler: sets the layout flag, plays the entry animation and
            // shows the channel area in its loading state.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stateFlags |= STATE_FLAG_VIEW_LAOUTED;
                    AnimationHelper.playEnter(totalPayChannelLayout);
                    totalPayChannelLayout.setVisibility(View.VISIBLE);
                    showPayChannelArea();
                    showChannelLoading();
                }
            }, 10);
        }
    }

    /**
     * 第三方支付前，按业务线查询是否需要额外确认；
     * 查询失败或业务线不需要时，直接进行第三方支付
     */
    private void checkZhuanCheActivity() {
        SdkLog.info(TAG, "enter  zhuanCheCheckHasActivity()");
        CCSubscriber<String> zhuanCheCallback = new CCSubscriber<String>() {
            @Override
            protected void onCCSuccess(String response) {
                handleZhuanChe(response);
            }

            protected void handleZhuanChe(String response) {
                handleCheckResult(response);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                // A failed check does not block payment; the channel is launched anyway.
                super.onFailed(errCode, errMsg);
                jumpToPay();
            }
        };
        if (PayConfig.currentParam.getBizLine() == 17 && payApi != null && payApi.checkZhuanChe() != null) {
            payApi.checkZhuanChe().subscribe(zhuanCheCallback);
        } else if (PayConfig.currentParam.getBizLine() == 1) {
            payService.checkZhuanChe(this, PayConfig.currentParam.getSubPayType(), PayConfig.payChannelData.getPayAmount(),
                    PayConfig.currentParam.getOrderNo(), PayConfig.currentParam.getCityCode(), Integer.parseInt(new PayLauncher().start(UXPayUIActivity.this, payCallBack).getPayChannel().getValue())).subscribe(zhuanCheCallback);
        } else if (PayConfig.currentParam.getBizLine() == 13) {
            payService.checkZhuanCheSecond(this, PayConfig.currentParam.getSubPayType(), PayConfig.payChannelData.getPayAmount(),
                    PayConfig.currentParam.getOrderNo(), PayConfig.currentParam.getCityCode(), Integer.parseInt(new PayLauncher().start(UXPayUIActivity.this, payCallBack).getPayChannel().getValue())).subscribe(zhuanCheCallback);
        } else {
            jumpToPay();
        }
    }

    /**
     * zhuanCheCheckHasActivity 的结果：有确认文案则弹窗确认，否则直接支付
     *
     * @param response
     */
    private void handleCheckResult(String response) {
        JSONObject result = JSONObject.parseObject(response);
        boolean allowJoin = result.getBooleanValue("canJoin");
        String confirmCopyWriter = result.getString("confirmCopyWriter");
        // A non-empty confirmCopyWriter means the user must confirm first. A missing or empty one
        // goes straight to payment.
        if (!TextUtils.isEmpty(confirmCopyWriter)) {
            showConfirmDialog(confirmCopyWriter);
        } else {
            jumpToPay();
        }
    }

    /**
     * 第三方支付前的确认弹窗，可选择更换支付方式或继续支付
     *
     * @param contentStr
     */
    private void showConfirmDialog(@NonNull String contentStr) {
        // Only the right button, which continues, is handled here and launches the payment. The
        // other button starts no payment.
        DialogUtil.show(this, contentStr, null, "更换支付方式", "继续支付", false, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                SdkLog.info(TAG, " 点击 确认支付");
                jumpToPay();
            }
        });
    }

    private void registerFinishReceiver() {
        // The action string is matched again in FinishSelfReceiver. Registration happens in
        // onCreate and is undone by unregisterFinishReceiver.
        finishReceiver = new FinishSelfReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // STATE_FLAG_IS_PAYING is still set when the activity resumes before any pay callback has
        // cleared it.
        if ((stateFlags & STATE_FLAG_IS_PAYING) != 0) {
            sendFrontBroadcast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup overlaps with finishWithResult. unregisterFinishReceiver does nothing if that
        // already ran, and clearing the handler stops any pending poll or timeout.
        PayConfig.release();
        unregisterFinishReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (queryRequest != null) {
            queryRequest.unsubscribe();
        }
    }

    /**
     * 如果支持渠道和 animation完全OK, 就可以刷新ui了
     */
    private void refreshPayChannelsIfReady() {
        // Both the view flag and the data flag must be set. Each side calls this when it finishes,
        // so the second arrival does the work.
        if ((stateFlags & STATE_FLAG_VIEW_ALL_RELEASED) != 0 && (stateFlags & STATE_FLAG_CHANNEL_DATA_SUCC) != 0) {
            SdkLog.info(TAG, "payChannelDataSuccAndRefreshUi() ->  开始刷新");
            showAmount(PayConfig.payChannelData);
            channelAdapter.setData(PayConfig.channelItems);
            hideChannelLoading();
            // hideChannelLoading enables the confirm button, so it is disabled again here while
            // PayConfig reports a payment in progress.
            if (PayConfig.isPaying()) {
                confirmPayBtn.setEnabled(false);
            }
            reportPayChannelShow(PayConfig.payChannelData);
        } else {
            SdkLog.info(TAG, "payChannelDataSuccAndRefreshUi() ->  直接返回");
        }
    }

    /**
     * 初始化亲密付 列表
     */
    private void initIntimateList() {
        // Created lazily on the first intimate click and reused afterwards.
        if (intimateAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            intimateAdapter = new IntimateAdapter(this, new ArrayList<>());
            intimateRecyclerView.setLayoutManager(layoutManager);
            intimateRecyclerView.setAdapter(intimateAdapter);
        }
    }

    private void showAmount(PayChannelDataDto channels) {
        // PayConfig.payChannelData is non-null here because refreshPayChannelsIfReady runs this
        // only once the data flag is set.
        priceTv.setText(String.format(this.getString(R.string.sdk_pay_ui_rmb), AmountFormatter.format(channels.getPayAmount())));
    }

    private void saveResult(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
        // Stored in PayConfig so later steps can read the last result map and channel.
        PayConfig.resultParams = resultMap;
        PayConfig.resultChannel = payChannel;
    }

    private void reportPayChannelShow(PayChannelDataDto payChannelData) {
        PayTracker.reportChannelShow();
    }

    /**
     * 埋点 支付按钮点击
     */
    private void trackPayClick() {
        // Starts from SendDataUtil's common map and adds the business line, order and default pay
        // way through fillTrackParams. Reads PayConfig.payChannelData, which is set once the
        // channel list has loaded.
        HashMap<String, String> data = fillTrackParams(SendDataUtil.getCustomMap());
        data.put("Amount", PayConfig.payChannelData.getPayAmount() + "");
        data.put("activity", "0");  //点击支付按钮是否有营销活动
        PayChannelAdapterDto channel = PayConfig.getSelectedChannel();
        if (channel != null && channel.getPayChannel() != null) {
            // The activity value becomes 1 when the selected channel has at least one discount tag
            // or discount description.
            if ((channel.getPayChannel().getDiscountTag() != null && channel.getPayChannel().getDiscountTag().size() > 0)
                    || (channel.getPayChannel().getDiscountDesc() != null && channel.getPayChannel().getDiscountDesc().size() > 0)) {
                data.put("activity", "1");
            }
        }
        // The event is sent with a copy of the map.
        HashMap<String, String> tmpMap = new HashMap<>();
        tmpMap.putAll(data);
        TrackSdk.track("F042612", null, tmpMap);
        PayTracker.reportPayClick();
    }

    private HashMap<String, String> fillTrackParams(HashMap<String, String> data) {
        try {
            // Any exception while filling, for example from a null payParam, is caught, and the
            // map is returned with whatever was added so far.
            data.put("BizId", payParam.getBizLine() + "");   // 业务线
            data.put("order", payParam.getOrderNo()); // 订单号
            // An intimate selection takes precedence and is reported as pay way 20. Otherwise the
            // selected channel's pay way and channel type are added when present.
            if (PayConfig.getIntimateSelection() != null) {
                data.put("defaultPayway", "20");
            } else {//为null,渠道为选中的
                PayChannelAdapterDto channel = PayConfig.getSelectedChannel();
                if (channel != null) {
                    data.put("defaultPayway", channel.getPayWay() + "");
                    if (channel.getPayChannel() != null) {
                        data.put("defaultchannelType", channel.getPayChannel().getChannelType() + "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 业务方 主动 关闭 支付界面
     *
     * @param result
     */
    private void finishWithResult(int result) {
        SdkLog.info(TAG, "enter  finishSelfAndCallBack()");
        // Shared state, the receiver and the pending query are released before the callback runs.
        PayConfig.release();
        unregisterFinishReceiver();
        if (queryRequest != null) {
            queryRequest.unsubscribe();
        }
        // With neither a result callback nor an order id there is no one to notify, so the
        // activity just closes.
        if (PayResultNotifier.getCallback() == null && PayConfig.getOrderId() == null) {
            finish();
        } else {
            try {
                // Each internal code maps to one callback method and receives the flow id.
                // Exceptions thrown by the callback are caught so that finish() still runs.
                switch (result) {
                    case RESULT_SUCCESS:
                        PayResultNotifier.callback.onSuccess(PayConfig.getFlowId());
                        break;
                    case RESULT_FAILURE:
                        PayResultNotifier.callback.onFailure(PayConfig.getFlowId());
                        break;
                    case RESULT_CANCEL:
                        PayResultNotifier.callback.onCancel(PayConfig.getFlowId());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SdkLog.info(TAG, "finishSelfAndCallBack() 已经回调了，准备结束掉自己 = 14:50");
            finish();
            // Passing 0, 0 turns off the closing transition.
            overridePendingTransition(0, 0);
        }
    }


    private void unregisterFinishReceiver() {
        // Nulling the field makes a second call do nothing; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (finishReceiver != null) {
            SdkLog.info(TAG, "onDestroy() -> 解除 mFinishSelfBcReceiver 广播");
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }


    /**
     * 发送 前台广播，延迟 500 毫秒，仍在支付中时才发送
     */
    private void sendFrontBroadcast() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SdkLog.info(TAG, "发送app处于前台的广播");
                // The flag is checked again after 500 ms, so a pay callback arriving in that
                // window suppresses the broadcast. The flag is cleared once the broadcast is sent,
                // so it goes out at most once until the next confirm tap sets it again.
                if ((stateFlags & STATE_FLAG_IS_PAYING) != 0) {
                    Intent intent = new Intent();
                    intent.setAction("broadcast_return_front_pay_ui_activity");
                    sendBroadcast(intent);
                    stateFlags = stateFlags & ~STATE_FLAG_IS_PAYING;
                }
            }
        }, 500);
    }


    private void logPayClick() {
        // Debug-only log of what the confirm tap pays with: an intimate member, balance
        // (PAY_WAY_WALLET) or a named third-party channel.
        if (PayUtils.DEBUG) {
            StringBuilder logStr = new StringBuilder(" 点击 确认支付 ");
            if (PayConfig.getIntimateSelection() != null) {
                logStr.append(" -> 亲密付, == ").append(PayConfig.getIntimateSelection());
            } else {
                if (PayConfig.getSelectedChannel() != null) {
                    PayChannelAdapterDto selectedChannelItem = PayConfig.getSelectedChannel();
                    if (selectedChannelItem.getPayWay() == UXPayUIConstant.PAY_WAY_WALLET) {
                        logStr.append(" -> 余额支付, == ");
                    } else {
                        logStr.append(" -> 第三方支付, " + selectedChannelItem.getPayChannel().getNameX() + "  ");
                    }
                    logStr.append(selectedChannelItem);
                }
            }
            SdkLog.info(TAG, logStr.toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports a cancel to the result callback and releases shared state.
        finishWithResult(RESULT_CANCEL);
    }


    /**
     * Lets any sender of the finish action close this screen.
     */
    class FinishSelfReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent yields an empty action, which never matches.
            String action = intent == null ? "" : intent.getAction();
            SdkLog.info(TAG, "FinishSelfReceiver() -> 接受到广播 -> " + action);
            if (TextUtils.equals(action, "pay_ui_sdk_broadcast_finish_pay_ui_activity")) {
                // Closes without going through finishWithResult, so no result callback is made
                // from here; onDestroy still releases the shared state.
                UXPayUIActivity.this.finish();
            }
        }
    }

    private void applyCustomUi(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // The style comes from a Serializable extra. If the intent, its extras or the style is
        // missing, the default look stays.
        customUiParam = (CustomUiParam) extras.getSerializable("key_pay_ui_acty_custom_ui_style");
        if (customUiParam == null) {
            return;
        }
        // A positive drawable id means a custom button background was supplied.
        if (customUiParam.getConfirmBtnDrawable() > 0) {
            confirmPayBtn.setBackground(PayIconLoader.createButtonBackground(customUiParam, this));
        }
        if (!TextUtils.isEmpty(customUiParam.getMoneyTvColor())) {
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for a string it cannot parse.
            priceTv.setTextColor(Color.parseColor(customUiParam.getMoneyTvColor()));
        }
    }

}
