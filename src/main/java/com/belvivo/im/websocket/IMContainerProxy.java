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

/**
 * Static helpers that build a request with MessageGenerator, serialise it with ImJsonUtil, and
 * hand the JSON plus the request's msgId to ServiceContainer.
 */
public class IMContainerProxy {

    /**
     * Every send except logout goes through here. The msgId travels next to the JSON rather than
     * being read back out of it.
     */
    public static void wrapSendMessage(String message, String msgId, MessageSendCallBack sendCallBack){
        ServiceContainer.get().sendMessage(message,msgId,sendCallBack);
    }

    /**
     * 用户退出发送下线消息通知协议
     * */
    public static void onUserLogOut(MessageSendCallBack sendCallBack) {
        SocketMessage clearRedCountRequest = MessageGenerator.offLineRequest();
        // Logout uses its own ServiceContainer entry point, and its arguments run msgId first and
        // JSON second, the reverse of sendMessage.
        ServiceContainer.get().sendLogOutMessage(clearRedCountRequest.getMsgId(),ImJsonUtil.toJson(clearRedCountRequest), sendCallBack);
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
        SocketMessage clearRedCountRequest = MessageGenerator.onLineRequest();
        wrapSendMessage(ImJsonUtil.toJson(clearRedCountRequest),clearRedCountRequest.getMsgId(),sendCallBack);
    }


    /**
     * 清除未读人工消息红点
     * */
    public static void sendClearRedCountMessage(String senderId, int senderType,String bizType, MessageSendCallBack sendCallBack){
        SocketMessage clearRedCountRequest = MessageGenerator.clearRedCountRequest(senderId, senderType,bizType);
        wrapSendMessage(ImJsonUtil.toJson(clearRedCountRequest),clearRedCountRequest.getMsgId(),sendCallBack);
    }


    /**
     * 重发消息，使用指定的 msgId 并设置 extra
     */
    public static void sendRetryMessage(P2pRequest p2pRequest,String msgId,String extra, MessageSendCallBack sendCallBack) {
        // Mutates the caller's request, so extra becomes part of the serialised JSON.
        p2pRequest.setExtra(extra);
        // The msgId handed on is the parameter, not p2pRequest.getMsgId().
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
    public static void sendQueryAgain(@Nullable SmartServiceSelectBusinessTypeResponse sessionId, @Nullable MessageSendCallBack sendCallBack) {
        SocketMessage smartServiceBizSelectRequest = MessageGenerator.smartServiceBizSelectRequest_22(sessionId);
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
    public static void sendSmartServiceEvaluate(String sessionId,String usefulContent, String usefulDegree,   String tags, List<Integer> tagIds, String desc){
        // Smart evaluations send no channel. Human evaluations, below, send no desc.
        SocketMessage closeTalkRequest = MessageGenerator.serviceEvulateRequest(sessionId,usefulContent,usefulDegree,tags,tagIds,null,desc);
        // No callback is given, so the outcome of the send is not reported to the caller.
        wrapSendMessage(ImJsonUtil.toJson(closeTalkRequest),closeTalkRequest.getMsgId(),null);
    }

    public static void sendSmartServiceEvaluate(String sessionId,String usefulContent, String usefulDegree,  String tags, int tagId, String desc){
        // A single tag is wrapped in a one-element list, and tagId is added even when it is zero.
        List<Integer> list = new ArrayList<>();
        list.add(tagId);
        sendSmartServiceEvaluate(sessionId, usefulContent, usefulDegree, tags, list, desc);
    }

    /**
     * 人工评价消息发送
     **/
    public static void sendHumanServiceEvaluate(String msgId, String comment, @Nullable List<Integer> tagIds, String channel) {
        SocketMessage serviceEvulateRequest =
            MessageGenerator.serviceEvulateRequest(msgId, null,comment,null,tagIds,channel,null);
        // Sent without a callback, so failures are not reported here.
        wrapSendMessage(ImJsonUtil.toJson(serviceEvulateRequest),serviceEvulateRequest.getMsgId(),null);
    }

    /**
     * 试探性人工（转人工）接入消息发送
     */
    public static void sendTryTalkMessage(String businessType,String businessValueType,String isFirstTimeInQueue,String stocktakingEntryScene, ImStartImConfig startAIOrHumanConfig, MessageSendCallBack sendCallBack) {
        SocketMessage tryTalkRequest =
            MessageGenerator.talkRequest(businessType,businessValueType,isFirstTimeInQueue,stocktakingEntryScene,startAIOrHumanConfig);
        wrapSendMessage(ImJsonUtil.toJson(tryTalkRequest),tryTalkRequest.getMsgId(),sendCallBack);
    }


    /**
     * 主动上拉消息协议（客服单）
     **/
    public static void sendPullUnReadMessages(String senderId, String senderType, String lastReadSeqId, MessageSendCallBack sendCallBack) {
        UnReadMessageRequest socketMessage = MessageGenerator.unReadMessageRequest(senderId,senderType,lastReadSeqId);
        wrapSendMessage(ImJsonUtil.toJson(socketMessage),socketMessage.getMsgId(),sendCallBack);
        // The tracking event fires right after the send is handed off, whatever its result, and
        // logs the request's toString.
        EmbedmentUtil.click("F000022","sendPullUnReadMessages",senderId,socketMessage.toString());
    }

    /**
     * 客服单消息协议
     **/
    public static void sendPullRedCountMessage(String sessionId, int bizType,@Nullable String bizChannelId, MessageSendCallBack sendCallBack) {
        SocketMessage listRequest =
            MessageGenerator.messageRedCountRequest(sessionId,bizType,bizChannelId);
        wrapSendMessage(ImJsonUtil.toJson(listRequest),listRequest.getMsgId(),sendCallBack);
    }

    /**
     * 客服单消息协议
     * messageList ListRequest
     **/
    public static void sendReadMoreMessage(String sessionId, String seqId, int bizLine, MessageSendCallBack sendCallBack) {
        SocketMessage listRequest =
            MessageGenerator.messageListRequest(sessionId,seqId,bizLine);
        wrapSendMessage(ImJsonUtil.toJson(listRequest),listRequest.getMsgId(),sendCallBack);
    }


    /**
     * 拉取历史消息
     * 客服单消息协议
     **/
    public static void sendServicePullHistoryListMessage(long bizSeqId, int page, ImStartServiceConfig.ModeEnum modeEnum, MessageSendCallBack sendCallBack) {
        SocketMessage socketMessage =
            MessageGenerator.pullMessageListRequest(bizSeqId,page,modeEnum);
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
