/*
 * Collects the signed-in user's id, name, phone, token and company number, together with the city
 * code, app version and device fingerprint, into one JSON object and returns it to the H5 page
 * over the JS bridge. The static builder does all the gathering. The bridge handler only wraps the
 * builder's result in a response entity, so the same object can also be built without a bridge
 * request.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取 CCCX 参数
 **/
@JsBridgeHandler
public class GetCCCXParamsHandler extends JSBHandler {

    /**
     * Each value is read fresh on every call from the shared user, location and device state, so
     * the object reflects whatever is current at call time; only the last two keys are fixed
     * strings.
     */
    public static JSONObject getCCCXParamsObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", UserManager.getUserId());
        jsonObject.put("name", UserManager.getUserName());
        jsonObject.put("phone", UserManager.getPhone());
        jsonObject.put("token", UserManager.getToken());
        jsonObject.put("companyNo", UserManager.getCompanyNo());
        //城市编码
        jsonObject.put("cityCode", LocationHelper.getCityCode());
        //app版本号
        jsonObject.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        //设备指纹
        jsonObject.put("szlmDeviceId", UXDefaultDeviceFingerManager.getDeviceId());
        //用户类型，默认传 1
        jsonObject.put("userType", "1");
        //平台标识
        jsonObject.put("appType", "4");
        return jsonObject;
    }

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction callBackFunction) {
        JSONObject jsonObject = getCCCXParamsObject();
        // Request parameters are not read; the built object always goes out as the response data.
        callBackFunction.onCallBack(new JSBResponseEntity<>(jsonObject).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    private static final String METHOD_NAME = "natvieGetCCCXParams";
}
