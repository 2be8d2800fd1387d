/*
 * Carries one tap on a human-agent rating message: which action was taken (one of the five TYPE_
 * constants, 10 to 14), the message it came from and the tag ids the user picked. It is a plain
 * holder filled through setters and read back by whoever handles the event, and toString turns the
 * type into a label through type2String for logging.
 */
package com.belvivo.im.event;

import com.belvivo.im.imui.bean.HumanEvaluateMessageData;

import java.util.List;

/**
 * 人工评价评价点击事件
 */
public class HumanEvaluateClickEvent {
    /**
     * The human-rating types run from 10 to 14 and stay clear of the 0 to 3 used by
     * SmartEvaluateClickEvent.
     */
    public static final int TYPE_NONR = 10;
    public static final int TYPE_PLEASE = 11;
    public static final int TYPE_NO_PLEASE = 12;
    public static final int TYPE_SECOND_EVALUATE = 13;
    public static final int TYPE_SUBMIT = 14;


    /**
     * 评价类型
     * {@link com.belvivo.im.event.HumanEvaluateClickEvent#TYPE_PLEASE} 11 表示满意
     * {@link com.belvivo.im.event.HumanEvaluateClickEvent#TYPE_NO_PLEASE} 12 表示不满意
     */
    int type;
    private HumanEvaluateMessageData msgData;

    /**
     * Ids of the chosen tags; it stays null until setSelectedTagIds is called, and toString then
     * prints null.
     */
    private List<Integer> selectedTagIds;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HumanEvaluateMessageData getMsgData() {
        return msgData;
    }

    public void setMsgData(HumanEvaluateMessageData msgData) {
        this.msgData = msgData;
    }

    public List<Integer> getSelectedTagIds() {
        return selectedTagIds;
    }

    public void setSelectedTagIds(List<Integer> selectedTagIds) {
        this.selectedTagIds = selectedTagIds;
    }

    @Override
    public String toString() {
        return "HumanEvaluateClickEvent{" +
                "type=" + type2String(type) +
                ", msgData=" + msgData +
                ", selectedTagIds=" + selectedTagIds +
                '}';
    }


    /**
     * Maps a type to a padded label for logs; any value outside 10 to 14, such as 0, gives the
     * unknown label.
     */
    public static String type2String(int type) {
        switch (type) {
            case TYPE_NONR:
                return " 默认(未选) ";
            case TYPE_PLEASE:
                return "  满意 ";
            case TYPE_NO_PLEASE:
                return "  不满意 ";
            case TYPE_SECOND_EVALUATE:
                return "  二级标签 ";
            case TYPE_SUBMIT:
                return " 提交 ";
            default:
                return " 未知 ";
        }
    }


}
