/*
 * Shows the page's message as a native toast when one is given, and always replies with a default
 * success response.
 */
package cn.gartania.business.jshandle;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.biz.common.DTO.webView.ShowOfficalToastParams;
import cn.gartania.commom.util.ToastHelper;

@JsBridgeHandler
public class ShowToastHandler extends JSBHandler<ShowOfficalToastParams> {
    public static final String METHOD_NAME = "showOfficalToast";

    @Override
    protected void handle(ShowOfficalToastParams data, CallBackFunction function) {
        // Null params or an empty message show nothing, but the page still gets its reply.
        if (data != null) {
            String message = data.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.showMessage(message);
            }
        }
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
