/*
 * Presenter for the one-to-one conversation screen that turns incoming socket payloads and
 * outgoing text into Message objects and hands them to the owning ConversationActivity. A received
 * cmd-0 payload gets its type from its data type, is filled per type from its JSON extra, and is
 * passed to the activity for display. Typed text is wrapped with a fresh id and given to the
 * activity, and socket send results are reported back to it as success or failure. The chat-config
 * request lives in one subscription that a newer request or onDestroy cancels.
 */
package com.belvivo.im.imui.ui;

import androidx.annotation.Nullable;

import com.belvivo.im.ImAppInfo;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.common.ImClock;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.ChatConfigDto;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.ImHelper;
import com.belvivo.im.imui.util.UiData;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.IMContainerProxy;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.bean.response.ReceivedMessage;
import com.belvivo.im.websocket.callback.MessageSendCallBack;
import com.belvivo.im.websocket.utils.MessageIdGenerator;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.util.ArrayList;

import rx.Subscription;

public class ConversationPresenter extends ConversationContract.Presenter{

    public final static String TAG = "ConversationPresenter";
    /**
     * Receives every UI update; fixed at construction.
     */
    private final ConversationActivity mActivity;

    /**
     * Pending chat-config request, kept so only one is active at a time and so onDestroy can
     * cancel it.
     */
    private Subscription mConfigSubscription;


    public ConversationPresenter(ConversationActivity activity) {
        super();
        this.mActivity = activity;
    }

