/*
 * Records a user's answer to the second-round smart evaluation: the answer type, the evaluation
 * bean and the message data. All three are set through setters after the no-argument constructor,
 * and toString shows the type through type2String.
 */
package com.belvivo.im.imui.event;

import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.SmartSecondEvaluateBean;

/**
 * 智能客服二次评价用户点击事件
 */
public class SmartEvaluateClickEvent {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_USE = 1;
    public static final int TYPE_NO_USE = 2;
    /**
     * Holds one of the TYPE_ constants; it stays 0, which is TYPE_NONE, until setType runs.
     */
    int type;
    SmartSecondEvaluateBean evaluateBean;
    SmartEvaluateMessageData messageData;

    public SmartEvaluateClickEvent() {
    }


    public SmartSecondEvaluateBean getEvaluateBean() {
        return evaluateBean;
    }

    public SmartEvaluateMessageData getMessageData() {
        return messageData;
    }

    public int getType() {
        return type;
    }

    public void setEvaluateBean(SmartSecondEvaluateBean evaluateBean) {
        this.evaluateBean = evaluateBean;
    }

    public void setMessageData(SmartEvaluateMessageData messageData) {
        this.messageData = messageData;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SmartEvaluateClickEvent{" +
                "type=" + type2String(type) +
                ", evaluateBean=" + evaluateBean +
                ", messageData=" + messageData +
                '}';
    }

    /**
     * Maps the literal cases 1, 2 and 0, which match TYPE_USE, TYPE_NO_USE and TYPE_NONE, to
     * labels for useful, not useful and not chosen. Any other value, for example 5, gives the
     * unknown label.
     */
    public static String type2String(int type) {
        switch (type) {
            case 1:
                return  "  有用";
            case 2:
                return  "  无用";
            case 0:
                return  " 默认(没选)";
            default:
                return  " 未知 ";
        }
    }
}
