/*
 * Serializable holder of one quick reply: an id, its text, a type code, a language key for the
 * text, and a list of answers. The reply and each nested answer implement Serializable, so they
 * can be put into an Intent or Bundle.
 */
package com.belvivo.im.imui.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A quick reply: the user's own (replyType 0), the system's (1, which may offer answers to the other side), or a default of the app (-1).
 */
public class QuickReply implements Serializable {
    private String replyId;
    private String content;
    private int replyType;
    /**
     * ConversationImHepler.isI18nMsg treats a reply as translatable only when this key is
     * non-empty.
     */
    private String contentLanguageKey;
    /**
     * Null until set; each entry pairs a text with its own language key.
     */
    private List<AnswersBean> answers;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getContentLanguageKey() {
        return contentLanguageKey;
    }

    public void setContentLanguageKey(String contentLanguageKey) {
        this.contentLanguageKey = contentLanguageKey;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    /**
     * One answer offered with the reply, with no id or type of its own.
     */
    public static class AnswersBean implements Serializable {
        private String content;
        private String contentLanguageKey;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentLanguageKey() {
            return contentLanguageKey;
        }

        public void setContentLanguageKey(String contentLanguageKey) {
            this.contentLanguageKey = contentLanguageKey;
        }
    }
}
