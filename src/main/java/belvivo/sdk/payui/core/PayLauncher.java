package belvivo.sdk.payui.core;

import android.app.Activity;
import android.content.Intent;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.payui.PayResultNotifier;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.util.LoadingHelper;
import belvivo.sdk.payui.util.PayUtils;
import belvivo.sdk.payui.yinlian.helper.YinLianCommonModel;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.bean.PayResultDto;

import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.util.HashMap;

/**
 * Opens the cashier sheet for a host, and pays the way chosen on it: the wallet, the company
 * account and intimate pay through the cashier at once, a third-party channel through the cashier
 * and then its SDK (cn.belvivo.pay), UnionPay through its own screens.
 */
public class PayLauncher {
    private static final String TAG = PayUtils.LOG_PREFIX + "PayLauncher";
    private static final String PAY_PATH = "pay-cashier/pay/1.0";

    /** Hears the UnionPay screens' outcome; the sheet sets it. */
    public static YinLianPayUtil.YinLianPayListener yinLianListener;

    private Activity activity;
    private PayCallBack callback;
    private PayChannelAdapterDto row;

    /** Opens the sheet for param; callback hears how it ended. */
    public static void startPayUI(Activity activity, UXPayUIParam param, PayResultNotifier.Callback callback) {
        PayResultNotifier.callback = callback;
        activity.startActivity(new Intent(activity, UXPayUIActivity.class).putExtra(PayConfig.KEY_PAY_PARAM, param));
    }

    /**
     * Takes the way chosen on the sheet now: none when the company account pays it all, else an
     * intimate payer, else the row chosen.
     */
    public PayLauncher start(Activity activity, PayCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        if (PayConfig.getDeductionInfo() != null) {
            row = null;
        } else if (PayConfig.getIntimateSelection() != null) {
            for (PayChannelAdapterDto item : PayConfig.channelItems) {
                if (item.getPayWay() == UXPayUIConstant.PAY_WAY_INTIMATE) {
                    row = item;
                }
            }
        } else {
            row = PayConfig.getSelectedChannel();
        }
        return this;
    }

    /** Whether a third-party channel pays, which the business line may ask to confirm first. */
    public boolean isThirdPartyPay() {
        return row != null && row.getPayChannel() != null && row.getPayWay() == UXPayUIConstant.PAY_WAY_THIRD;
    }

    public PayConstants.PayChannel getPayChannel() {
        if (row == null || row.getPayWay() == UXPayUIConstant.PAY_WAY_WALLET) {
            return PayConstants.PayChannel.YU_E_PAY;
        }
        if (row.getPayWay() == UXPayUIConstant.PAY_WAY_INTIMATE) {
            return PayConstants.PayChannel.INTIMATE_PAY;
        }
        PayConstants.PayChannel channel = row.getPayChannel() == null ? null
                : PayConstants.PayChannel.of(String.valueOf(row.getPayChannel().getChannelType()));
        return channel == null ? PayConstants.PayChannel.YU_E_PAY : channel;
    }

    /** Pays; the outcome reaches the callback (UnionPay's reaches yinLianListener). */
    public void launch() {
        final PayConstants.PayChannel channel = getPayChannel();
        if (row == null && PayConfig.getDeductionInfo() == null) {
            Logger.warn(TAG, "no pay way chosen");
            callback.onPayCancle(null, channel);
            return;
        }
        if (PayConfig.currentParam != null) {
            LoadingHelper.saveDefaultPayWay(PayConfig.currentParam.getUserNo(), row == null ? UXPayUIConstant.PAY_WAY_COMPANY : row.getPayWay());
        }
        if (channel == PayConstants.PayChannel.YIN_LIAN) {
            YinLianPayUtil.start(activity, yinLianListener);
            return;
        }
        new YinLianCommonModel().bindAndPay(PAY_PATH, PayConfig.buildPayParams(row)).execute(new CCSubscriber<PayResultDto>() {
            @Override
            protected void onCCSuccess(PayResultDto result) {
                Logger.info(TAG, "cashier answered " + result);
                PayConfig.tradeNo = result.getCashierPayNo();
                if (channel == PayConstants.PayChannel.YU_E_PAY || channel == PayConstants.PayChannel.INTIMATE_PAY) {
                    HashMap<Object, Object> map = new HashMap<>();
                    map.put(PayConstants.ResultValue.TradeNo.value(), result.getCashierPayNo());
                    callback.onPaySuccess(map, channel);
                } else {
                    cn.belvivo.pay.PayUtils.newInstance().pay(activity, channel, result.getPayInfo(), callback);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
                callback.onPayFailure(new HashMap<Object, Object>(), channel);
            }
        });
    }
}
