/*
 * Converts server history records into UI Message objects, and builds the local outgoing message
 * for a tapped quick-reply answer. Conversion copies content, time and id, then fills
 * type-specific fields from the JSON extra. For ordinary records that means voice length, image
 * size or station guide. For multi-reply records it decides between the raw data type and the
 * interactive "1005" type.
 */
package com.belvivo.im.imui.util;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.common.ImClock;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.event.ImMutliReplyClickEvent;
import com.belvivo.im.websocket.bean.response.MessageInfoResponse;
import com.belvivo.im.websocket.utils.MessageIdGenerator;

public class MessageWrapUtil {


  public static Message conversationHistoryResponseContent2Message(MessageInfoResponse.Content c, @Nullable ImStartImConfig config,boolean requestAudioMessageType){
    Message msg = new Message();
    msg.content = c.getContent();
    msg.time = c.getTimestamp();
    msg.msgId = c.getMsgId();
    if (!ConversationImHepler.isMultiReplyResponseType(c.getExtra())){
      msg.messageType = c.getDataType();
      if ("2".equals(msg.messageType)){
        ImExtra extra = ImJsonUtil.fromJson(c.getExtra(), ImExtra.class);
        int voiceInterval = extra.getVoiceLength();
        msg.voiceInterval = voiceInterval;
      }else if ("1".equals(msg.messageType)){
          ImExtra extra = ImJsonUtil.fromJson(c.getExtra(), ImExtra.class);
          /**
           * 图片宽高不大于0时就不保存了
           */
          if (extra != null && extra.getImageHeight() > 0 && extra.getImageWidth()>0){
            msg.imageWidth = extra.getImageWidth();
            msg.imageHeight = extra.getImageHeight();
          }
      }else if ("14".equals(msg.messageType)){
        ImExtra extra = ImJsonUtil.fromJson(c.getExtra(), ImExtra.class);
        msg.setStationGuide(extra);
      }
    }else {
      JSONObject jsonObj = JSON.parseObject(c.getExtra());
      boolean replyed = jsonObj.getBooleanValue("replyed");
      ImExtra imExtra = ConversationImHepler.assemblyExtra(c.getExtra());
      boolean isOrderStatusChange =  false;
      // A status change means the config's current order status differs from the one recorded in
      // the extra. For example, extra status 3 against current status 5 sets this to true.
      if ( config != null && imExtra != null && config.getOrderChatInfo() != null  && config.getOrderChatInfo().getOrderStatus() != imExtra.getOrderStatus() ){
        isOrderStatusChange = true;
      }
      // An answered multi-reply, or one whose order status no longer matches, keeps its original
      // data type and gets no imExtra. Only unanswered replies with a matching status carry parsed
      // options.
      if (replyed || isOrderStatusChange){
        msg.messageType = c.getDataType();
      }else {
        // When requestAudioMessageType is true, the original type is kept even for unanswered
        // replies. Otherwise the type becomes "1005", which ImHelper counts as a known type.
        if (requestAudioMessageType){
          msg.messageType = c.getDataType();
        }else {
          msg.messageType = "1005";
        }
        msg.imExtra = ConversationImHepler.assemblyExtra(c.getExtra());
      }
    }
    msg.msgId = c.getMsgId();
    return msg;
  }

  /**
   * Builds an outgoing text message (type "0", not left-aligned) from the tapped answer's content.
   * It gets a freshly generated id and the current ImClock time, with sendtype -1 and the given
   * imageUrl stored as is.
   */
  public static Message wrapClickAnswerQuickReply25Message(ImMutliReplyClickEvent event,String imageUrl){
    ImExtra.ExtraAnswersBean answersBean = event.getAnswersBean();
    Message message = new Message();
    message.messageType = "0";
    message.isLeft = false;
    message.content = answersBean.getContent();
    message.time = ImClock.currentTime();
    message.sendtype = -1;
    message.msgId = MessageIdGenerator.makeStringId();
    message.url = imageUrl;
    return message;

  }
}
