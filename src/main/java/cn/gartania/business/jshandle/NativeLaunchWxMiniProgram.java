/*
 * Opens a WeChat mini program named by H5 and reports failures back to the page. handle keeps the
 * callback, subscribes to EventBus and sends a launch request through the WeChat open SDK. The
 * SDK's answer arrives later as a BaseResp event on the main thread and is handled in onReq, which
 * ends the subscription. Only failures are answered: missing WeChat gives code 600, an exception
 * or a failed response gives 500, and a successful launch sends nothing from here.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.business.DTO.jshandle.MiniProgramInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * C端H5调用微信小程序
 **/
@JsBridgeHandler
public class NativeLaunchWxMiniProgram extends JSBHandler<MiniProgramInfo> {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReq(final BaseResp resp) {
        // Only response types 19 and 23 with a nonzero errCode count as failure. Any other
        // BaseResp still ends the subscription below, so one response is handled per launch.
        Logger.e(TAG, "收到小程序回调");
        // 小程序相关回调返回失败时通知H5
        if ((resp.getType() == 19 || resp.getType() == 23) && resp.errCode != 0) {
            Logger.e(TAG, "用户未授权");
            callBackFunction.onCallBack(new JSBResponseEntity<>(500,"调用失败").toJsonString());
        }

        EventBus.getDefault().unregister(this);
    }

    private static final String TAG = "jshandle";

    @Override
    protected void handle(MiniProgramInfo miniProgramInfo, CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
        try {
            // Subscribing before the request is sent ensures the response event cannot arrive
            // before this handler is listening.
            EventBus.getDefault().register(this);
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WX_APP_ID");
            boolean isWxAppInstalled = api.isWXAppInstalled();
            if (!isWxAppInstalled) {
                Logger.e(TAG, "用户未安装微信");
                EventBus.getDefault().unregister(this);
                callBackFunction.onCallBack(new JSBResponseEntity<>(600, "用户未安装微信").toJsonString());

            } else {
                Logger.i(TAG, "用户已安装微信");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniProgramInfo.getMiniProgramName(); // 小程序原始id
                req.path = miniProgramInfo.getPath();
                req.miniprogramType = miniProgramInfo.getMiniProgramType();
                api.sendReq(req);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.e(TAG, "拉起小程序发生异常");
            // The guard lets this cleanup run whether the throw came before or after registration.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "调用失败").toJsonString());
        }

    }

    private CallBackFunction callBackFunction;

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    private static final String METHOD_NAME = "nativeLaunchWxMiniProgram";
}
