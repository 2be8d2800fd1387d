/*
 * Wraps one Action from a smart-service p2p response, so that a click on it travels as a single
 * object; the setter can replace the action.
 */
package com.belvivo.im.imui.event;

import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

/**
 * 智能客服用户点击action事件
 */
public class ServiceChatItemActionClickEvent {
    private SmartServiceP2pResponse.SmartP2pContent.Action action;

    public ServiceChatItemActionClickEvent(SmartServiceP2pResponse.SmartP2pContent.Action action) {
        this.action = action;
    }

    public SmartServiceP2pResponse.SmartP2pContent.Action getAction() {
        return action;
    }

    public void setAction(SmartServiceP2pResponse.SmartP2pContent.Action action) {
        this.action = action;
    }
}
