package cn.gartania.biz.common.DTO.webView;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * @desc: H5 进新页面
 */
public class NativeEnterNewPageParams extends JSBRequestParams {

}
