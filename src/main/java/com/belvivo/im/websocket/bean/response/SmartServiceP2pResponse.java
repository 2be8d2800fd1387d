/*
 * Models a service-bot reply in two layers: the socket message keeps content as raw text, and that
 * text is parsed separately into SmartP2pContent. SmartP2pContent mixes wire fields (texts, a
 * link, an optional TextBox and two question lists) with two fields that fastjson is told neither
 * to read nor write, so those exist only on the client after parsing. A TextBox holds Action
 * entries, each naming an action string with a Param carrying a url or a text.
 */
package com.belvivo.im.websocket.bean.response;

import android.text.SpannableStringBuilder;
import com.alibaba.fastjson.annotation.JSONField;
import com.belvivo.im.websocket.bean.SocketMessage;
import java.util.List;

/**
 * An answer of the service bot (cmd 21); its content is a JSON text of a SmartP2pContent.
 */
public class SmartServiceP2pResponse extends SocketMessage {
    /**
     * Kept as a String rather than a typed object, so the outer message parses without knowing the
     * inner shape, and turning it into SmartP2pContent is left to whoever reads it.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Every wire field is an object type that stays null when the reply omits it, so readers must
     * check textBox and both lists before use.
     */
    public static class SmartP2pContent {
        private String sessionId;
        private String problemId;
        private String type;
        private String msg;
        private String title;
        private String url;
        private String detail;
        private String htmlDetail;
        private TextBox textBox;
        /**
         * Both lists use RecommendContent, so entries from either can sit in one allRecommendList
         * without conversion; giving one list another element type would end that.
         */
        private List<RecommendContent> recommendList;
        private List<RecommendContent> connQuestionList;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getHtmlDetail() {
            return htmlDetail;
        }

        public void setHtmlDetail(String htmlDetail) {
            this.htmlDetail = htmlDetail;
        }

        public TextBox getTextBox() {
            return textBox;
        }

        public void setTextBox(TextBox textBox) {
            this.textBox = textBox;
        }

        public List<RecommendContent> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<RecommendContent> recommendList) {
            this.recommendList = recommendList;
        }

        public List<RecommendContent> getConnQuestionList() {
            return connQuestionList;
        }

        public void setConnQuestionList(List<RecommendContent> connQuestionList) {
            this.connQuestionList = connQuestionList;
        }
        /**
         * Both flags keep fastjson from reading or writing this field, so a value set here never
         * reaches the wire and a freshly parsed object always holds null.
         */
        @JSONField(serialize = false, deserialize = false)
        private SpannableStringBuilder htmlDetailSpan;
        /**
         * Excluded from JSON in the same way, so it stays null after parsing until client code
         * fills it, and readers must handle null.
         */
        @JSONField(serialize = false, deserialize = false)
        private List<RecommendContent> allRecommendList;
        /**
         * The flags are repeated on the accessors because fastjson also finds properties through
         * getters and setters; without them the span would still be serialized through this
         * getter.
         */
        @JSONField(serialize = false, deserialize = false)
        public SpannableStringBuilder getHtmlDetailSpan() {
            return htmlDetailSpan;
        }
        @JSONField(serialize = false, deserialize = false)
        public void setHtmlDetailSpan(SpannableStringBuilder htmlDetailSpan) {
            this.htmlDetailSpan = htmlDetailSpan;
        }
        /** The recommended and related questions together, made once when the answer is shown. */
        @JSONField(serialize = false, deserialize = false)
        public List<RecommendContent> getAllRecommendList() {
            return allRecommendList;
        }
        @JSONField(serialize = false, deserialize = false)
        public void setAllRecommendList(List<RecommendContent> allRecommendList) {
            this.allRecommendList = allRecommendList;
        }

        /**
         * A titled block of text whose actionList may be null or empty when the reply offers no
         * actions.
         */
        public static class TextBox {
            private String title;
            private String content;
            private List<Action> actionList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<Action> getActionList() {
                return actionList;
            }

            public void setActionList(List<Action> actionList) {
                this.actionList = actionList;
            }
        }

        /**
         * An entry with a string id and a string name, both null when the reply omits them.
         */
        public static class RecommendContent {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The action string is whatever the server sent; the two constants below name the values
         * known here, and any other value matches neither.
         */
        public static class Action {
            private String action;
            private String describe;
            private Param param;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public Param getParam() {
                return param;
            }

            public void setParam(Param param) {
                this.param = param;
            }
            /**
             * Compare these with equals rather than ==, since a parsed action may be a different
             * String instance with the same text.
             */
            public static final String ACTION_FORWARDURL = "forwardUrl";
            public static final String ACTION_SENDTEXT = "sendText";

            /**
             * Each field is null when the reply omits it, so a reader must check the one that the
             * action it is handling uses.
             */
            public static class Param {
                private String url;
                private String text;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }
}
