/*
 * A JS bridge handler registered under the method name "nativeLogout". When a web page calls it,
 * it posts a LoginOut event on the default EventBus. It ignores the request parameters and does
 * not call the callback function.
 */
package cn.gartania.commom.webview;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import cn.gartania.commom.DTO.LoginOut;

import org.greenrobot.eventbus.EventBus;

@JsBridgeHandler
public class NativeLogout extends JSBHandler<JSBRequestParams> {
    @Override
    protected void handle(JSBRequestParams variable, CallBackFunction function) {
        EventBus.getDefault().post(new LoginOut());
    }

    @Override
    public String getMethodName() {
        return "nativeLogout";
    }
}
