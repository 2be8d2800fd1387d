package cn.belvivo.pay.utils;

import android.text.TextUtils;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * The payment under way: its callback, channel and pay message, for the screens that the
 * channel's app returns to (AliPayCallBackActivity).
 */
public class PayParamHelper {
    public static PayCallBack payCallBack;
    public static PayConstants.PayChannel payChannel;
    public static String param;

    /** The result map of the payment under way: its trade number, when the pay message names one. */
    public static HashMap<Object, Object> param2CbMap() {
        HashMap<Object, Object> map = new HashMap<>();
        String tradeNo = null;
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject message = JSON.parseObject(param);
                tradeNo = message == null ? null : message.getString("tradeNo");
            } catch (RuntimeException e) {
                // not a JSON message: no trade number
            }
        }
        map.put(PayConstants.ResultValue.TradeNo.value(), tradeNo);
        return map;
    }
}
