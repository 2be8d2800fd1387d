/*
 * The app implements this; handle takes the tapped prompt's ConversationPromptInfo.
 */
package com.belvivo.im.callback;

import com.belvivo.im.bean.ConversationPromptInfo;

/**
 * 点击会话中系统提示的回调
 */
public interface ImConverationSystemPromptCallBack {
    void handle(ConversationPromptInfo conversationPromptInfo);
}
