/*
 * Carries one tap on a bot-answer rating in the current or history list: the action type
 * (TYPE_NONE 0 to TYPE_SECOND_EVALUATE 3), the chosen second-level tag and the tapped message. It
 * is a plain holder filled through setters, and toString labels the type through type2String for
 * logging.
 */
package com.belvivo.im.event;

import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.SmartSecondEvaluateBean;

/**
 * 当前以及历史 列表机器人评价 点击事件
 */
public class SmartEvaluateClickEvent {
    /**
     * TYPE_NONE is 0, which is also the default of the int field type, so a new event reads as not
     * chosen until setType is called.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_USE = 1;
    public static final int TYPE_NO_USE = 2;
    public static final int TYPE_SECOND_EVALUATE = 3;

    /**
     * 评价类型
     * {@link com.belvivo.im.event.SmartEvaluateClickEvent#TYPE_USE} 1 表示有用
     * {@link com.belvivo.im.event.SmartEvaluateClickEvent#TYPE_NO_USE} 2 表示无用
     */
    int type;

    /**
     * 选中的二级标签
     */
    SmartSecondEvaluateBean evaluateBean;

    /**
     * messageData 被点击的消息体
     */
    SmartEvaluateMessageData messageData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SmartSecondEvaluateBean getEvaluateBean() {
        return evaluateBean;
    }

    public void setEvaluateBean(SmartSecondEvaluateBean evaluateBean) {
        this.evaluateBean = evaluateBean;
    }

    public SmartEvaluateMessageData getMessageData() {
        return messageData;
    }

    public void setMessageData(SmartEvaluateMessageData messageData) {
        this.messageData = messageData;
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
     * Values outside 0 to 3, for example 11 from the human rating event, fall through to the
     * unknown label.
     */
    public static String type2String(int type) {
        switch (type) {
            case TYPE_NONE:
                return " 默认(没选)";
            case TYPE_USE:
                return "  有用";
            case TYPE_NO_USE:
                return "  无用";
            case TYPE_SECOND_EVALUATE:
                return "  二级标签";
            default:
                return " 未知 ";

        }
    }


}
