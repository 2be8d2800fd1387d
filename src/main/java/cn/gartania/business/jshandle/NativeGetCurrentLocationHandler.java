/*
 * Returns the address last stored by the user manager to H5, as address text plus longitude and
 * latitude.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取当前定位地址
 *
 */
@JsBridgeHandler
public class NativeGetCurrentLocationHandler extends JSBHandler {


    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
        JSBResponseEntity responseEntity;
        if (addressInfo != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("address", addressInfo.getAddress());
            // The keys are short: "lg" carries the longitude and "lt" the latitude, both passed as
            // stored with no conversion.
            jsonObject.put("lg",addressInfo.getLng());
            jsonObject.put("lt",addressInfo.getLat());

            responseEntity = new JSBResponseEntity(jsonObject);

        } else {
            // With no stored address the page gets code 500 and a "no location information"
            // message; no fresh location lookup is started here.
            responseEntity = new JSBResponseEntity<>(500, "无定位信息");
        }
        callBackFunction.onCallBack(responseEntity.toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;

    }

    private static final String METHOD_NAME = "nativeGetCurrentLocation";
}
