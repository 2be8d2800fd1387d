package com.belvivo.im.imui.bean;

import com.belvivo.im.imui.bean.response.QuickReply;

/**
 * The quick reply behind a reply button of an in-app banner.
 */
public class WinQuickReplyExtraBean {
    private QuickReply quickReply;

    public QuickReply getQuickReply() {
        return quickReply;
    }

    public void setQuickReply(QuickReply quickReply) {
        this.quickReply = quickReply;
    }
}
