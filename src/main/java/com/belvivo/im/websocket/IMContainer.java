/*
 * A static front end that the host app uses to drive the IM module, and it holds no state of its
 * own. It sends local broadcasts with fixed action strings to close screens, cancel orders or
 * deliver new messages. It hands listener registration and connection control to the
 * ServiceContainer singleton. It sends outgoing messages through IMContainerProxy, turning beans
 * into JSON first with JsonConverter, and passes voice-cache, window and intercept settings to
 * ImConfig, WinDowUtils and DownloadUtil.
 */
package com.belvivo.im.websocket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;

import com.belvivo.im.ImConfig;
import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.imui.util.DownloadUtil;
import com.belvivo.im.imui.window.WinDowUtils;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.core.json.JsonConverter;
import com.belvivo.im.websocket.core.listener.MessageSendCallBack;
import com.belvivo.im.websocket.push.ImPushMessageObserver;
import com.belvivo.im.websocket.push.ImWebSocketStatusChangedListener;

import java.util.ArrayList;

/**
 * 外部调用类
 * 注册推送消息等
 */

public final class IMContainer {
    /**
     * tag标签
     */
    public static final String TAG_SPECIAL = "专车";
    public static final String TAG_TAXI = "出租车";
    public static final String TAG_HELP = "帮忙";
    public static final String TAG_AFFAIRS = "绿色公务";
    /**
     * 行程状态
     */
    public static final int TRIP_PICK_UP = 18;// 接驾中
    public static final int TRIP_ON = 19;// 行程中
    public static final int TRIP_COMPLETE = 20;// 行程结束
    /**
     * 发送消息标记
     */
    public static final int SOURCE_MESSAGE_CENTER = 0x112;
    /**
     * Source flags run from 0x112 to 0x114 and order-relation flags from 0x212 to 0x214, so a
     * value from one group never equals a value from the other.
     */
    public static final int SOURCE_TRIP = 0x113;
    public static final int SOURCE_TOAST = 0x114;
    /**
     * 订单于当前人关系标记
     */
    public static final int ORDER_SOURCE_OTHERS = 0x212;//该订单不是你的行程
    public static final int ORDER_SOURCE_BACKSTAGE = 0x213;//此订单属于后台服务发来的消息
    public static final int ORDER_SOURCE_SELF = 0x214;//这就是该单子的行程
    /**
     * 身份类型
     */
    public static final int TYPE_PASSENGER = 1;//乘客
    public static final int TYPE_DRIVER = 2;//司机
    public static final int TYPE_SERVICE = 3;//客服
    private static final String TAG = "IMContainer";

    /**
     * Throwing here, rather than only making the constructor private, also stops an instance from
     * being built through reflection.
     */
    private IMContainer() {
        throw new AssertionError("no instance");
    }

