/*
 * Builds the data of an in-app banner from a pushed chat frame and reads the banner's extra back.
 * The conversation settings come from imExtra2StartImConfig and are used twice in
 * contentAndExtra2MsgImBean, once for the banner title and once to look up the quick replies that
 * become its buttons.
 */
package com.belvivo.im.imui.window;

import android.content.Context;
import android.text.TextUtils;

import branonix.sdk.msgui.bean.MsgData;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.WinExtraInfoBean;
import com.belvivo.im.imui.bean.WinQuickReplyExtraBean;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.UiData;
import com.belvivo.im.websocket.bean.response.P2pResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a pushed chat message into an in-app banner and back: the banner carries the message, the
 * user's quick replies as its reply buttons, and what is needed to open the conversation.
 */
final class WinDowParseUtil {

    private WinDowParseUtil() {
    }

    static WinExtraInfoBean msgData2WinExtraInfoBean(MsgData msgData) {
        // A missing or empty extra parses to null, which is replaced by an empty bean so callers
        // need no null check.
        WinExtraInfoBean bean = JSON.parseObject(msgData.getExtra(), WinExtraInfoBean.class);
        return bean == null ? new WinExtraInfoBean() : bean;
    }

    /**
     * The conversation with the sender, for the order of the message.
     */
    static ImStartImConfig imExtra2StartImConfig(ImExtra extra, P2pResponse.Content content) {
        ImStartImConfig config = new ImStartImConfig();
        // The sender and session always come from the frame content; the rest depends on whether
        // the message carried an extra.
        config.setOppositeId(content.getFuid());
        config.setSessionId(content.getSessionId());
        ImStartImConfig.OrderChatInfo orderChatInfo = new ImStartImConfig.OrderChatInfo();
        // With an extra, the type and order come from it, and a subtype is set only on the
        // SHUN_FENG_CHE line, converted by ConversationImHepler. Without one, the type is the
        // content's futype and the order info stays empty.
        if (extra != null) {
            config.setOppositeType(extra.getUserType());
            if (TextUtils.equals(extra.getBizLine(), BizLineEnum.SHUN_FENG_CHE.value)) {
                config.setUserSubtype(ConversationImHepler.getOppositeSubtypeForShunFengChe(extra.getUserSubtype()));
            }
            orderChatInfo.setOrderId(extra.getOrderId());
            orderChatInfo.setOrderStatus(extra.getOrderStatus());
        } else {
            config.setOppositeType(content.getFutype());
        }
        // The order info is attached in both cases, so it is never null on the result.
        config.setOrderChatInfo(orderChatInfo);
        return config;
    }

    /**
     * The banner of a message: the sender's name as title, the text shown, and the user's quick
     * replies for the conversation as reply buttons.
     */
    static MsgData.ImBean contentAndExtra2MsgImBean(P2pResponse response, P2pResponse.Content content, ImExtra extra,
                                                    Context context, String text, boolean isShowExtra) {
        MsgData.ImBean bean = new MsgData.ImBean();
        bean.setMsgId(response.getMsgId());
        bean.setMsgType(response.getDataType());
        bean.setContent(text);
        bean.setShowExtra(isShowExtra);
        String bizLine = extra == null ? null : extra.getBizLine();
        // Built once so the title and the quick replies use the same type and subtypes.
        ImStartImConfig config = imExtra2StartImConfig(extra, content);
        String name = extra == null ? null : extra.getName();
        // The title is derived by UiData from the opposite type, the name in the extra, and the
        // subtype made compatible with the business line.
        bean.setTitle(UiData.getTitle(context, config.getOppositeType(), name,
                ConversationImHepler.getBizLineCompatibleUserSubtype(bizLine, config)));
        // Only frames of data type 14 put the station guide jump URL in the banner's extra; others
        // leave it unset.
        if (extra != null && response.getDataType() == 14) {
            bean.setExtra(extra.getStationGuideJumpUrl());
        }
        List<MsgData.ImBean.QuickReplyBean> buttons = new ArrayList<>();
        // Replies stored on the device for this app's user type and the conversation's subtypes.
        // Each becomes a button showing the reply's text, whose extra carries the whole reply as
        // WinQuickReplyExtraBean JSON.
        for (QuickReply reply : UiData.getLocalQuick(context, ImAppInfo.getUserType(), config.getUserSubtype(),
                ConversationImHepler.getBizLineCompatibleUserSubtype(bizLine, config))) {
            WinQuickReplyExtraBean replyExtra = new WinQuickReplyExtraBean();
            replyExtra.setQuickReply(reply);
            MsgData.ImBean.QuickReplyBean button = new MsgData.ImBean.QuickReplyBean();
            button.setContent(reply.getContent());
            button.setExtra(JSON.toJSONString(replyExtra));
            buttons.add(button);
        }
        bean.setQuickReply(buttons);
        return bean;
    }
}
