/*
 * Opens the native login page when H5 asks and no user is logged in; if one is, it refuses with
 * code 500 and an "already logged in" message.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.commom.util.UserManager;

/**
 * 未登录时拉起登录页
 */
@JsBridgeHandler
public class NativeLoginHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeLogin";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        if (!UserManager.isLoggedOut()) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "用户已登录").toJsonString());
        } else {
            Router.navigate("/businessLogin/loginVc2");
            // The success response goes out right after navigation starts, not after login
            // finishes, so it only means the login page was opened.
            callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
        }

    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
