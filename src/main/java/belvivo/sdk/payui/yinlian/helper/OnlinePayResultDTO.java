package belvivo.sdk.payui.yinlian.helper;

/**
 * The state of a paid trade: status 1 paid, 3 waiting.
 */
public class OnlinePayResultDTO {
    public int status;
    public String tradeNo;
}
