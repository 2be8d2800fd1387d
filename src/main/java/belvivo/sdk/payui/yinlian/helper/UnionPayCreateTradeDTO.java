/*
 * Holds the trade number returned when a UnionPay trade is created for an order, with accessors
 * and a toString that prints it.
 */
package belvivo.sdk.payui.yinlian.helper;

/**
 * The UnionPay trade made for an order.
 */
public class UnionPayCreateTradeDTO {
    private String tradeNo;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public String toString() {
        return "UnionPayCreateTradeDTO{tradeNo='" + tradeNo + "'}";
    }
}
