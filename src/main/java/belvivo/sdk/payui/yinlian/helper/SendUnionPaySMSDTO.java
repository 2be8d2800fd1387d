package belvivo.sdk.payui.yinlian.helper;

/**
 * The answer to an SMS code request: the trade that the code confirms.
 */
public class SendUnionPaySMSDTO {
    public String tradeNo;
}
