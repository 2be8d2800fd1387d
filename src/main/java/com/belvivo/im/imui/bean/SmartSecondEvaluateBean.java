package com.belvivo.im.imui.bean;

/**
 * A reason the user can give when a bot answer did not help.
 */
public class SmartSecondEvaluateBean {
    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
