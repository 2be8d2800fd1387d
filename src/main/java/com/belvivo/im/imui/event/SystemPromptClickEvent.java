/*
 * Carries the ImExtra of a clicked system prompt message. The @NonNull marks are annotations only,
 * so nothing here rejects a null argument at run time.
 */
package com.belvivo.im.imui.event;

import androidx.annotation.NonNull;

import com.belvivo.im.imui.bean.ImExtra;

/**
 * 系统消息点击事件
 */
public class SystemPromptClickEvent {
    @NonNull
    private ImExtra imExtra;

    public SystemPromptClickEvent(@NonNull ImExtra imExtra) {
        this.imExtra = imExtra;
    }

    @NonNull
    public ImExtra getImExtra() {
        return imExtra;
    }

    public void setImExtra(@NonNull ImExtra imExtra) {
        this.imExtra = imExtra;
    }

    @Override
    public String toString() {
        return "SysPromotClickEvent{" +
                "imExtra=" + imExtra +
                '}';
    }
}
