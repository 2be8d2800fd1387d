/*
 * Turns incoming IM websocket pushes into in-app banner messages and handles what the user does
 * with those banners. One instance per application context registers itself as a push observer and
 * installs click, quick-reply, lifecycle and expand listeners on MsgUiManager.
 * onWebSocketNotification filters each push, picks the banner text by data type, and stores the
 * biz line and start config as JSON extra on a MsgData of type "1". The listeners act only on type
 * "1" banners and rebuild a WinExtraInfoBean from them to open the chat page, send a quick reply
 * or send a read receipt. The static sound, card-mode and display-time settings are read each time
 * a banner is built or clicked.
 */
package com.belvivo.im.imui.window;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import branonix.sdk.msgui.MsgUiConstants;
import branonix.sdk.msgui.MsgUiManager;
import branonix.sdk.msgui.bean.MsgData;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.UxImApi;
import com.belvivo.im.common.ImClock;
import com.belvivo.im.ImConfig;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.WinExtraInfoBean;
import com.belvivo.im.imui.bean.WinQuickReplyExtraBean;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.ImHelper;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.ServiceHelper;
import com.belvivo.im.imui.util.UiData;
import com.belvivo.im.websocket.IMContainerProxy;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.callback.ImPushMessageObserver;
import com.belvivo.im.websocket.callback.MessageSendCallBack;
import com.belvivo.im.websocket.utils.MessageIdGenerator;

import java.util.ArrayList;

public class WinDowUtils implements ImPushMessageObserver {
    public static final String TAG = "WinDowUtils";
    private Context mContext;
    private MsgUiManager.OnMsgUiClickListener mMsgUiClickListener = null;
    private MsgUiManager.OnQuickReplyClickListener mQuickReplyClickListener = null;
    private MsgUiManager.MsgLifecycleListener mMsgLifecycleListener = null;
    /**
     * Shared instance; getInstance discards and replaces it when called with a different
     * application context.
     */
    private static WinDowUtils mWinDowUtils;

    /**
     * Display time given to each banner as it is built, cast to int, so setDELAY affects only
     * banners built afterwards.
     */
    private static long DELAY =  MsgUiConstants.DEFAULT_DISPLAY_TIME;
    private static boolean isSpeakOut = true;//是否语音播报
    /**
     * Read at click time: when true, the chat opens with pageStyle 1 and the bottom slide-in and
     * slide-out animations.
     */
    private static boolean cardModeEnable = false;

    public static void setIsSpeakOut(boolean isSpeakOut_) {
        isSpeakOut = isSpeakOut_;
    }

    public static void setCardModeEnable(boolean cardModeEnable_) {
        cardModeEnable = cardModeEnable_;
    }

    public static void setDELAY(long delay) {
        DELAY = delay;
    }

    /**
     * init must run before initListener, because initListener passes mContext to
     * MsgUiManager.getInstance; registering as an observer here is what routes pushes into
     * onWebSocketNotification.
     */
    private WinDowUtils(Context context) {
        init(context.getApplicationContext());
        UxImApi.addPushMessageObserver2(this);
        initListener();
    }

    private void dealClick(MsgData msgData) {
        // Navigation needs a current activity as its origin, so a click with none in front is
        // dropped.
        if (ActivityStateMonitor.getCurrentActivity() == null) {
            return;
        }
        // Message type 14 with a non-empty extra is opened directly as a router target instead of
        // the chat page.
        if (msgData.getIm().getMsgType() == NumberUtil.toInt("14") && !TextUtils.isEmpty(msgData.getIm().getExtra())) {
            //前往车站指南详情
            Router.open(msgData.getIm().getExtra());
            return;
        }
        WinExtraInfoBean extraInfo = WinDowParseUtil.msgData2WinExtraInfoBean(msgData);
        // A configured validator can veto the click: when checkStartConfig returns true, the click
        // is consumed and no chat page opens.
        if (ServiceHelper.sServiceCbConfig != null && ServiceHelper.sServiceCbConfig.getStartConfigValidator() != null && ServiceHelper.sServiceCbConfig.getStartConfigValidator().checkStartConfig(extraInfo.getBizLine(), extraInfo.getStartImConfig())){
            //拦截
            return;
        }
        // The biz line and start config recovered from the banner are handed to the /im/chat route
        // under these keys.
        Bundle bundle = new Bundle();
        bundle.putString("key_start_im_biz_line", extraInfo.getBizLine());
        bundle.putParcelable("key_start_im_conversation_config", extraInfo.getStartImConfig());
        if (cardModeEnable) {
            bundle.putInt("pageStyle", 1);
            Router.build("/im/chat").with(bundle).withTransition(R.anim.sdk_im_bottom_in, R.anim.sdk_im_bottom_out).navigation(ActivityStateMonitor.getCurrentActivity());
        } else {
            Router.build("/im/chat").with(bundle).navigation(ActivityStateMonitor.getCurrentActivity());
        }
    }

