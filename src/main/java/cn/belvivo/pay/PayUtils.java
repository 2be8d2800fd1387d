package cn.belvivo.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;

import billing.PaySdk;

import cn.belvivo.pay.utils.PayParamHelper;

import java.util.HashMap;

/**
 * Pays a pay message of the backend with a third-party channel's SDK. The SDK runs off the main
 * thread, as the channel's app would; its outcome comes back on the main thread.
 */
public class PayUtils {
    private static final String TAG = "PayUtils";

    public static PayUtils newInstance() {
        return new PayUtils();
    }

    /**
     * channel is "aliPay" or "weChat"; any other name fails at once.
     */
    public void pay(Activity activity, final String channel, String payInfo, final PayResultCallBack callback) {
        PayConstants.PayChannel payChannel = "aliPay".equals(channel) ? PayConstants.PayChannel.ALI_PAY
                : "weChat".equals(channel) ? PayConstants.PayChannel.WEIXIN_PAY : null;
        if (payChannel == null) {
            callback.onFail();
            return;
        }
        pay(activity, payChannel, payInfo, new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                callback.onSucceed(channel);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                callback.onFail();
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                callback.onCancel(channel);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                callback.onNeedCheckOrderPayStatus();
            }
        });
    }

    /**
     * Pays payInfo on the channel. The payment stays the one under way (PayParamHelper) until the
     * next, so a screen the channel returns to can answer it.
     */
    public void pay(Activity activity, final PayConstants.PayChannel channel, final String payInfo, final PayCallBack callback) {
        PayParamHelper.payCallBack = callback;
        PayParamHelper.payChannel = channel;
        PayParamHelper.param = payInfo;
        final Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(payInfo)) {
            Logger.error(TAG, "no pay message for " + channel);
            main.post(() -> callback.onPayFailure(PayParamHelper.param2CbMap(), channel));
            return;
        }
        new Thread(() -> {
            final PaySdk.Outcome outcome = PaySdk.pay(channel.name(), payInfo);
            main.post(() -> {
                Logger.info(TAG, channel + " answered " + outcome);
                switch (outcome) {
                    case PAID:
                        callback.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                        break;
                    case FAILED:
                        callback.onPayFailure(PayParamHelper.param2CbMap(), channel);
                        break;
                    default:
                        callback.onPayCancle(PayParamHelper.param2CbMap(), channel);
                        break;
                }
            });
        }, "third-party-pay").start();
    }
}
