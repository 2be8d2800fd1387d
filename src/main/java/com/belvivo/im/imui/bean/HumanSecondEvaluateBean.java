/*
 * One offered evaluation tag, with its id, name and type, plus a selected flag that starts false
 * and is changed through its setter. The no-argument constructor leaves tagName null and both ints
 * at 0. The three-argument one fills everything except selected.
 */
package com.belvivo.im.imui.bean;

/**
 * A tag of the evaluation of an agent, and whether the user picked it.
 */
public class HumanSecondEvaluateBean {
    private int tagId;
    private String tagName;
    private int tagType;
    private boolean selected;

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

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public HumanSecondEvaluateBean() {
    }
    public HumanSecondEvaluateBean(int tagId, String tagName, int tagType) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagType = tagType;
    }
}
