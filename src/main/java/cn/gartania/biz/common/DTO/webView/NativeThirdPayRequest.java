/*
 * Request parameters for a JS bridge payment call, carrying a pay type, a business number, payment
 * info and a unique id as public fields.
 */
package cn.gartania.biz.common.DTO.webView;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * @description: 调起app 的支付宝微信支付
 **/
public class NativeThirdPayRequest extends JSBRequestParams {
    /**
     * 支付类型：1 支付宝 2 微信
     */
    public static final String PAY_ALI = "1";
    /**
     * payType is compared against these string codes, not numbers.
     */
    public static final String PAY_WE_CHAT = "2";
    public String payType;
    public String bizNo;
    public String payInfo;
    public String uniqueId;

}
