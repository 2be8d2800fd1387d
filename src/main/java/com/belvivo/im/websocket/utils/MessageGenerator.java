/*
 * Static factory methods that build the request beans sent over the IM WebSocket connection. Most
 * builders follow one pattern: create the bean, select its command through an onCmd call, fill a
 * nested Content, then stamp ImClock time, a data type, an optional extra string and a message id.
 * The id comes either from MessageIdGenerator or from the caller or Message, so a request can
 * share an id with a message the caller already tracks. Identity and app values are read at call
 * time from the BasicInfoManager singleton and ImAppInfo. One builder also reads location through
 * the static ServiceHelper.sServiceCbConfig.
 */
package com.belvivo.im.websocket.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ListUtils;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.callback.LocationCallback;
import com.belvivo.im.common.ImClock;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.imui.bean.EvaluateExtraBean;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.ContentCategoryEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.event.ImMutliReplyClickEvent;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.ServiceHelper;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.request.AbordQueueRequest;
import com.belvivo.im.websocket.bean.request.AnswerQuickReplyRequest;
import com.belvivo.im.websocket.bean.request.ClearRedCountRequest;
import com.belvivo.im.websocket.bean.request.CloseTalkRequest;
import com.belvivo.im.websocket.bean.request.CustomerAssignRequest;
import com.belvivo.im.websocket.bean.request.MessageListRequest;
import com.belvivo.im.websocket.bean.request.MessageReadRequest;
import com.belvivo.im.websocket.bean.request.MessageRedCountRequest;
import com.belvivo.im.websocket.bean.request.OffLineRequest;
import com.belvivo.im.websocket.bean.request.OnLineRequest;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.request.PullMessageListRequest;
import com.belvivo.im.websocket.bean.request.ServiceEvulateRequest;
import com.belvivo.im.websocket.bean.request.SmartServiceBizSelectRequest;
import com.belvivo.im.websocket.bean.request.TalkRequest;
import com.belvivo.im.websocket.bean.request.UnReadMessageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * message工具类
 */
public class MessageGenerator {

    /**
     * 构建离线Message
     */
    public static OffLineRequest offLineRequest() {
        // A new id is drawn from the shared generator, so its prefix reflects the uid and type
        // flag in effect at this moment.
        String msgId = MessageIdGenerator.makeStringId();
        OffLineRequest offLineRequest = new OffLineRequest();
        offLineRequest.onCmdOffline_1();
        // An empty Content instance is attached rather than leaving content unset; the offline
        // request needs no other fields.
        offLineRequest.setContent(new OffLineRequest.Content());
        offLineRequest.setTimestamp(ImClock.currentTimeMillis());
        offLineRequest.setDataType((byte) 0);
        offLineRequest.setMsgId(msgId);
        return offLineRequest;
    }

    /**
     * 构建上线Message
     */
    public static OnLineRequest onLineRequest() {
        // Token, uid and nickname are read from BasicInfoManager when this runs, so the request
        // carries whatever is stored there at build time.
        String msgId = MessageIdGenerator.makeStringId();
        OnLineRequest onLineRequest = new OnLineRequest();
        OnLineRequest.Content content = new OnLineRequest.Content();
        content.setToken(BasicInfoManager.getInstance().getToken());//设置IM通讯用的登录账号
        content.setUid(BasicInfoManager.getInstance().getUid());//设置客户uid
        // The int type is narrowed to a byte, so values outside -128..127 wrap around (300 becomes
        // 44).
        content.setUtype((byte) ImAppInfo.getType());//设置客户type
        content.setPushId(ImAppInfo.getPushId());//设置pushId
        content.setAppType(ImAppInfo.getAppType());//设置appType
        content.setNickName(BasicInfoManager.getInstance().getNickName());//设置用户昵称

        //设置语言类别
        content.setLang(ImAppInfo.getLanguage());
        // The reported app version is the version name looked up through the application context,
        // while the SDK version name and code below are fixed literals.
        content.setV(VersionUtils.getVersionName(CommonUtil.getContext()));
        content.setSdkOS("Android");
        content.setSdkVersion("6.2.3");
        content.setSdkVersionCode(6);

        onLineRequest.setContent(content);
        onLineRequest.setSource("APP");
        onLineRequest.setTimestamp(ImClock.currentTimeMillis());
        onLineRequest.onCmdOnline_2();
        onLineRequest.setDataType((byte) 0);
        onLineRequest.setMsgId(msgId);
        onLineRequest.setCosp(true);
        // Extra is a one-key JSON object serialized to a string, giving {"msgDegrade":true}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msgDegrade", true);
        onLineRequest.setExtra(jsonObject.toJSONString());

        return onLineRequest;
    }

