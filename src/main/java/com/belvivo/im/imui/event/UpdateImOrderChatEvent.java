/*
 * Carries the order chat info from ImStartImConfig as a single event object. The setter can
 * replace the info, and toString prints it through the info's own string form.
 */
package com.belvivo.im.imui.event;

import com.belvivo.im.ImStartImConfig;

public class UpdateImOrderChatEvent {
    private ImStartImConfig.OrderChatInfo orderChatInfo;

    public UpdateImOrderChatEvent(ImStartImConfig.OrderChatInfo orderChatInfo) {
        this.orderChatInfo = orderChatInfo;
    }

    public ImStartImConfig.OrderChatInfo getOrderChatInfo() {
        return orderChatInfo;
    }

    public void setOrderChatInfo(ImStartImConfig.OrderChatInfo orderChatInfo) {
        this.orderChatInfo = orderChatInfo;
    }

    @Override
    public String toString() {
        return "UpdateImOrderChatEvent{" +
                "orderChatInfo=" + orderChatInfo +
                '}';
    }
}
