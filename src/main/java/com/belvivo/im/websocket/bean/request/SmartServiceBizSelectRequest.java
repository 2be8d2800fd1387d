/*
 * Holds one Content for a question or a new-conversation request. It carries the addressee (toUid,
 * toType), a category, a requestType and appType, a sessionId, and a ProblemBean describing the
 * question. The ProblemBean may in turn carry an OrderInfo for the order concerned, so the object
 * nests as request, Content, ProblemBean, OrderInfo. Every level is null until set, so a reader
 * walking getContent().getProblem().getOrderInfo() must check each step for null.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * A question to the service bot, or a new conversation for a business type (cmd 21, 22).
 */
public class SmartServiceBizSelectRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * The problem field is a ProblemBean reference stored as given, with no copy. Later
         * changes to the passed object show through here.
         */
        private ProblemBean problem;
        /**
         * The toType and category fields are ints that read 0 when unset, while requestType and
         * appType are Strings that read null.
         */
        private int toType;
        private int category;
        private String toUid;
        private String requestType;
        private String appType;
        /**
         * The sessionId is a plain String, null until set. CreateTalkAgainResponse answers cmd 22
         * with a sessionId of its own.
         */
        private String sessionId;

        public ProblemBean getProblem() {
            return problem;
        }

        public void setProblem(ProblemBean problem) {
            this.problem = problem;
        }

        public int getToType() {
            return toType;
        }

        public void setToType(int toType) {
            this.toType = toType;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * ProblemBean pairs the question text and its id with an orderSelectType and an optional
         * OrderInfo. As a static nested class, it can be built without an enclosing Content
         * instance.
         */
        public static class ProblemBean {
            private String text;
            private String id;
            /**
             * The orderSelectType field is an int defaulting to 0, and orderInfo stays null when
             * no order is attached.
             */
            private int orderSelectType;
            private OrderInfo orderInfo;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getOrderSelectType() {
                return orderSelectType;
            }

            public void setOrderSelectType(int orderSelectType) {
                this.orderSelectType = orderSelectType;
            }

            public OrderInfo getOrderInfo() {
                return orderInfo;
            }

            public void setOrderInfo(OrderInfo orderInfo) {
                this.orderInfo = orderInfo;
            }
        }

        /**
         * OrderInfo is declared as a sibling of ProblemBean inside Content, not inside
         * ProblemBean, although here only ProblemBean refers to it.
         */
        public static class OrderInfo {
            private String bizLine;
            private String orderNo;
            /**
             * The status and bizStatus fields are separate ints, both 0 when unset, and statusName
             * is a String. Nothing here keeps the name and the numbers consistent.
             */
            private int status;
            private int bizStatus;
            private String statusName;

            public String getBizLine() {
                return bizLine;
            }

            public void setBizLine(String bizLine) {
                this.bizLine = bizLine;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getBizStatus() {
                return bizStatus;
            }

            public void setBizStatus(int bizStatus) {
                this.bizStatus = bizStatus;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }
        }
    }
}
