package cn.belvivo.pay.bean;

/**
 * The cashier's answer to a payment: its number, and what the channel needs to pay it (a pay
 * message, or the bank's page).
 */
public class PayResultDto {
    private String cashierPayNo;
    private String payInfo;
    private String orderNo;

    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public void setCashierPayNo(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toString() {
        return "PayResultDto{cashierPayNo='" + cashierPayNo + "', orderNo='" + orderNo + "'}";
    }
}