    /**
     * Sends a read receipt for this single banner message in its session; both callbacks are
     * empty, so the outcome is not reported.
     */
    private void dealMsgRead(MsgData msgData) {
        WinExtraInfoBean extraInfo = WinDowParseUtil.msgData2WinExtraInfoBean(msgData);
        ImStartImConfig startImConfig = extraInfo.getStartImConfig();
        if (startImConfig == null) {
            // not a chat message: no conversation to mark read
            return;
        }
        ArrayList<String> msgIdList = new ArrayList<>();
        msgIdList.add(msgData.getIm().getMsgId());
        IMContainerProxy.sendReadMessage(startImConfig.getSessionId(), msgIdList, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {

            }

            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {

            }
        });

    }


    public static WinDowUtils getInstance(Context context) {
        // One per application: a new application (a test's, in one JVM) gets its own banners.
        if (mWinDowUtils != null && mWinDowUtils.mContext != context.getApplicationContext()) {
            UxImApi.removePushMessageObserver2(mWinDowUtils);
            mWinDowUtils = null;
        }
        if (mWinDowUtils == null) {
            // Always built from the application context, which is what the reference check above
            // compares against.
            mWinDowUtils = new WinDowUtils(context.getApplicationContext());
        }
        return mWinDowUtils;
    }

    private void init(Context context) {
        this.mContext = context;
    }

    private void initListener() {
        // Each callback returns early unless the banner type is "1", the type
        // onWebSocketNotification assigns, so banners from other sources are ignored.
        mMsgUiClickListener = new MsgUiManager.OnMsgUiClickListener() {
            @Override
            public void onClickMsgUi(MsgData msgData) {
                ImLogger.info(TAG, "initListener() -> mMsgUiClickListener -> msgData=" + msgData);
                if (TextUtils.equals(msgData.getType(), "1") == false) {
                    return;
                }
                dealClick(msgData);
            }
        };

        mQuickReplyClickListener = new MsgUiManager.OnQuickReplyClickListener() {
            @Override
            public void onClickQuickReply(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean) {
                ImLogger.info(TAG, "initListener() -> mQuickReplyClickListener -> msgData=" + msgData + "\t quickReplyBean=" + quickReplyBean);
                if (TextUtils.equals(msgData.getType(), "1") == false) {
                    return;
                }
                dealQuickReplyClick(msgData, quickReplyBean);
            }
        };

        mMsgLifecycleListener = new MsgUiManager.MsgLifecycleListener() {
            @Override
            public void show(MsgData msgData) {
                if (TextUtils.equals(msgData.getType(), "1") == false) {
                    return;
                }
                ImLogger.info(TAG, "initListener() -> mMsgLifecycleListener, show-> msgData=" + msgData);
            }

            @Override
            public void dismiss(@Nullable MsgData msgData, String dismissType) {
                // Dismiss may deliver a null MsgData, so it is checked before the type test.
                if (msgData == null || TextUtils.equals(msgData.getType(), "1") == false) {
                    return;
                }
                ImLogger.info(TAG, "initListener() -> mMsgLifecycleListener dismiss -> msgData=" + msgData
                        + "\t dismissType=" + dismissType);
            }
        };

        //msgUi's listener
        MsgUiManager.getInstance(mContext).setMsgUiClickListener(mMsgUiClickListener);
        MsgUiManager.getInstance(mContext).setQuickReplyClickListener(mQuickReplyClickListener);
        MsgUiManager.getInstance(mContext).setMsgLifecycleListener(mMsgLifecycleListener);
        // Expanding the quick-reply area counts as reading the message, but a receipt is sent only
        // while ImConfig.sendReadReceipt is on.
        MsgUiManager.getInstance(mContext).setQuickReplyExpandListener(new MsgUiManager.OnQuickReplyExpandListener() {
            @Override
            public void onQuickReplyExpand(MsgData msgData) {
                if(!ImConfig.sendReadReceipt){
                    return;
                }
                if (TextUtils.equals(msgData.getType(), "1") == false) {
                    return;
                }
                dealMsgRead(msgData);
            }
        });
    }

    public void dealQuickReplyClick(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean) {
        // Quick replies need a conversation tied to an order; without a start config or its order
        // chat info, nothing is sent.
        WinExtraInfoBean winExtraInfo = WinDowParseUtil.msgData2WinExtraInfoBean(msgData);
        ImStartImConfig startImConfig = winExtraInfo.getStartImConfig();
        if (startImConfig == null || startImConfig.getOrderChatInfo() == null) {
            return;
        }
        ImStartImConfig.OrderChatInfo currentOrderDetail = startImConfig.getOrderChatInfo();
        // The quick reply's own extra JSON carries the reply definition that decides the i18n
        // command and the message code.
        WinQuickReplyExtraBean winQuickReplyExtraBean = ImJsonUtil.parseObject(quickReplyBean.getExtra(), WinQuickReplyExtraBean.class);
        //开始修改sendMsg
        String extra = UiData.getImExtra(winExtraInfo.getBizLine(), currentOrderDetail.getOrderId(), currentOrderDetail.getOrderStatus(), ImAppInfo.getType(), 0, startImConfig.getUserSubtype(), winQuickReplyExtraBean.getQuickReply(),
                0, 0);//开始拼接extra部分

        // A fresh id is generated for each reply, so tapping the same reply twice sends two
        // distinct messages.
        String msgId = MessageIdGenerator.makeStringId();
        boolean isI18nMsg = ConversationImHepler.isI18nMsg(winQuickReplyExtraBean.getQuickReply());
        // The command of the request depends on whether the reply is an i18n message; the message
        // code is set further down only in that case.
        P2pRequest sendMsg = ConversationImHepler.convertP2pRequestCmdDependIsI18N(new P2pRequest(), isI18nMsg);

        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(startImConfig.getSessionId());
        content.setMsg(quickReplyBean.getContent());
        content.setToUid(startImConfig.getOppositeId());
        content.setToType(startImConfig.getOppositeType());
        content.setCategory(ConversationImHepler.getCategoryDependBizLine(winExtraInfo.getBizLine()));
        if (isI18nMsg && winQuickReplyExtraBean.getQuickReply() != null)
            content.setMsgCode(winQuickReplyExtraBean.getQuickReply().getContentLanguageKey());
        sendMsg.setContent(content);
        sendMsg.setTimestamp(ImClock.getTimestamp());
        sendMsg.setExtra(extra);
        // Data type 0 is sent, the same value that onWebSocketNotification displays as plain text.
        sendMsg.setDataType((byte) NumberUtil.toInt("0"));
        sendMsg.setMsgId(msgId);

        //开始发送到指定模块后台
        IMContainerProxy.sendMessage(sendMsg, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {

            }

            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {
                // Only failure gives feedback, a toast whose text comes from the locale-adjusted
                // context.
                ImToast.showToast(LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_send_fail));
            }
        });
    }

    @Override
    public void onWebSocketNotification(String pushMsg) {
        // Pushes arriving while the app is in the background never become banners.
        if (!ActivityStateMonitor.isAppOnForeground()) {
            return;
        }
        try {
            // The command is read before the full parse, so pushes other than cmd 0 or 55 skip the
            // object mapping.
            byte cmd = ImJsonUtil.getByte(pushMsg, "cmd");
            if (!(cmd == 0 || cmd == 55)) {//目前只处理0和55这两个命令
                return;
            }

            P2pResponse msgRes = ImJsonUtil.parseObject(pushMsg, P2pResponse.class);
            P2pResponse.Content msgContent = msgRes.getContent();
            if (msgContent == null) {
                return;
            }
            // Data type 7 is dropped even when the content is present.
            if (msgRes.getDataType() == 7) {
                //该类型消息不转化为站内信
                return;
            }


            //进行二次判断，判断当前是否是聊天界面，若是界面则不转化为站内消息
            String oppositeId = null;
            // The peer of the screen in front is taken from ConversationActivity.mOppositeId, or
            // from the oppositeUid query parameter of a web view URL; for example, a URL ending in
            // ?oppositeUid=42 gives "42".
            Activity currentActivity= ActivityStateMonitor.getCurrentActivity();
            if(currentActivity instanceof ConversationActivity){
                oppositeId =  ((ConversationActivity )currentActivity).mOppositeId;
            }
            else if(currentActivity instanceof UXWebviewActivity){
                String url = ((UXWebviewActivity)currentActivity).mUrl;
                if(!TextUtils.isEmpty(url)){
                    Uri uri = Uri.parse(url);
                    String oppositeUid =  uri.getQueryParameter("oppositeUid");
                    if(!TextUtils.isEmpty(oppositeUid)){
                        oppositeId = oppositeUid;
                    }
                }
            }

            ImLogger.info(TAG, "onWebSocketNotification() -> ImConstant.mChatOppositeId=" + oppositeId
                    + "\t isChatUiLiving（）=" + UxImApi.isConversationVisible());
            // With a chat visible and the sender's fuid equal to that peer, here "42", the message
            // is already on screen and no banner is shown; if either id is missing, the banner is
            // shown.
            if (UxImApi.isConversationVisible() && TextUtils.equals(oppositeId, msgContent.getFuid())) {
                //聊天界面存活 && 与发送者相同的聊天界面 不转化为站内信
                return;
            }


            ImExtra extra = ImJsonUtil.parseObject(msgRes.getExtra(), ImExtra.class);
            String content = null;//展示的文本内容 -> 待转化
            boolean isShowExtra = false;//是否展示详情描述按钮   false：不展示

            // The data type is compared as a string: 0 and 9 show the message text with the detail
            // button, 2 and 1 show localized voice and picture notices, 14 shows station guide
            // text chosen by app role, and 15 shows passenger guide text or a fixed fallback.
            if ("0".equals("" + msgRes.getDataType())
            || "9".equals("" + msgRes.getDataType())) {//直接展示消息文本
                content = msgContent.getMsg();
                isShowExtra = true;
            } else if ("2".equals("" + msgRes.getDataType())) {//语音类型
                content = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_you_receive_voice_message);
            } else if ("1".equals("" + msgRes.getDataType())) {//图片类型
                content = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_you_receive_pic_message);
            } else if ("14".equals("" + msgRes.getDataType())) {
                //车站引导
                isShowExtra = true;
                content = ImAppInfo.isSpecialPassengerApp() ? extra.getStationGuidePassenger() : extra.getStationGuideDriver();
            } else if ("15".equals("" + msgRes.getDataType())) {
                //车站邦报提示
                content = ImAppInfo.isSpecialPassengerApp() ? (extra != null && !TextUtils.isEmpty(extra.getStationGuidePassenger()) ? extra.getStationGuidePassenger() : "您好我到了，这是我所在位置的照片") :
                        LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_you_receive_message);
                isShowExtra = true;
            } else {
                // Remaining types show either the low-version prompt, for types ImHelper flags, or
                // the generic received-message string.
                content = ImHelper.isRemindVersionLowMsgType(""+ msgRes.getDataType()) ? LocaleUtil.getLocalContext(mContext).getString(R.string.im_low_version) : LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_you_receive_message);
            }


            //将该消息通知到UI层 -> 进行转化为站内消息
            MsgData msgData = new MsgData();
            // The push message id becomes the banner's unique id.
            msgData.setUniqueId(msgRes.getMsgId());
            // Type "1" is the marker that the listeners in initListener check before acting.
            msgData.setType("1");
            msgData.setIsSoundPrompt(isSpeakOut);
            msgData.setDisplayTime((int) DELAY);
            MsgData.ImBean imBean = WinDowParseUtil.contentAndExtra2MsgImBean(msgRes, msgContent, extra, mContext, content, isShowExtra);
            msgData.setIm(imBean);

            //转化extra字段
            WinExtraInfoBean winExtraInfoBean = new WinExtraInfoBean();
            winExtraInfoBean.setBizLine(extra.getBizLine());
            winExtraInfoBean.setStartImConfig(WinDowParseUtil.imExtra2StartImConfig(extra, msgContent));
            msgData.setExtra(JSON.toJSONString(winExtraInfoBean));

            ImLogger.info(TAG, "转化后的数据为 msgData=" + msgData);
            MsgUiManager.getInstance(mContext).showMsg(msgData);
        } catch (Exception e) {
            // Any exception in the chain, such as a malformed push, is logged and that push
            // produces no banner.
            ImLogger.error(TAG, "站内信转化 发生异常 -> " + e.toString());
            e.printStackTrace();
        }
    }
}
