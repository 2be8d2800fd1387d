/*
 * Pairs the view and presenter of the conversation page in the usual MVP pattern: the view is
 * typed to this Presenter through BaseView, and the Presenter extends BasePresenter.
 */
package com.belvivo.im.imui.ui;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.mvp.BasePresenter;
import com.belvivo.im.imui.mvp.BaseView;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.bean.response.ReceivedMessage;

import java.util.ArrayList;

/**
 * Contract of the conversation page: the View shows messages and their send state, the Presenter
 * builds, sends and receives them and loads the conversation's settings.
 */
public interface ConversationContract {
    interface View extends BaseView<Presenter> {
        /**
         * Adds the message to the list and also sends it, unlike addMessageToChatRv, which only
         * adds it.
         */
        void addMessageToChatRvAndSend(Message message);

        void addMessageToChatRv(Message message);

        void processBottomStatus(int bottomStatus);

        void refreshQuickUi(ArrayList<QuickReply> quickReplies);

        /**
         * Gets both the local message and the server's ReceivedMessage for it.
         */
        void textMsgSuccSend(Message message, ReceivedMessage receivedMessage);

        void textMsgFailSend(Message message);

        void refreshCmd0MsgUi(Message message);
    }

    /**
     * Its methods carry no access modifier, so only classes in this package can implement or call
     * them.
     */
    abstract class Presenter extends BasePresenter {
        abstract void assemblyReceiveCmd0Response(P2pResponse p2pResponse, String url);

        abstract void getChatConfig(String orderNo, String bizLine, int orderStatus, ImStartImConfig imStartImConfig);

        abstract void sendMessageWithCallback(SocketMessage socketMessage, Message message);

        abstract void wrapMessage(String content, String url, QuickReply quickReply);
    }
}
