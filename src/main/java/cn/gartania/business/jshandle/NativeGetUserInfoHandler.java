/*
 * Gives H5 the logged-in user's id, name, phone, city code and token, plus the app version and
 * company number, or an error code when no user is logged in.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.biz.common.DTO.webView.UserInfoEntity;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.UserManager;

/**
 * 获取用户信息
 *
 */
@JsBridgeHandler
public class NativeGetUserInfoHandler extends JSBHandler {


    public static final String METHOD_NAME = "nativeGetUserInfo";


    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        JSBResponseEntity responseEntity = null;
        // Only the logged-out flag is checked here; the token is sent as stored.
        if (!UserManager.isLoggedOut()) {
            UserInfoEntity userInfoEntity = new UserInfoEntity(UserManager.getUserId(), UserManager.getUserName(),
                    UserManager.getPhone(), LocationHelper.getCityCode(), UserManager.getToken());
            userInfoEntity.setAppVersion(VersionUtils.getVersionName(CommonUtil.getContext()));
            userInfoEntity.setCompanyNo(UserManager.getCompanyNo());
            responseEntity = new JSBResponseEntity<>(userInfoEntity);
        } else {
            // When logged out, the page gets code 500 with no message or data, which is how it can
            // tell there is no user.
            responseEntity = new JSBResponseEntity<>(500);
        }
        callBackFunction.onCallBack(responseEntity.toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;

    }

}
