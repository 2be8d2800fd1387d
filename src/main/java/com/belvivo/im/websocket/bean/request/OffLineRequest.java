/*
 * Wraps a Content type that declares no fields, so this message carries nothing beyond what
 * SocketMessage holds.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * Going offline (cmd 1).
 */
public class OffLineRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
    }
}
