/*
 * Opens the native order-process page for an order passed from H5, forwarding the page's data
 * string under the "CallCar" extra.
 */
package cn.gartania.business.jshandle;

import android.app.Activity;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.business.DTO.webview.NativeCallOrderInfo;
import cn.gartania.commom.base.ActivityRegistry;

/**
 * 根据订单信息拉起呼叫页
 *
 */
@JsBridgeHandler
public class NativeCallOrderInfoHandler extends JSBHandler<NativeCallOrderInfo> {

    @Override
    protected void handle(NativeCallOrderInfo params, CallBackFunction callBackFunction) {
        // The response is sent first and unconditionally, so H5 gets success even when data is
        // missing and no page opens.
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
        if (params != null && params.data != null) {
            Activity activity = mActivity.get();
            if (activity == null) {
                // If the bridge's weak activity reference has been cleared, the topmost registered
                // activity is used to start navigation instead.
                activity = ActivityRegistry.getTopActivity();
            }
            Router.build("/business/orderProcess")
                    .withString("CallCar", params.data)
                    .navigation(activity);

        }

    }

    @Override
    public String getMethodName() {
        return "nativeCallOrderInfo";
    }
}