    /**
     * 关闭用户角色为TYPE_PASSENGER的聊天界面（广播关闭）
     *
     * @param context ApplicationContext
     */
    public static void finishConversationNoReason(Context context) {
        // LocalBroadcastManager delivers this only to receivers registered with it inside the same
        // process that listen for this exact action string.
        Intent intent = new Intent("com.belvivo.im.FINISH_CONVERSATION");
        // Putting an empty bundle into the intent still creates its extras, so a receiver that
        // calls getExtras gets an empty Bundle instead of null.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 广播消息
     *
     * @param context IMP
     */
    public static void finishSelfByNewIntent(Context context) {
        Intent intent = new Intent("com.belvivo.im.FINISH_BY_SELF");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void cancelOrder(Context context, String orderId) {
        Intent intent = new Intent("com.belvivo.im.CANCEL");
        Bundle bundle = new Bundle();
        // The order id goes under the key "order_id", and receivers of the CANCEL action read it
        // from there; a null id is stored as given.
        bundle.putString("order_id", orderId);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 关闭webSocket连接
     *
     * @param context
     */
    public static void shutDownIMConnection(Context context) {
        // Closing is left entirely to ServiceContainer, and this class keeps no connection state
        // to reset.
        ServiceContainer.get().shutDownWebSocket(context);
    }

    /**
     * 发送广播-通知最新消息
     */
    public static void sendNewMessageBroadcast(Context context, Bundle bundle) {
        // The caller's bundle is copied into the intent as the extras of the MESSAGE broadcast, so
        // its keys reach receivers unchanged.
        Intent intent = new Intent("com.belvivo.im.MESSAGE");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Reads the timestamp that reSetCacheTime stores under "cache_time".
     */
    private static long getLastClearStamp() {
        return ImSpUtil.getLong("cache_time");
    }

    private static void reSetCacheTime(Context context) {
        // Stores the current wall-clock time in epoch milliseconds under "cache_time", the key
        // that getLastClearStamp reads.
        ImSpUtil.saveLong(context, "cache_time", System.currentTimeMillis());
    }


    public static void setSpeakOut(boolean isSpeakOut) {
        WinDowUtils.setIsSpeakOut(isSpeakOut);
    }


    /**
     * 注册推送服务监听器以接受缓存消息回调
     */
    public static void registerPushMessageObserver(ImPushMessageObserver observer) {
        // A null observer is dropped here and never reaches ServiceContainer, so callers get no
        // error for it.
        if (null != observer) {
            ServiceContainer.get().registerPushMessageObserver(observer);
        }
    }

    /**
     * @param observer 解绑观察者
     */
    public static void removePushMessageObserver(ImPushMessageObserver observer) {
        if (null != observer) {
            ServiceContainer.get().removePushMessageObserver(observer);
        }
    }

    /**
     * 注册webSocket状态监听
     *
     * @param listener listener
     */
    public static void registerWebSocketStatusChangedListener(ImWebSocketStatusChangedListener listener) {
        // The same null guard as the observer methods: a null listener is ignored for both
        // registering and removing.
        if (null != listener) {
            ServiceContainer.get().registerWebSocketStatusChangedListener(listener);
        }
    }

    /**
     * 移除webSocket状态监听
     *
     * @param listener 监听
     */
    public static void removeWebSocketStatusChangedListener(ImWebSocketStatusChangedListener listener) {
        if (null != listener) {
            ServiceContainer.get().removeWebSocketStatusChangedListener(listener);
        }
    }

    /**
     * 网络恢复
     */
    public static void setNetworkConnected() {
        // Tells ServiceContainer that the network is back; anything that follows, such as
        // reconnecting, happens there.
        ServiceContainer.get().setNetWorkConnect();
    }

    /**
     * 发送推送消息以确认接受
     *
     * @param userId   userId
     * @param mssageId messageId
     * @param msgType  msgType
     * @param token    token
     * @param fromType fromType
     */

    @Deprecated
    public static void sendOnlineMessage(final String userId, final String mssageId, final Byte msgType, final String token, String fromType, MessageSendCallBack callBack) {
        // Like the other deprecated send methods, this passes its arguments to IMContainerProxy
        // unchanged and adds no logic of its own.
        IMContainerProxy.sendOnlineMessage(userId, mssageId, msgType, token, fromType, callBack);
    }

    @Deprecated
    public static void sendApplyCustomer(final String orderId, MessageSendCallBack callBack) {
        IMContainerProxy.sendApplyCustomer(orderId, callBack);
    }

    @Deprecated
    public static void abortQueue(final String queueId, MessageSendCallBack callBack) {
        IMContainerProxy.abortQueue(queueId, callBack);
    }


    /**
     * 广播消息
     *
     * @param context IMP
     */
    public static void finishServiceSelfByNewIntent(Context context) {
        Intent intent = new Intent("com.belvivo.im.FINISH_CS_NEW");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 推送离线消息
     *
     * @param callBack 发送回调
     */
    private static void sendOfflineMessage(MessageSendCallBack callBack) {

        // The private offline-push wrapper also hands the callback straight to the proxy.
        IMContainerProxy.sendOfflineMessage(callBack);

    }

    @Deprecated//用于重新发送消息
    public static void sendRetryMessage(P2pRequest p2pRequest, String orderId, String message, MessageSendCallBack callBack) {
        IMContainerProxy.sendRetryMessage(p2pRequest, orderId, message, callBack);
    }

    public static void sendPullRedCountMessage(String userId, int redCount, MessageSendCallBack callBack) {
        IMContainerProxy.sendPullRedCountMessage(userId, redCount, callBack);
    }

    /**
     * 清空红点消息
     *
     * @param userId   userId
     * @param redCount redCount
     */
    @Deprecated
    public static void sendEmptyRedCountMessage(String userId, int redCount, MessageSendCallBack callBack) {
        IMContainerProxy.sendEmptyRedCountMessage(userId, redCount, callBack);
    }

    /**
     * 外部传入写数据
     *
     * @param p2pRequest bean
     * @param callBack   callback
     */
    public static void sendMessage(P2pRequest p2pRequest, MessageSendCallBack callBack) {
        // The request is turned into JSON first and its msgId is passed beside it; p2pRequest must
        // not be null, because getMsgId is called on it.
        IMContainerProxy.wrapSendMessage(JsonConverter.toJson(p2pRequest), p2pRequest.getMsgId(), callBack);
    }

    public static void sendMessage(SocketMessage socketMessage, MessageSendCallBack callBack) {
        // Same path as the P2pRequest overload, for a SocketMessage, which also must not be null.
        IMContainerProxy.wrapSendMessage(JsonConverter.toJson(socketMessage), socketMessage.getMsgId(), callBack);
    }

    public static void sendCSTextMessage(String sessionId, String from, String to, String msg, byte tag, MessageSendCallBack callBack) {
        IMContainerProxy.sendCSTextMessage(sessionId, from, to, msg, tag, callBack);
    }

    /**
     * 发送客户服务消息
     *
     * @param p2pRequest bean
     */

    @Deprecated
    public static void sendCSMessage(P2pRequest p2pRequest, MessageSendCallBack callBack) {
        // Follows the same JSON-and-msgId path as sendMessage(P2pRequest), so the two produce the
        // same call to the proxy.
        IMContainerProxy.wrapSendMessage(JsonConverter.toJson(p2pRequest), p2pRequest.getMsgId(), callBack);
    }

    /**
     * 未读消息
     */

    @Deprecated
    public static void sendPullUnReadMessages(String orderId, String sendTime, String lastMsgId, MessageSendCallBack callBack) {
        IMContainerProxy.sendPullUnReadMessages(orderId, sendTime, lastMsgId, callBack);
    }


    /**
     * 结束通话
     *
     * @param orderId  orderId
     * @param callBack callBack
     */
    @Deprecated
    public static void sendEndTalkMessage(String orderId, MessageSendCallBack callBack) {

        IMContainerProxy.sendEndTalkMessage(orderId, callBack);
    }

    /**
     * 读消息
     */
    @Deprecated
    public static void sendReadMessage(String orderId, ArrayList<String> readMsgId, MessageSendCallBack callBack) {
        IMContainerProxy.sendReadMessage(orderId, readMsgId, callBack);
    }

    /**
     * 发送拉取更多消息数据
     *
     * @param orderId  orderId
     * @param sendTime sendTime
     * @param pageSize pageSize
     */
    @Deprecated
    public static void sendReadMoreMessage(String orderId, String sendTime, int pageSize, MessageSendCallBack callBack) {

        IMContainerProxy.sendReadMoreMessage(orderId, sendTime, pageSize, callBack);
    }

    @Deprecated
    public static void closeConnection() {
        ServiceContainer.get().sendCloseConnectionMessage();
    }

    @Deprecated
    public static void closeConnectionAndShutdownService(Context context) {
        ServiceContainer.get().sendCloseConnectionAndService(context);
    }

    /**
     * Visible for tests only; it asks ServiceContainer to dump its pool and queue state.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static void dumpPoolAndQueue() {
        ServiceContainer.get().dumpInfo();
    }

    @Deprecated//{@link IMContainerProxy#wrapSendMessage(String, String, MessageSendCallBack)}
    private static void wrapSendMessage(String messageStr, String messageId, MessageSendCallBack callBack) {
        IMContainerProxy.wrapSendMessage(messageStr, messageId, callBack);
    }


    /**
     * 获取语音缓存文件夹所在路径
     *
     * @param context context
     * @return path
     */
    public static String getVoiceCacheDir(Context context) {
        // The path comes from the DownloadUtil instance that belongs to this context.
        return DownloadUtil.get(context).offerVoiceCacheDir();
    }

    /**
     * 获取语音文件夹内所有文件的大小
     *
     * @param context context
     * @return fileSize
     */
    public static double getVoiceCacheSizeMB(Context context) {
        return DownloadUtil.get(context).getCacheSizeOfMB();
    }

    /**
     * 设置清理缓存文件大小
     *
     * @param cacheSize single unit:MB
     */
    public static void setVoiceCacheSizeMB(int cacheSize) {
        // The size is stored as given, in whole megabytes, and is not converted.
        ImConfig.setClearCacheSize(cacheSize);
    }

    /**
     * 设置清理缓存时间
     *
     * @param delay second
     */
    public static void setCacheInvalidateTimeInSeconds(long delay) {
        // Seconds become milliseconds through long arithmetic, so 3600 is stored as 3,600,000
        // without int overflow.
        ImConfig.setInvalidateTime(delay * 1000L);
    }

    /**
     * 设置播放语音是否可用
     *
     * @param isAvailable 是否可用
     */
    public static void setVoiceAvailable(boolean isAvailable) {
        ImConfig.setIsVoiceAvailable(isAvailable);
    }

    /**
     * 设置浮动窗口提示时间
     *
     * @param mIntervalTimeMillis delay
     */
    @Deprecated
    public static void setWindowAlertTimeMillisecond(long mIntervalTimeMillis) {
        // Unlike the cache setting, this value is already in milliseconds and is passed through
        // unconverted.
        WinDowUtils.setDELAY(mIntervalTimeMillis);
    }

    /**
     * 清理语音缓存文件
     */
    public static void clearVoiceCache(Context context) {
        DownloadUtil.get(context).clearCache();
    }

    /**
     * 处理是否为二拦 true二拦 false三拦
     */
    @Deprecated
    public static void handleImVersionTwo(Context context, boolean versionTwo) {
        // One flag goes to three places in order: true stores "open" and false stores "close" as
        // the tag switch, then the window utility and ServiceContainer get the raw boolean.
        ImConfig.setTagSwitch(context, versionTwo ? "open" : "close");
        WinDowUtils.getInstance(context).setIsIntercepted(versionTwo);
        ServiceContainer.get().setIntercepted(versionTwo);
    }

}
