/*
 * Holds a single int, subDisplay, which the only constructor sets and the setter can change later.
 */
package com.belvivo.im.imui.bean;

/**
 * The extra of an evaluation request.
 */
public class EvaluateExtraBean {
    private int subDisplay;

    public int getSubDisplay() {
        return subDisplay;
    }

    public void setSubDisplay(int subDisplay) {
        this.subDisplay = subDisplay;
    }
    public EvaluateExtraBean(int subDisplay) {
        this.subDisplay = subDisplay;
    }
}
