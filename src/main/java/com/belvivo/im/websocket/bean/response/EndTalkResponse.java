/*
 * Holds one Content describing a finished conversation: its sessionId, the end time as a long, the
 * employeeId, and the isEvaluate and endType values. Content is null until set.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * A customer-service conversation ended (cmd 9): by the agent (endType 1) or because the user left (2), and whether the user has evaluated the agent.
 */
public class EndTalkResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String sessionId;
        /**
         * The endTime field is a long that reads 0 when unset, and its unit is not fixed by this
         * class.
         */
        private long endTime;
        private String employeeId;
        /**
         * The isEvaluate and endType fields are Strings, so the endType values 1 and 2 arrive as
         * the texts "1" and "2". Comparing them with an int needs parsing, and both fields are
         * null when absent.
         */
        private String isEvaluate;
        private String endType;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(String isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public String getEndType() {
            return endType;
        }

        public void setEndType(String endType) {
            this.endType = endType;
        }
    }
}
