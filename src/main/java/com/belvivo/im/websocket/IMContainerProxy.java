/*
 * Static send helpers for the socket protocol. Each builds a request, mostly through
 * MessageGenerator, serializes it with ImJsonUtil and hands the JSON plus a message id to
 * ServiceContainer. The id travels beside the payload so the container can tie the
 * MessageSendCallBack to that message. Every helper except logout funnels through wrapSendMessage.
 * Logout uses sendLogOutMessage instead. The evaluation sends pass no callback, and the unread
 * pull also records a tracking event.
 */
package com.belvivo.im.websocket;

import androidx.annotation.Nullable;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.util.EmbedmentUtil;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.request.UnReadMessageRequest;
import com.belvivo.im.websocket.callback.MessageSendCallBack;
import com.belvivo.im.websocket.utils.MessageGenerator;

import java.util.ArrayList;
import java.util.List;

public class IMContainerProxy {

    /**
     * Shared funnel: the message id passed here is the one the callback is tracked under, and it
     * need not be read from the JSON.
     */
    public static void wrapSendMessage(String message, String msgId, MessageSendCallBack sendCallBack){
        ServiceContainer.get().sendMessage(message,msgId,sendCallBack);
    }

    /**
     * 用户退出发送下线消息通知协议
     * */
    public static void onUserLogOut(MessageSendCallBack sendCallBack) {
        SocketMessage offLineRequest = MessageGenerator.offLineRequest();
        // Note the argument order: the id comes before the JSON, the reverse of sendMessage.
        ServiceContainer.get().sendLogOutMessage(offLineRequest.getMsgId(),ImJsonUtil.toJson(offLineRequest), sendCallBack);
    }

    public static void sendMessage(SocketMessage socketMessage,MessageSendCallBack sendCallBack){
        wrapSendMessage(ImJsonUtil.toJson(socketMessage),socketMessage.getMsgId(),sendCallBack);
    }

    public static void sendCSMessage(P2pRequest socketMessage,MessageSendCallBack sendCallBack){
        wrapSendMessage(ImJsonUtil.toJson(socketMessage),socketMessage.getMsgId(),sendCallBack);
    }


    /**
     * 发送上线消息通知协议
     * */
    public static void sendOnlineMessage(MessageSendCallBack sendCallBack)
    {
        SocketMessage onLineRequest = MessageGenerator.onLineRequest();
        wrapSendMessage(ImJsonUtil.toJson(onLineRequest),onLineRequest.getMsgId(),sendCallBack);
    }


    /**
     * 清除未读人工消息红点
     * */
    public static void sendClearRedCountMessage(String toUid, int toUtype,String orderId, MessageSendCallBack sendCallBack){
        SocketMessage clearRedCountRequest = MessageGenerator.clearRedCountRequest(toUid, toUtype,orderId);
        wrapSendMessage(ImJsonUtil.toJson(clearRedCountRequest),clearRedCountRequest.getMsgId(),sendCallBack);
    }


    /**
     * 重发消息，使用指定的 msgId 并设置 extra
     */
    public static void sendRetryMessage(P2pRequest p2pRequest,String msgId,String extra, MessageSendCallBack sendCallBack) {
        // Sets extra on the caller's object, so the change stays on p2pRequest after the call. The
        // explicit msgId, not one read from the request, is what the resend is tracked under.
        p2pRequest.setExtra(extra);
        wrapSendMessage(ImJsonUtil.toJson(p2pRequest),msgId,sendCallBack);
    }


    /**
     * 上传智能推荐，联想消息记录
     **/
    public static void sendSmartServiceContent(Message message,@Nullable String sessionId,String usefulType,MessageSendCallBack sendCallBack) {
        SocketMessage smartServiceBizSelectRequest =
            MessageGenerator.smartServiceBizSelectRequest_21(message,sessionId,usefulType);
        wrapSendMessage(ImJsonUtil.toJson(smartServiceBizSelectRequest),smartServiceBizSelectRequest.getMsgId(),sendCallBack);
    }


    /**
    * 重新查询业务类型信息
    * */
    public static void sendQueryAgain(@Nullable SmartServiceSelectBusinessTypeResponse businessType, @Nullable MessageSendCallBack sendCallBack) {
        SocketMessage smartServiceBizSelectRequest = MessageGenerator.smartServiceBizSelectRequest_22(businessType);
        wrapSendMessage(ImJsonUtil.toJson(smartServiceBizSelectRequest),smartServiceBizSelectRequest.getMsgId(),sendCallBack);
    }


    /**
     * 主动结束人工服务消息
     **/
    public static void sendEndTalkMessage(String sessionId,MessageSendCallBack sendCallBack) {
        SocketMessage closeTalkRequest = MessageGenerator.closeTalkRequest(sessionId);
        wrapSendMessage(ImJsonUtil.toJson(closeTalkRequest),closeTalkRequest.getMsgId(),sendCallBack);
    }

