package cn.gartania.commom.DTO;

/**
 * EventBus event: the order with this number can't be paid online.
 */
public class PayNotOnline {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
