package belvivo.sdk.payui.yinlian.helper;

/**
 * The answer to a recharge: its serial number, the bank's page to pay it (payInfo), and whether
 * it is for oneself (1) or for another (2).
 */
public class RechargeResultDTO {
    public String paySerialNo;
    public String payInfo;
    public int rechargeType;
}
