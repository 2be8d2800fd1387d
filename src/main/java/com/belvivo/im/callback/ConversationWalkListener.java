/*
 * The app implements this; its one method takes the guide's ConversationWalkInfo.
 */
package com.belvivo.im.callback;

import com.belvivo.im.bean.ConversationWalkInfo;

/**
 * 点击步行引导的回调
 */
public interface ConversationWalkListener {
    void onConversationWalk(ConversationWalkInfo conversationWalkInfo);
}