    /**
     * 创建P2p消息
     *
     * @param msgId
     * @param msg
     * @param sessionId
     * @param extra
     * @param dataType
     */
    public static P2pRequest customerP2pRequest(String msgId, String msg, String sessionId, String extra, byte dataType) {
        // The caller supplies msgId rather than the generator, so the request keeps the id the
        // caller already holds for this message.
        P2pRequest p2pRequest = new P2pRequest();
        p2pRequest.onCmdP2p_0();
        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(sessionId);
        content.setMsg(msg);
        // The category is the customer_1 value, and the recipient is fixed to uid "-1" with the
        // service identity type; only the session, text, extra and dataType vary per call.
        content.setCategory(ContentCategoryEnum.customer_1.value);

        content.setToUid("-1");//互动中台客服uid为-1
        content.setToType(UserIdentityTypeEnum.SERVICE_3.value);//3:客服  1乘客  2司机

        p2pRequest.setContent(content);
        p2pRequest.setCosp(true);
        p2pRequest.setTimestamp(ImClock.currentTimeMillis());
        p2pRequest.setExtra(extra);
        // dataType is passed through unchanged from the caller, unlike most builders here, which
        // hard-code it.
        p2pRequest.setDataType(dataType);
        p2pRequest.setMsgId(msgId);
        return p2pRequest;
    }

    /**
     * 创建P2p消息
     *
     * @param extra
     * @param bizLine
     * @param message
     */
    public static P2pRequest conversationP2pRequest(String extra, int dataType, String sessionId, String bizLine, Message message, ImStartImConfig imConfig) {

        // The helper is given a fresh P2pRequest and the message, and its return value is the
        // object filled below, so the command it sets depends on the message.
        P2pRequest p2pRequest = ConversationImHepler.convertP2pRequestCmdDependMsgIsI18N(new P2pRequest(), message);
        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(sessionId);
        content.setMsg(message.content);
        // imConfig is dereferenced without a null check, so it must be non-null here; the
        // recipient id and type come from it.
        content.setToUid(imConfig.getOppositeId());
        content.setToType(imConfig.getOppositeType());
        content.setCategory(ConversationImHepler.getCategoryDependBizLine(bizLine));
        //根据海外消息的内容获取msgCode
        if (message.isI18N && message.quickReply != null) {
            content.setMsgCode(message.quickReply.getContentLanguageKey());
        }
        p2pRequest.setContent(content);
        p2pRequest.setTimestamp(ImClock.currentTimeMillis());
        p2pRequest.setExtra(extra);
        p2pRequest.setDataType((byte) dataType);
        // The request reuses the Message's own msgId, so the local message and the outgoing
        // request share one id.
        p2pRequest.setMsgId(message.msgId);
        return p2pRequest;
    }

    /**
     * 客服分配单
     */
    public static CustomerAssignRequest customerAssignRequest(String groupId) {
        // groupId is copied into content as given, with no check for null or empty.
        String msgId = MessageIdGenerator.makeStringId();
        CustomerAssignRequest request = new CustomerAssignRequest();
        request.onCmdDispatchCs_3();
        CustomerAssignRequest.Content content = new CustomerAssignRequest.Content();
        content.setGroupId(groupId);
        request.setContent(content);
        request.setMsgId(msgId);
        request.setDataType((byte) 0);
        request.setTimestamp(ImClock.currentTimeMillis());
        return request;
    }

    /**
     * 开启对话（通知后台修改消息状态为未读）
     */
    public static TalkRequest talkRequest(String msgId, String uid, String utype, String tag, ImStartImConfig imConfig) {

        // msgId comes from the caller, unlike most builders here, which generate their own.
        TalkRequest talkRequest = new TalkRequest();
        talkRequest.onCmdBuildTalk_26();
        TalkRequest.Content content = new TalkRequest.Content();
        content.setUid(uid);
        // The utype string is converted to a number and then narrowed to a byte.
        content.setUtype((byte) NumberUtil.toInt(utype));
        // imConfig may be null in this method, and the order id is added only when both imConfig
        // and its order chat info exist.
        if (imConfig != null && imConfig.getOrderChatInfo() != null) {
            content.setOrderId(imConfig.getOrderChatInfo().getOrderId());
        }

        // 顺风车区分角色
        if (imConfig != null && TextUtils.equals(tag, BizLineEnum.SHUN_FENG_CHE.value)) {
            // Both role fields are integers turned into strings by concatenation. The opposite
            // side's subtype is derived from the user's subtype by the helper.
            content.setMyType(imConfig.getUserSubtype() + "");
            content.setType(ConversationImHepler.getOppositeSubtypeForShunFengChe(imConfig.getUserSubtype()) + "");
        }
        // The tag is always sent, even when it matched no business line above.
        content.setTag(tag);
        talkRequest.setContent(content);
        talkRequest.setTimestamp(ImClock.currentTimeMillis());
        talkRequest.setDataType((byte) 0);
        talkRequest.setMsgId(msgId);
        return talkRequest;
    }

