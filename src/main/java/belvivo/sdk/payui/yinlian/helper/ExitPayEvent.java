package belvivo.sdk.payui.yinlian.helper;

/**
 * Closes every open UnionPay screen (BasePayActivity).
 */
public class ExitPayEvent {
}