    /**
     * Builds an incoming, left-side message from a cmd-0 payload; the type string decides which
     * fields are filled.
     */
    @Override
    void assemblyReceiveCmd0Response(P2pResponse p2pResponse, String url) {

        final P2pResponse.Content content = p2pResponse.getContent();
        Message message = new Message();
        message.isLeft = true;
        message.time = ImClock.currentTime();
        message.msgId = p2pResponse.getMsgId();
        message.url = url;

        // The numeric data type becomes a string to match the case labels, e.g. 2 becomes "2".
        message.messageType = p2pResponse.getDataType() + "";
        // A multi-reply extra overrides the data type, so such payloads always take the "1005"
        // branch.
        if (ConversationImHepler.isMultiReplyResponseType(p2pResponse.getExtra())) {
            message.messageType = "1005";
        }

        // Case "1" has no break and falls into default; where default sits among the labels does
        // not change which case matches.
        switch (message.messageType) {
            case "0":
                message.content = content.getMsg();
                break;
            case "1":
                message.imageUrl = content.getMsg();
                message.content = content.getMsg();
                ImExtra imgPicExtra =  ImJsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class);
                // Width and height are copied only when both are positive; otherwise the image
                // size keeps the Message defaults.
                if (imgPicExtra != null && imgPicExtra.getImageHeight() > 0 && imgPicExtra.getImageWidth() > 0) {
                    message.imageWidth = imgPicExtra.getImageWidth();
                    message.imageHeight = imgPicExtra.getImageHeight();
                }
                // image messages also go through the low-version check below
            default:
                // Types flagged here are replaced by a placeholder message carrying upgrade text.
                if (ImHelper.isRemindVersionLowMsgType(message.messageType)) {
                    message = ImHelper.setMsgTypeOtherAndUpgradeContent(message, mActivity);
                }
                break;
            case "2":
                ImExtra voiceExtra =  ImJsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class);
                // A null parse result leaves voiceInterval unset, while the text is still copied.
                if (voiceExtra != null) {
                    message.voiceInterval = voiceExtra.getVoiceLength();
                }
                message.content = content.getMsg();
                break;
            case "1005":
                message.imExtra = ConversationImHepler.assemblyExtra(p2pResponse.getExtra());
                message.content = content.getMsg();
                break;
            case "7":
            case "9":
                // Types 7 and 9 return before the refresh below, so this path shows nothing for
                // them.
                ImLogger.info(TAG, "步行引导/场站引导  消息，由新的cmd负责消费");
                return;
            case "14":
                message.setStationGuide(ImJsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class));
                break;
        }

        // A type with no case of its own reaches here with only the common fields and any
        // low-version rewrite applied.
        mActivity.refreshCmd0MsgUi(message);
    }

    @Override
    void getChatConfig(String orderNo, String bizLine, int orderStatus, ImStartImConfig imStartImConfig) {
        // An earlier request still in flight is cancelled so its late reply cannot overwrite this
        // one.
        if (mConfigSubscription != null && !mConfigSubscription.isUnsubscribed()) {
            mConfigSubscription.unsubscribe();
        }
        mConfigSubscription = RxRequestHelper.schedule(
        ImServer.server().getChatConfig(BasicInfoManager.getInstance().getUid(),
                 ConversationImHepler.getUserTypeCompatibleBizLineForQuickReply(bizLine, imStartImConfig),
                 bizLine, orderNo, orderStatus + "", ImAppInfo.getLanguage(), ImAppInfo.getAppType(), imStartImConfig.getOppositeId())
       )
        .subscribe( new CCSubscriber<ChatConfigDto>() {
            @Override
            protected void onFailed(int i, String s) {
                super.onFailed(i, s);
                // On failure the UI gets fallbacks: no status, no quick replies, and photo taking
                // enabled.
                mActivity.setImStatus(null);
                mActivity.refreshQuickUi(null);
                mActivity.enableTakePhoto(true);

            }

            @Override
            protected void onCCSuccess(ChatConfigDto chatConfigDto) {
                ImLogger.info(TAG, "onCCSuccess() -> chatConfigDto=" + chatConfigDto);
                ArrayList<QuickReply> quickReplies = chatConfigDto.getImQuickReplyList();
                ChatConfigDto.ImActiveConfig imActiveConfig = chatConfigDto.getImActiveConfig();

                // The server's order status wins when order info is present, e.g. a passed status
                // 1 with a server value 3 gives 3.
                int realOrderStatus = (chatConfigDto.getOrderInfo() != null)?chatConfigDto.getOrderInfo().getOrderStatus() : orderStatus;
                mActivity.setLatestOrderStatus(realOrderStatus);
                mActivity.setImStatus(imActiveConfig);
                mActivity.setImSVipTag(chatConfigDto.getImUserInfo());
                // Quick replies are saved under the same status that is shown to the user.
                UiData.saveQuickReply(quickReplies, imStartImConfig, bizLine, realOrderStatus);
                mActivity.refreshQuickUi(quickReplies);
                // Photo taking is enabled only when the base config exists and allows it.
                mActivity.enableTakePhoto((chatConfigDto.getImBaseConfig() != null && chatConfigDto.getImBaseConfig().isEnableTakePhoto()));

            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps chat-config callbacks from reaching the activity after
        // destruction.
        if (mConfigSubscription != null && !mConfigSubscription.isUnsubscribed()) {
            mConfigSubscription.unsubscribe();
        }
    }


    @Override
    void sendMessageWithCallback(SocketMessage socketMessage, final Message message) {

        // The final Message is captured so either outcome updates the same entry in the activity.
        IMContainerProxy.sendMessage(socketMessage, new MessageSendCallBack(){
            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {
                mActivity.textMsgFailSend(message);
            }

            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {
                // The reply data is parsed into a ReceivedMessage and passed along with the
                // original message.
                ReceivedMessage receivedMessage =  ImJsonUtil.fromJson(data,ReceivedMessage.class);
                mActivity.textMsgSuccSend(message, receivedMessage );
            }
        });
    }



    @Override
    void wrapMessage(final String content, final String url, @Nullable final QuickReply quickReply) {
        // Outgoing text is always of type "0" and right-side (isLeft false).
        final Message message = new Message();
        message.messageType = "0";
        message.isLeft = false;
        message.content = content;

        message.time = ImClock.currentTime();
        message.sendtype = -1;//首次设置成-1
        message.msgId = MessageIdGenerator.makeStringId();
        message.url = url;
        // The i18n flag is derived from the quick reply, which may be null, and the quick reply
        // itself is kept on the message.
        message.isI18N = ConversationImHepler.isI18nMsg(quickReply);
        message.quickReply =  quickReply;
        mActivity.addMessageToChatRvAndSend(message);
    }

}
