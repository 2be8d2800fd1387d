/*
 * Holds one Content whose only field is the groupId of the agent group asked for. It is a String
 * passed through without checks, and it is null when unset.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * Asks for a customer-service agent of a group (cmd 3).
 */
public class CustomerAssignRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String groupId;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
