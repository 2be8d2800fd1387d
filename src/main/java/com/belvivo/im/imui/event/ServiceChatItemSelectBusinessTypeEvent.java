/*
 * Carries one business-type selection response in a mutable field. Its toString embeds the
 * response's own string form, so the output depends on how that response class prints itself.
 */
package com.belvivo.im.imui.event;

import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;

public class ServiceChatItemSelectBusinessTypeEvent {
    private SmartServiceSelectBusinessTypeResponse bizResponse;

    public ServiceChatItemSelectBusinessTypeEvent(SmartServiceSelectBusinessTypeResponse bizResponse) {
        this.bizResponse = bizResponse;
    }

    public SmartServiceSelectBusinessTypeResponse getBizResponse() {
        return bizResponse;
    }

    public void setBizResponse(SmartServiceSelectBusinessTypeResponse bizResponse) {
        this.bizResponse = bizResponse;
    }

    @Override
    public String toString() {
        return "ServiceChatItemSelectSmartBizEvent{" +
                "bizResponse=" + bizResponse +
                '}';
    }
}
