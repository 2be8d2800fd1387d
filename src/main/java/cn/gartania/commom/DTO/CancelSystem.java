package cn.gartania.commom.DTO;

/**
 * EventBus event: the order with this number was cancelled.
 */
public class CancelSystem {
    private String orderNo;

    public CancelSystem(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
