/*
 * Extends JSBRequestParams with a url and an info String, both null until set. The url is stored
 * as given, with no parsing or check.
 */
package cn.gartania.biz.common.DTO.webView;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class NativeOpenURLParams extends JSBRequestParams {
    private String url;
    private String info;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
