/*
 * Adds one int type to the fields of JSBRequestParams; it reads 0 when not set.
 */
package cn.gartania.biz.common.DTO.webView;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class NativeGetCityInfo extends JSBRequestParams {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
