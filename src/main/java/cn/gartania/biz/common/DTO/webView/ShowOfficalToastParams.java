/*
 * Extends JSBRequestParams with one message String, which stays null until setMessage is called.
 */
package cn.gartania.biz.common.DTO.webView;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class ShowOfficalToastParams extends JSBRequestParams {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
