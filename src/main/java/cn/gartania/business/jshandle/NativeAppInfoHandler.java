/*
 * Answers the H5 page's app-info request with one object describing the install channel, app
 * version, device id, phone brand and model, and OS level. Each call builds a fresh object from
 * platform and utility lookups and sends it as the response data; request parameters are not read.
 */
package cn.gartania.business.jshandle;

import android.os.Build;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.business.DTO.webview.NativeAppInfo;

import com.meituan.android.walle.WalleChannelReader;

/**
 * @Description: 获取app应用信息
 **/
@JsBridgeHandler
public class NativeAppInfoHandler extends JSBHandler {

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction callBackFunction) {
        JSBResponseEntity<NativeAppInfo> entity = new JSBResponseEntity<>();
        // For the channel, the Walle reader returns the second argument as a default label when
        // the package carries no channel. osVersion holds SDK_INT as a string, so API level 30 is
        // sent as "30" rather than a release name.
        NativeAppInfo appInfo = new NativeAppInfo();
        //app渠道号
        appInfo.appChanel = WalleChannelReader.getChannel(CommonUtil.getContext(), "官网");
        //app版本号名称
        appInfo.appVersion = VersionUtils.getVersionName(CommonUtil.getContext());
        //手机编号cuid
        appInfo.customerDeviceId = DeviceUtil.getDeviceId();
        //手机品牌
        appInfo.mpBrand = Build.BRAND;
        //手机型号
        appInfo.mpModal = MobileInfoUtils.getMobileModel();
        //手机类型
        appInfo.mpType = "2";
        //手机系统版本号
        appInfo.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        entity.setData(appInfo);
        callBackFunction.onCallBack(entity.toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static final String METHOD_NAME = "nativeAppInfo";

}
