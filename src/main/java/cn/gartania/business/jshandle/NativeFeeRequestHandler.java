/*
 * Closes the current web page and asks native code to run the ride fee query by posting a
 * QueryFeeRequest event for whichever subscriber handles it.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.business.module.pay.query.QueryFeeRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 网约车费用查询请求
 *
 */
@JsBridgeHandler
public class NativeFeeRequestHandler extends JSBHandler {

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());

        try {
            // Any failure while finishing the activity, such as a missing activity, is swallowed
            // so that the event below is still posted.
            getActivity().finish();
        } catch (Throwable e) {
        }

        EventBus.getDefault().post(new QueryFeeRequest());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    private static final String METHOD_NAME = "nativeFeeRequest";
}
