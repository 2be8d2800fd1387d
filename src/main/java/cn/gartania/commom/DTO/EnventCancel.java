package cn.gartania.commom.DTO;

/**
 * EventBus event: the order with this number was cancelled.
 */
public class EnventCancel {
    private String orderNo;

    public EnventCancel(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