    /**
     * ACK回执消息
     */
    public static MessageReadRequest messageReadRequest(String sessionId, ArrayList<String> msgIds) {
        // The generated msgId identifies this receipt request itself; the ids being acknowledged
        // travel separately in content.msgids.
        String msgId = MessageIdGenerator.makeStringId();
        MessageReadRequest readRequest = new MessageReadRequest();
        readRequest.onCmdIsRead_7();
        MessageReadRequest.Content content = new MessageReadRequest.Content();
        content.setSessionId(sessionId);
        content.setMsgids(msgIds);
        readRequest.setContent(content);
        readRequest.setTimestamp(ImClock.currentTimeMillis());
        readRequest.setDataType((byte) 0);
        readRequest.setMsgId(msgId);
        return readRequest;
    }

    /**
     * 不在当前对话
     */
    public static CloseTalkRequest closeTalkRequest(String sessionId) {
        String msgId = MessageIdGenerator.makeStringId();
        CloseTalkRequest closeTalkRequest = new CloseTalkRequest();
        closeTalkRequest.onCmdEndTalk_9();
        CloseTalkRequest.Content content = new CloseTalkRequest.Content();
        content.setSessionId(sessionId);
        // uid comes from BasicInfoManager and utype from ImAppInfo, so the close is sent for the
        // current user, not for a uid passed in.
        content.setUid(BasicInfoManager.getInstance().getUid());
        content.setUtype(ImAppInfo.getType());
        closeTalkRequest.setContent(content);
        closeTalkRequest.setTimestamp(ImClock.currentTimeMillis());
        // The data type is obtained by parsing the literal "11" through NumberUtil instead of the
        // 0 used by most builders.
        closeTalkRequest.setDataType((byte) NumberUtil.toInt("11"));
        closeTalkRequest.setMsgId(msgId);
        return closeTalkRequest;
    }

    /**
     * 挂单请求
     */
    public static AbordQueueRequest abordQueueRequest(String sessionId) {
        // Only the session id is carried; the queue to leave is identified by that session alone.
        String msgId = MessageIdGenerator.makeStringId();
        AbordQueueRequest abordQueueRequest = new AbordQueueRequest();
        abordQueueRequest.onCmdEndQueue_14();
        AbordQueueRequest.Content content = new AbordQueueRequest.Content();
        content.setSessionId(sessionId);
        abordQueueRequest.setContent(content);
        abordQueueRequest.setMsgId(msgId);
        abordQueueRequest.setDataType((byte) 0);
        abordQueueRequest.setTimestamp(ImClock.currentTimeMillis());

        return abordQueueRequest;
    }