    /**
     * 智能客服评价消息发送
     **/
    public static void sendSmartServiceEvaluate(String sessionId,String msgId, String isPleased,   String problemId, List<Integer> tagIds, String extra){
        // Smart evaluations send no free text. Human evaluations, below, send no extra.
        SocketMessage serviceEvulateRequest = MessageGenerator.serviceEvulateRequest(sessionId,msgId,isPleased,problemId,tagIds,null,extra);
        // The msgId parameter only goes into the request body. Tracking uses the generated
        // message's own id, and with a null callback no result comes back.
        wrapSendMessage(ImJsonUtil.toJson(serviceEvulateRequest),serviceEvulateRequest.getMsgId(),null);
    }

    public static void sendSmartServiceEvaluate(String sessionId,String msgId, String isPleased,  String problemId, int tagId, String extra){
        // Wraps the single tag into a one-element list, for example tagId 3 becomes [3], and then
        // reuses the list overload.
        List<Integer> list = new ArrayList<>();
        list.add(tagId);
        sendSmartServiceEvaluate(sessionId, msgId, isPleased, problemId, list, extra);
    }

    /**
     * 人工评价消息发送
     **/
    public static void sendHumanServiceEvaluate(String sessionId, String isPleased, @Nullable List<Integer> tagIds, String content) {
        // Message id and problem id are sent as null, and the free-text content takes the place of
        // extra.
        SocketMessage serviceEvulateRequest =
            MessageGenerator.serviceEvulateRequest(sessionId, null,isPleased,null,tagIds,content,null);
        // Sent without a callback, like the smart evaluation.
        wrapSendMessage(ImJsonUtil.toJson(serviceEvulateRequest),serviceEvulateRequest.getMsgId(),null);
    }

    /**
     * 试探性人工（转人工）接入消息发送
     */
    public static void sendTryTalkMessage(String msgId,String uid,String utype,String tag, ImStartImConfig imConfig, MessageSendCallBack sendCallBack) {
        // The msgId given goes to the generator. Tracking uses whatever getMsgId returns on the
        // built request.
        SocketMessage tryTalkRequest =
            MessageGenerator.talkRequest(msgId,uid,utype,tag,imConfig);
        wrapSendMessage(ImJsonUtil.toJson(tryTalkRequest),tryTalkRequest.getMsgId(),sendCallBack);
    }


    /**
     * 主动上拉消息协议（客服单）
     **/
    public static void sendPullUnReadMessages(String msgId, String sessionId, String timestamp, MessageSendCallBack sendCallBack) {
        UnReadMessageRequest socketMessage = MessageGenerator.unReadMessageRequest(msgId,sessionId,timestamp);
        wrapSendMessage(ImJsonUtil.toJson(socketMessage),socketMessage.getMsgId(),sendCallBack);
        // Logged right after the hand-off to the container, not from the callback, so it records
        // the attempt with the request's toString and not its outcome.
        EmbedmentUtil.click("F000022","sendPullUnReadMessages",msgId,socketMessage.toString());
    }

    /**
     * 客服单消息协议
     **/
    public static void sendPullRedCountMessage(String toUid, int toUtype,@Nullable String orderId, MessageSendCallBack sendCallBack) {
        // orderId may be null; it is passed unchanged to the generator.
        SocketMessage redCountRequest =
            MessageGenerator.messageRedCountRequest(toUid,toUtype,orderId);
        wrapSendMessage(ImJsonUtil.toJson(redCountRequest),redCountRequest.getMsgId(),sendCallBack);
    }

    /**
     * 客服单消息协议
     * messageList ListRequest
     **/
    public static void sendReadMoreMessage(String sessionId, String timestamp, int pageSize, MessageSendCallBack sendCallBack) {
        // timestamp here is a String, while the history pull below takes a long.
        SocketMessage listRequest =
            MessageGenerator.messageListRequest(sessionId,timestamp,pageSize);
        wrapSendMessage(ImJsonUtil.toJson(listRequest),listRequest.getMsgId(),sendCallBack);
    }


    /**
     * 拉取历史消息
     * 客服单消息协议
     **/
    public static void sendServicePullHistoryListMessage(long timestamp, int pageSize, ImStartServiceConfig.ModeEnum modeEnum, MessageSendCallBack sendCallBack) {
        SocketMessage socketMessage =
            MessageGenerator.pullMessageListRequest(timestamp,pageSize,modeEnum);
        wrapSendMessage(ImJsonUtil.toJson(socketMessage),socketMessage.getMsgId(),sendCallBack);
    }

    /**
    * 消息已读请求发送
    * */
    public static void sendReadMessage(String sessionId, ArrayList<String> msgList, MessageSendCallBack sendCallBack) {
        SocketMessage readRequest =
            MessageGenerator.messageReadRequest(sessionId,msgList);
        wrapSendMessage(ImJsonUtil.toJson(readRequest),readRequest.getMsgId(),sendCallBack);
    }
}
