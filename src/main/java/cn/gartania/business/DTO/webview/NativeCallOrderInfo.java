/*
 * JSBRequestParams subclass that adds one public String field, data, which callers read and write
 * directly.
 */
package cn.gartania.business.DTO.webview;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class NativeCallOrderInfo extends JSBRequestParams {

    public String data;

}
