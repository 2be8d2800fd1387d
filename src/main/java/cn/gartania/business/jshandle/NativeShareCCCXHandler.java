/*
 * Opens a ShareDialog with the URL, image, title, content and description the page supplies, then
 * always replies with a default success response.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.biz.common.DTO.webView.ShareParams;
import cn.gartania.business.dialog.ShareDialog;

@JsBridgeHandler
public class NativeShareCCCXHandler extends JSBHandler<ShareParams> {

    @Override
    protected void handle(ShareParams data, CallBackFunction function) {
        // The dialog is skipped when the activity reference is cleared or params are null, but the
        // reply is still sent.
        if (mActivity.get() != null && data != null) {
            new ShareDialog(mActivity.get(), data.getShareUrl(), data.getShareImg(), data.getShareTitle(), data.getShareContent(), data.getDesc()).show();
        }

        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return "nativeShareCCCX";
    }

}
