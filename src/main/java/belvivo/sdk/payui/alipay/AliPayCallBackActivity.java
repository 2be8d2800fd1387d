/*
 * Handles the page an Alipay return link opens: it reads a result code from the intent's data
 * string, reports it through the callback in PayParamHelper's static fields, and then closes. The
 * callback fires only when one is registered and the stored channel is ALI_PAY; otherwise the
 * channel and code are logged.
 */
package belvivo.sdk.payui.alipay;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.payui.util.PayUtils;

import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * 支付宝回调地址的落地页，在这个activity 进行一次主动的回调，最后finish
 */

public class AliPayCallBackActivity extends Activity {
    public static final String TAG = PayUtils.TAG_PREFIX + "AliPayCallBackActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            final String dataString = getIntent().getDataString();
            String code = null;
            try {
                // If parsing throws, code stays null and ends in the onPayUnknown branch.
                code = parseResultCode(dataString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (PayParamHelper.payCallBack != null && PayParamHelper.payChannel == PayConstants.PayChannel.ALI_PAY) {
                if (TextUtils.equals(code, "10000")) {
                    PayParamHelper.payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), PayConstants.PayChannel.ALI_PAY);
                } else if (TextUtils.equals(code, "60001")) {
                    PayParamHelper.payCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayConstants.PayChannel.ALI_PAY);
                } else {
                    PayParamHelper.payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayConstants.PayChannel.ALI_PAY);
                }
            } else {
                Logger.log(TAG, "支付宝 免密回调， 出现了参数为null/不正确 -> payChannel=" + PayParamHelper.payChannel + "\t code=" + code);
            }

        }
        // Runs even when there is no intent, so the page never stays open.
        finish();
    }


    /**
     * 从回调里面获取支付结果码，找不到时返回默认值 "99988"
     */
    private String parseResultCode(String returnCallBackStr) {
        if (returnCallBackStr != null) {
            String[] spit = returnCallBackStr.split("&");
            for (String s : spit) {
                // The first segment containing "code=" wins, and its value is everything after
                // that segment's first "=", so "host?code=10000" gives "10000".
                if (s.contains("code=")) {
                    int index = s.indexOf("=");
                    return s.substring(index + 1, s.length());
                }
            }
        }
        return "99988";
    }


}
