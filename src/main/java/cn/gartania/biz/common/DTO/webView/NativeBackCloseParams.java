/*
 * Request parameters for a JS bridge call, carrying only an isClose string in addition to the
 * inherited JSBRequestParams fields.
 */
package cn.gartania.biz.common.DTO.webView;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class NativeBackCloseParams extends JSBRequestParams {
    private String isClose;

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }
}
