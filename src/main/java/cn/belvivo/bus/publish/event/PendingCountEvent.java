package cn.belvivo.bus.publish.event;

import cn.belvivo.bus.publish.entity.PendingOrderInfo;

/**
 * Posted with the user's orders that are not finished yet (how many, and the latest one).
 */
public class PendingCountEvent {
    private final PendingOrderInfo pendingOrderInfo;

    public PendingCountEvent(PendingOrderInfo pendingOrderInfo) {
        this.pendingOrderInfo = pendingOrderInfo;
    }

    public PendingOrderInfo getPendingOrderInfo() {
        return pendingOrderInfo;
    }
}
