/*
 * Mutable holder for a clicked reply: the Message, the chosen answer bean and the message's list
 * position, each readable and replaceable through getters and setters.
 */
package com.belvivo.im.imui.event;

import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;

public class ImMutliReplyClickEvent {
    Message message;
    ImExtra.ExtraAnswersBean answersBean;
    int msgPosition;

    /**
     * Leaves the message and answer bean null and the position 0 until the setters run.
     */
    public ImMutliReplyClickEvent() {
    }

    public ImMutliReplyClickEvent(Message message, ImExtra.ExtraAnswersBean answersBean, int msgPosition) {
        this.message = message;
        this.answersBean = answersBean;
        this.msgPosition = msgPosition;
    }

    public Message getMessage() {
        return message;
    }

    public ImExtra.ExtraAnswersBean getAnswersBean() {
        return answersBean;
    }

    public int getMsgPosition() {
        return msgPosition;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setAnswersBean(ImExtra.ExtraAnswersBean answersBean) {
        this.answersBean = answersBean;
    }

    public void setMsgPosition(int msgPosition) {
        this.msgPosition = msgPosition;
    }


    @Override
    public String toString() {
        // Prints both objects through their own toString, so null fields appear as "null".
        return "ImMutliReplyClickEvent{" +
                "message=" + message +
                ", answersBean=" + answersBean +
                ", msgPosition=" + msgPosition +
                '}';
    }
}
