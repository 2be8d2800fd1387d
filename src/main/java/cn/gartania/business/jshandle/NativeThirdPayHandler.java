/*
 * Starts a third-party payment for the page and maps each payment outcome to a bridge reply code.
 * payType "1" pays through "aliPay" and "2" through "weChat", both with the page's payInfo. Null
 * params or any other payType get 10001.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.biz.common.DTO.webView.NativeThirdPayRequest;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;

/**
 * 调用支付宝,微信支付
 */

@JsBridgeHandler
public class NativeThirdPayHandler extends JSBHandler<NativeThirdPayRequest> {

    public static final String METHOD_NAME = "nativeThirdPay";

    /**
     * Every reply goes through here as a code plus a message.
     */
    private void back(CallBackFunction function, int code, String mes) {
        function.onCallBack(new JSBResponseEntity<>(code, mes).toJsonString());
    }

    @Override
    protected void handle(final NativeThirdPayRequest data, final CallBackFunction function) {
        if (data == null ) {
            back(function, 10001, "组包信息有误");
            return;
        }

        // The reply is sent from whichever of these outcome methods the payment library invokes.
        PayResultCallBack resultCallback = new PayResultCallBack() {
            @Override
            public void onSucceed(String payInfo) {
                back(function, 200, "支付成功");
            }

            @Override
            public void onFail() {
                back(function, 10002, "支付失败");
            }

            @Override
            public void onNeedCheckOrderPayStatus() {
                back(function, 200, "支付成功");
            }

            @Override
            public void onCancel(String payInfo) {
                back(function, 10003, "支付取消");
            }
        };

        // payType is compared as a string, so a numeric 1 sent as "1.0" or " 1" falls to the error
        // branch.
        if ("1".equals(data.payType)) {// 支付宝
            PayUtils.newInstance().pay(getActivity(), "aliPay", data.payInfo, resultCallback);
        } else if ("2".equals(data.payType)) { // 微信
            PayUtils.newInstance().pay(getActivity(), "weChat", data.payInfo, resultCallback);
        } else {
            back(function, 10001, "组包信息有误");
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
