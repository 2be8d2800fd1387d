/*
 * Typed form of a message's extra, filled field by field through its setters; its fastjson
 * annotations control what is written out. Most fields are strings, which are null when absent, or
 * ints, which are 0. answers arrives as raw text, while answersList is a separate list of
 * ExtraAnswersBean that is left out of JSON output, so a JSON round trip comes back without it. It
 * and ExtraAnswersBean are Serializable, so they can travel in a Bundle.
 */
package com.belvivo.im.imui.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.belvivo.im.imui.bean.response.QuickReply;
import java.io.Serializable;
import java.util.List;

/**
 * The extra of a chat message: who sent it (name, avatar, user type) for which order, the voice length or picture size, the answers a bot question offers, and the links and station guide of system messages.
 */
public class ImExtra implements Serializable {
    private String bizLine;
    private String name;
    private String url;
    private String orderId;
    private int orderStatus;
    /**
     * userType and userSubtype are separate int codes, both 0 when absent.
     */
    private int userType;
    private int userSubtype;
    private int voiceLength;
    /**
     * Width and height are both 0 when the message carries no size, so a reader working out an
     * aspect ratio has to check for zero first.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * The raw answers text. This class never fills answersList from it; that is left to the
     * caller.
     */
    private String answers;
    private String recommendAboardRouteUrl;
    private String sysClickUrl;
    private String sysBtnText;
    private String sysPic;
    private String stationGuidePassenger;
    private String stationGuideDriver;
    /**
     * Null when absent. Message.setStationGuide stores this same list reference rather than a
     * copy.
     */
    private List<String> stationGuidePicImgs;
    private String stationGuidePicUrl;
    private String stationGuideJumpUrl;

    public String getBizLine() {
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserSubtype() {
        return userSubtype;
    }

    public void setUserSubtype(int userSubtype) {
        this.userSubtype = userSubtype;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getRecommendAboardRouteUrl() {
        return recommendAboardRouteUrl;
    }

    public void setRecommendAboardRouteUrl(String recommendAboardRouteUrl) {
        this.recommendAboardRouteUrl = recommendAboardRouteUrl;
    }

    public String getSysClickUrl() {
        return sysClickUrl;
    }

    public void setSysClickUrl(String sysClickUrl) {
        this.sysClickUrl = sysClickUrl;
    }

    public String getSysBtnText() {
        return sysBtnText;
    }

    public void setSysBtnText(String sysBtnText) {
        this.sysBtnText = sysBtnText;
    }

    public String getSysPic() {
        return sysPic;
    }

    public void setSysPic(String sysPic) {
        this.sysPic = sysPic;
    }

    public String getStationGuidePassenger() {
        return stationGuidePassenger;
    }

    public void setStationGuidePassenger(String stationGuidePassenger) {
        this.stationGuidePassenger = stationGuidePassenger;
    }

    public String getStationGuideDriver() {
        return stationGuideDriver;
    }

    public void setStationGuideDriver(String stationGuideDriver) {
        this.stationGuideDriver = stationGuideDriver;
    }

    public List<String> getStationGuidePicImgs() {
        return stationGuidePicImgs;
    }

    public void setStationGuidePicImgs(List<String> stationGuidePicImgs) {
        this.stationGuidePicImgs = stationGuidePicImgs;
    }

    public String getStationGuidePicUrl() {
        return stationGuidePicUrl;
    }

    public void setStationGuidePicUrl(String stationGuidePicUrl) {
        this.stationGuidePicUrl = stationGuidePicUrl;
    }

    public String getStationGuideJumpUrl() {
        return stationGuideJumpUrl;
    }

    public void setStationGuideJumpUrl(String stationGuideJumpUrl) {
        this.stationGuideJumpUrl = stationGuideJumpUrl;
    }
    /** The answers of a bot question, read from answers; kept on the device only. */
    @JSONField(serialize = false)
    private List<ExtraAnswersBean> answersList;
    /**
     * The same annotation sits on the field, the getter and the setter, so fastjson skips the list
     * when writing, whichever of them it looks at.
     */
    @JSONField(serialize = false)
    public List<ExtraAnswersBean> getAnswersList() {
        return answersList;
    }
    /**
     * Only writing is switched off by these annotations; reading is not limited by them.
     */
    @JSONField(serialize = false)
    public void setAnswersList(List<ExtraAnswersBean> answersList) {
        this.answersList = answersList;
    }

    /**
     * One answer button, holding its text and a language key, filled either through the setters or
     * copied from a QuickReply.AnswersBean.
     */
    public static class ExtraAnswersBean implements Serializable {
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
        /** The text of the answer's button. */
        public String getOptionLabel() {
            // Returns the same value as getContent; contentLanguageKey plays no part in it.
            return content;
        }

        /**
         * Kept next to the copying constructor so the bean can still be built empty and filled
         * through its setters, with both fields null at first.
         */
        public ExtraAnswersBean() {
        }
        /**
         * Copies both strings from a quick-reply answer; passing null throws a
         * NullPointerException.
         */
        public ExtraAnswersBean(QuickReply.AnswersBean answer) {
            content = answer.getContent();
            contentLanguageKey = answer.getContentLanguageKey();
        }
    }
}