    /**
     * 获取未读消息列表
     */
    public static UnReadMessageRequest unReadMessageRequest(String msgId, String sessionId, String timestamp) {
        // Two timestamps differ here: content gets the caller's string timestamp, while the
        // request itself is stamped with the current clock.
        UnReadMessageRequest request = new UnReadMessageRequest();
        request.onCmdGetUnRead_13();
        UnReadMessageRequest.Content content = new UnReadMessageRequest.Content();
        content.setSessionId(sessionId);
        content.setTimestamp(timestamp);
        request.setContent(content);
        request.setDataType((byte) 0);
        request.setTimestamp(ImClock.currentTimeMillis());
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 获取消息列表
     */
    public static MessageListRequest messageListRequest(String sessionId, String timestamp, int pageSize) {
        // pageSize is passed through unchecked, so zero or negative values reach the server as
        // given.
        String msgId = MessageIdGenerator.makeStringId();
        MessageListRequest request = new MessageListRequest();
        request.onCmdMessageList_10();
        MessageListRequest.Content content = new MessageListRequest.Content();
        content.setSessionId(sessionId);
        content.setTimestamp(timestamp);
        content.setPageSize(pageSize);
        request.setContent(content);
        request.setTimestamp(ImClock.currentTimeMillis());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 对机器人问题的回复
     *
     * @param extra
     * @param sessionId
     * @param bizLine
     * @param message
     * @param imConfig
     * @param event
     * @return
     */
    public static AnswerQuickReplyRequest wrapAnswerQuickReply25Requeset(String extra, String sessionId,
                                                                         String bizLine, Message message, ImStartImConfig imConfig, ImMutliReplyClickEvent event) {
        // message, imConfig and event are all dereferenced without null checks. replyMsgId is the
        // id of the question being answered, taken from event, while this request's own msgId
        // comes from message.
        AnswerQuickReplyRequest answerQuickReplyRequest = new AnswerQuickReplyRequest();
        answerQuickReplyRequest.onCmdAnswerQuickReply_25();
        AnswerQuickReplyRequest.ContentBean content = new AnswerQuickReplyRequest.ContentBean();
        content.setSessionId(sessionId);
        content.setCategory(ConversationImHepler.getCategoryDependBizLine(bizLine));
        content.setToUid(imConfig.getOppositeId());
        content.setToUtype(imConfig.getOppositeType());
        content.setReplyMsgId(event.getMessage().msgId);
        content.setMsg(event.getAnswersBean().getContent());
        // Both the answer text and its language key come from the chosen answer bean, so the reply
        // can be resolved by key as well as by text.
        content.setMsgCode(event.getAnswersBean().getContentLanguageKey());
        answerQuickReplyRequest.setContent(content);
        answerQuickReplyRequest.setTimestamp(ImClock.currentTimeMillis());
        answerQuickReplyRequest.setExtra(extra);
        answerQuickReplyRequest.setDataType((byte) 0);
        answerQuickReplyRequest.setMsgId(message.msgId);
        return answerQuickReplyRequest;
    }

    /**
     * 服务评价
     * requestType:
     * 有msgId时传1
     * 无msgId时传2
     *
     * @param sessionId
     * @param msgId
     * @param isPleased
     * @param problemId
     * @param tags
     * @param content
     * @param extra
     */
    public static ServiceEvulateRequest serviceEvulateRequest(String sessionId, String msgId, String isPleased,
                                                              String problemId,
                                                              List<Integer> tags, String content,
                                                              String extra) {
        ServiceEvulateRequest serviceEvulateRequest = new ServiceEvulateRequest();
        serviceEvulateRequest.onCmdServieEvaluate_31();
        // The request gets a fresh generated id, which is separate from the msgId argument that
        // names the message being evaluated.
        serviceEvulateRequest.setMsgId(MessageIdGenerator.makeStringId());
        // The data type is obtained by parsing the literal "50" through NumberUtil.
        serviceEvulateRequest.setDataType((byte) NumberUtil.toInt("50"));
        serviceEvulateRequest.setTimestamp(ImClock.currentTimeMillis());
        ServiceEvulateRequest.Content evulateContent = new ServiceEvulateRequest.Content();
        evulateContent.setSessionId(sessionId);
        // TextUtils.isEmpty treats null and "" alike, so both select request type "2" and leave
        // content msgId unset.
        if (TextUtils.isEmpty(msgId)) {
            evulateContent.setRequestType("2");
        } else {
            evulateContent.setMsgId(msgId);
            evulateContent.setRequestType("1");
        }

        evulateContent.setIsPleased(isPleased);
        evulateContent.setProblemId(problemId);
        // A null or empty tag list leaves tags unset rather than sending an empty list.
        if (!ListUtils.isEmpty(tags)) {
            evulateContent.setTags(tags);
        }
        // The free-text comment is kept only when isPleased is exactly "1" and the text is
        // non-empty; for example, isPleased "0" with text drops the text.
        if (TextUtils.equals("1", isPleased) && !TextUtils.isEmpty(content)) {
            evulateContent.setContent(content);
        }
        evulateContent.setUid(BasicInfoManager.getInstance().getUid());
        evulateContent.setUtype(ImAppInfo.getType() + "");
        serviceEvulateRequest.setContent(evulateContent);
        JSONObject jsonObject = null;
        // A malformed extra string is only logged, and parsing falls through to a fresh object, so
        // a bad extra never aborts the request.
        try {
            jsonObject = JSON.parseObject(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // subDisplay is set to 1 and replaces any existing value; for example, extra {"a":2} is
        // sent with keys a=2 and subDisplay=1.
        jsonObject.put("subDisplay", 1);
        serviceEvulateRequest.setExtra(jsonObject.toJSONString());
        return serviceEvulateRequest;
    }


    private static String getEvaluateExtraString() {
        return ImJsonUtil.toJsonString(new EvaluateExtraBean(1));
    }

    /**
     * 消息红点数量请求
     *
     * @return
     */
    public static MessageRedCountRequest messageRedCountRequest(String toUid, int toUType, @Nullable String orderId) {
        // The order id is added only when non-empty. Extra is set to an empty string instead of
        // being left unset, and the same holds in clearRedCountRequest below.
        MessageRedCountRequest countRequest = new MessageRedCountRequest();
        countRequest.onCmdRedCount_27();
        MessageRedCountRequest.Content content = new MessageRedCountRequest.Content();
        content.setToUid(toUid);
        content.setToUtype(toUType);
        if (!TextUtils.isEmpty(orderId)) {
            content.setOrderId(orderId);
        }
        countRequest.setContent(content);
        countRequest.setTimestamp(ImClock.currentTimeMillis());
        countRequest.setExtra("");
        countRequest.setDataType((byte) 0);
        countRequest.setMsgId(MessageIdGenerator.makeStringId());
        return countRequest;
    }

    /**
     * 清除消息红点
     *
     * @param toUid
     * @param toUtype
     * @param orderId
     * @return
     */
    public static ClearRedCountRequest clearRedCountRequest(String toUid, int toUtype, String orderId) {
        ClearRedCountRequest countRequest = new ClearRedCountRequest();
        countRequest.onCmdClearRedCount_28();
        ClearRedCountRequest.Content content = new ClearRedCountRequest.Content();
        content.setToUid(toUid);
        content.setToUtype(toUtype);
        // As in messageRedCountRequest, an empty or null orderId leaves the order field unset, so
        // the clear applies without an order filter.
        if (!TextUtils.isEmpty(orderId)) {
            content.setOrderid(orderId);
        }
        countRequest.setContent(content);
        countRequest.setTimestamp(ImClock.currentTimeMillis());
        countRequest.setExtra("");
        countRequest.setDataType((byte) 0);
        countRequest.setMsgId(MessageIdGenerator.makeStringId());
        return countRequest;
    }

    /**
     * 智能客服选择业务
     */
    public static SmartServiceBizSelectRequest smartServiceBizSelectRequest_21(Message message, @Nullable String sessionId, String requestType) {
        SmartServiceBizSelectRequest request = new SmartServiceBizSelectRequest();
        request.onCmdSmartService_21();
        SmartServiceBizSelectRequest.Content content = new SmartServiceBizSelectRequest.Content();
        //构建问题
        SmartServiceBizSelectRequest.Content.ProblemBean problemBean = new SmartServiceBizSelectRequest.Content.ProblemBean();
        problemBean.setText(message.content);
        // The problem id falls back to "" when smartContentId is null or empty, so the id is never
        // null.
        if (!TextUtils.isEmpty(message.smartContentId)) {
            problemBean.setId(message.smartContentId);
        } else {
            problemBean.setId("");
        }
        // An order-selection flag of 1 or 0 is derived from the message's boolean.
        problemBean.setOrderSelectType(message.isSelectOrder() ? 1 : 0);
        // The data type depends on whether an order is attached: 51 when getIMOrder is non-null,
        // otherwise 50.
        if (message.getIMOrder() != null) {//当前选择的有已创建订单
            SmartServiceBizSelectRequest.Content.OrderInfo orderInfo = new SmartServiceBizSelectRequest.Content.OrderInfo();
            orderInfo.setBizLine(message.getIMOrder().getBiz() + "");
            orderInfo.setOrderNo(message.getIMOrder().getOrderNo());
            orderInfo.setStatus(message.getIMOrder().getStatus());
            orderInfo.setBizStatus(message.getIMOrder().getBizStatus());
            orderInfo.setStatusName(message.getIMOrder().getStatusName());
            problemBean.setOrderInfo(orderInfo);
            request.setDataType((byte) 51);
        } else {
            // 选择业务线消息体
            request.setDataType((byte) 50);
        }
        content.setProblem(problemBean);
        // Recipient and category are fixed: type 3, category 1 and uid "-1", matching the values
        // used by customerP2pRequest.
        content.setToType(3);//客服类型
        content.setCategory(1);
        content.setToUid("-1");
        content.setRequestType(requestType);
        content.setAppType(ImAppInfo.getAppType());
        if (!TextUtils.isEmpty(sessionId)) {//第一步不传，第二步创建成功后就必须传入
            content.setSessionId(sessionId);
        }
        JSONObject jsonObject = new JSONObject();
        // The whole order object is converted by fastjson and embedded under orderInfo, in
        // addition to the selected fields copied into problem.orderInfo above.
        if (message.getIMOrder() != null) {//当前选择的有已创建订单
            jsonObject.put("orderInfo", JSON.toJSON(message.getIMOrder()));
        }
        // Location is fetched through the callback at build time. lat, lng and cityCode are added
        // only when the config, its callback and the returned location are all non-null.
        if (ServiceHelper.sServiceCbConfig != null
                && ServiceHelper.sServiceCbConfig.getLocationCallback() != null) {
            LocationCallback.LocationInfo youKeLocation = ServiceHelper.sServiceCbConfig.getLocationCallback().getLocation();
            if (youKeLocation != null) {
                jsonObject.put("lat", youKeLocation.getLat());
                jsonObject.put("lng", youKeLocation.getLng());
                jsonObject.put("cityCode", youKeLocation.getCityCode());
            }
        }
        // toBot is forwarded only when non-empty; with no order, location or toBot, extra is just
        // "{}".
        if (!TextUtils.isEmpty(message.toBot)) {
            jsonObject.put("toBot", message.toBot);
        }
        request.setExtra(jsonObject.toJSONString());
        request.setContent(content);
        // The request reuses the Message's msgId, so server replies can be matched to the local
        // message.
        request.setMsgId(message.msgId);
        request.setTimestamp(ImClock.currentTimeMillis());
        return request;
    }

    /**
     * 根据业务线创建新会话
     */
    public static SmartServiceBizSelectRequest smartServiceBizSelectRequest_22(SmartServiceSelectBusinessTypeResponse item) {
        SmartServiceBizSelectRequest request = new SmartServiceBizSelectRequest();
        request.onCmdCreateTalkAgain_22();
        String msgId = MessageIdGenerator.makeStringId();
        SmartServiceBizSelectRequest.Content content = new SmartServiceBizSelectRequest.Content();
        //构建问题
        SmartServiceBizSelectRequest.Content.ProblemBean problemBean = new SmartServiceBizSelectRequest.Content.ProblemBean();
        // A null item yields empty text and id instead of failing.
        if (item != null) {
            problemBean.setText(item.getTypeName());
            problemBean.setId(item.getTypeId());
        } else {
            problemBean.setText("");
            problemBean.setId("");
        }
        content.setProblem(problemBean);
        // 选择业务线消息体
        content.setToType(3);//客服类型

        content.setCategory(1);
        content.setToUid("-1");
        content.setRequestType("4");// 重新选择业务线重新建立会话
        // The session id is sent as an explicit empty string, whereas
        // smartServiceBizSelectRequest_21 omits it when absent.
        content.setSessionId("");
        content.setAppType(ImAppInfo.getAppType());

        request.setContent(content);
        request.setMsgId(msgId);
        // The data type is 50 with no order branch, because this path carries no order.
        request.setDataType((byte) 50);
        request.setTimestamp(ImClock.currentTimeMillis());
        return request;
    }

    /**
     * 拉取历史消息 及 切换到人工需要增加的协议
     */
    public static PullMessageListRequest pullMessageListRequest(long timestamp, int pageSize, ImStartServiceConfig.ModeEnum modeEnum) {
        String msgId = MessageIdGenerator.makeStringId();
        PullMessageListRequest request = new PullMessageListRequest();
        // A command is selected only for HUMAN_SERVICE or MIX_SERVICE; any other mode, including
        // null, leaves the request with no onCmd call.
        if (modeEnum == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            request.onCmdHumanServicePullHistoryList_23();
        } else if (modeEnum == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            request.onCmdMixServicePullHistoryList_20();
        }
        PullMessageListRequest.Content content = new PullMessageListRequest.Content();
        // The caller's long timestamp and pageSize go into content, while the request itself is
        // stamped with the current clock below.
        content.setTimestamp(timestamp);
        content.setPageSize(pageSize);
        request.setContent(content);
        request.setTimestamp(ImClock.currentTimeMillis());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        return request;
    }
}
