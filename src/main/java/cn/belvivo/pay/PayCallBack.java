package cn.belvivo.pay;

import java.util.HashMap;

/**
 * The outcome of a payment on a channel, with the result map (PayConstants.ResultValue keys).
 */
public interface PayCallBack {

    void onPaySuccess(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel);

    void onPayFailure(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel);

    void onPayCancle(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel);

    /** The channel could not tell: the caller asks its backend. */
    void onPayUnknown(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel);
}
