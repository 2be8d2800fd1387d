/*
 * Holds the server's acknowledgement of a sent message in a nested Content with an int code and a
 * text message.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * The server's answer to a message sent: code 0, or 202/203 for a message refused as sensitive.
 */
public class ReceivedMessage extends SocketMessage {
    /**
     * Null until set, so check it before reading code.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * An int that is 0 until set, which is the same value that means success, so an unset code
         * cannot be told apart from success.
         */
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
