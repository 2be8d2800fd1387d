package cn.gartania.main.event;

/**
 * Asks the home page to open the detail of an order (posted by JumpDetailService for a deep link).
 */
public class JumpDetailEvent {
    private final String orderId;

    public JumpDetailEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
