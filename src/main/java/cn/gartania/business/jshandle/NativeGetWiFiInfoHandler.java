/*
 * Reports the SSID of the WiFi network the phone is connected to, as a string in the response
 * data.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.business.helper.WifiSsidUtil;

/**
 * 获取手机连接WiFi名称
 *
 */
@JsBridgeHandler
public class NativeGetWiFiInfoHandler extends JSBHandler {


    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        String callBackStr;
        try {
            String ssid = WifiSsidUtil.getSsid(true);
            // The SSID goes in exactly as the helper returns it, with no filtering or fallback
            // here.
            callBackStr = new JSBResponseEntity<String>(ssid).toJsonString();
            Logger.i(TAG, "callBackStr: " + callBackStr);
            callBackFunction.onCallBack(callBackStr);
        } catch (Throwable t) {
            t.printStackTrace();
            // A throw during the lookup leads to code 500 with no data, so the page still gets an
            // answer instead of none.
            callBackFunction.onCallBack(new JSBResponseEntity<String>(500).toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    private static final String TAG = "GetWiFiInfo";
    public static final String METHOD_NAME = "nativeGetWiFiInfo";
}
