package com.belvivo.im.imui.bean;

import java.io.Serializable;

/**
 * The car of an order: its model and a short description.
 */
public class IMCarInfo implements Serializable {
    private String typeName;
    private String summaryTips;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSummaryTips() {
        return summaryTips;
    }

    public void setSummaryTips(String summaryTips) {
        this.summaryTips = summaryTips;
    }
}
