/*
 * Holds one Content with the evaluation. It names the conversation and message, whether the user
 * was pleased, a problem id, a list of tag numbers and free text, plus a uid and utype. Each field
 * is stored and returned as given.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.util.List;

/**
 * The user's evaluation of customer service (cmd 31).
 */
public class ServiceEvulateRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String sessionId;
        private String msgId;
        private String requestType;
        /**
         * The isPleased field is a String, not a boolean, so any text is accepted and null means
         * it was not set. The requestType and utype fields are Strings too, unlike the int utype
         * in CloseTalkRequest.
         */
        private String isPleased;
        private String problemId;
        /**
         * The tags list is stored and returned by reference. Its Integer elements may be null,
         * which a caller unboxing them into int must allow for.
         */
        private List<Integer> tags;
        /**
         * This inner content field holds the free text. It differs from the outer
         * ServiceEvulateRequest.content, which holds this whole object, so the two getContent
         * methods return different types.
         */
        private String content;
        private String uid;
        private String utype;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public String getIsPleased() {
            return isPleased;
        }

        public void setIsPleased(String isPleased) {
            this.isPleased = isPleased;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public List<Integer> getTags() {
            return tags;
        }

        public void setTags(List<Integer> tags) {
            this.tags = tags;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUtype() {
            return utype;
        }

        public void setUtype(String utype) {
            this.utype = utype;
        }
    }
}
