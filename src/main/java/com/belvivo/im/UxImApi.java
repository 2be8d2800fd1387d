package com.belvivo.im;

import android.app.Activity;
import android.content.Context;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.ImSpUtil;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.ServiceHelper;
import com.belvivo.im.imui.window.WinDowUtils;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.IMContainerProxy;
import com.belvivo.im.websocket.ServiceContainer;
import com.belvivo.im.websocket.callback.ImPushMessageObserver;
import com.belvivo.im.websocket.callback.ImWebSocketStatusChangedListener;
import com.belvivo.im.websocket.callback.MessageSendCallBack;

/**
 * The chat's entry for the app: init binds the chat service for the signed-in user (given by the
 * config's session provider) and shows incoming messages as in-app banners; the open methods start
 * the chat pages by their routes; logout takes the user offline and closes the socket.
 */
public final class UxImApi {
    private static Context sContext;

    private UxImApi() {
    }

    /**
     * The answer to a request for a sender's unread count.
     */
    public interface RedCountCallback {
        void onResult(boolean success, int redCount);
    }

    public static void init(Context context, ImPushMessageObserver messageCenterObserver,
                            ImWebSocketStatusChangedListener statusChangedListener, ServiceCallbackConfig config) {
        sContext = context.getApplicationContext();
        ServiceHelper.sServiceCbConfig = config;
        ImSpUtil.init(sContext);
        LocaleUtil.getLocalContext(sContext);
        refreshSession();
        WinDowUtils.getInstance(sContext);
        ServiceContainer.get().initService(sContext, messageCenterObserver, statusChangedListener);
    }

    /**
     * The signed-in user as the app's session provider gives it now (none while signed out).
     */
    static void refreshSession() {
        ServiceCallbackConfig config = ServiceHelper.sServiceCbConfig;
        if (config != null && config.getSessionInfoProvider() != null) {
            BasicInfoManager.getInstance().refreshData(config.getSessionInfoProvider().getSessionInfo());
        }
    }

    /**
     * Back in the foreground, the socket of an initialized chat connects again.
     */
    public static void onAppStateChanged(boolean inBackground) {
        if (!inBackground && sContext != null) {
            updateWebSocketInfo2(sContext);
        }
    }

    /**
     * Connects the socket again for the user the session provider gives now.
     */
    public static void updateWebSocketInfo2(Context context) {
        refreshSession();
        ServiceContainer.get().updateWebSocketInfo(context);
    }

    /**
     * Takes the user offline (cmd 1), closes the socket and forgets the user.
     */
    public static void onUserLogout(Context context, MessageSendCallBack callBack) {
        IMContainerProxy.onUserLogOut(callBack);
        BasicInfoManager.getInstance().refreshData(null);
    }

    public static void openConversation(Activity activity, String oppositeId, int oppositeType, int bizLine,
                                        String orderNo, int orderStatus, int userSubtype, int pageStyle) {
        ImStartImConfig.OrderChatInfo orderChatInfo = new ImStartImConfig.OrderChatInfo();
        orderChatInfo.setOrderId(orderNo);
        orderChatInfo.setOrderStatus(orderStatus);
        ImStartImConfig config = new ImStartImConfig();
        config.setOppositeId(oppositeId);
        config.setOppositeType(oppositeType);
        config.setUserSubtype(userSubtype);
        config.setOrderChatInfo(orderChatInfo);
        Router.build(UxImConstant.CONVERSATION_IM_ACTY_ROUTER_URL)
                .withParcelable(ImConfig.KEY_START_IM_CONVERSATION_CONFIG, config)
                .withString(ImConfig.KEY_START_IM_BIZ_LINE, String.valueOf(bizLine))
                .withInt("pageStyle", pageStyle)
                .navigation(activity);
    }

    /**
     * The driver chat by its route parameters (/im/conversation).
     */
    public static void openDriverIm(Activity activity, String oppositeId, int oppositeType, int bizLine,
                                    String orderNo, int orderStatus, int userSubtype, int pageStyle) {
        Router.build("/im/conversation")
                .withString("oppositeUid", oppositeId)
                .withInt("oppositeType", oppositeType)
                .withInt("bizNo", bizLine)
                .withString("orderNo", orderNo)
                .withInt("orderStatus", orderStatus)
                .withInt("userSubtype", userSubtype)
                .withInt("pageStyle", pageStyle)
                .navigation(activity);
    }

    /**
     * Customer service for a business line by its route parameters (/im/customer_service).
     */
    public static void openCustomerService(Activity activity, int bizLine, String orderNo, boolean autoSendBizType, int serviceMode) {
        Router.build("/im/customer_service")
                .withInt("bizNo", bizLine)
                .withString("orderNo", orderNo)
                .withBoolean("autoSendBizType", autoSendBizType)
                .withInt("serviceMode", serviceMode)
                .navigation(activity);
    }

    public static boolean isDriverImPage(Activity activity) {
        return activity instanceof ConversationActivity;
    }

    public static boolean isConversationVisible() {
        return ActivityStateMonitor.getCurrentActivity() instanceof ConversationActivity;
    }

    /**
     * Asks how many messages of a sender, for one order when given, the user has not read (cmd 27).
     */
    public static void sendPullRedCount(String toUid, int toUtype, String orderId, final RedCountCallback callback) {
        IMContainerProxy.sendPullRedCountMessage(toUid, toUtype, orderId, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {
                JSONObject answer = JSON.parseObject(data).getJSONObject("content");
                boolean success = answer != null && answer.getIntValue("code") == 0;
                if (callback != null) {
                    callback.onResult(success, success ? answer.getIntValue("count") : 0);
                }
            }

            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {
                if (callback != null) {
                    callback.onResult(false, 0);
                }
            }
        });
    }

    public static void addPushMessageObserver(ImPushMessageObserver observer) {
        ServiceContainer.get().addPushMessageObserver(observer);
    }

    public static void addPushMessageObserver2(ImPushMessageObserver observer) {
        addPushMessageObserver(observer);
    }

    public static void removePushMessageObserver(ImPushMessageObserver observer) {
        ServiceContainer.get().removePushMessageObserver(observer);
    }

    public static void removePushMessageObserver2(ImPushMessageObserver observer) {
        removePushMessageObserver(observer);
    }

    public static void addWebSocketStatusListener(ImWebSocketStatusChangedListener listener) {
        ServiceContainer.get().addWebSocketStatusChangedListener(listener);
    }

    public static void addWebSocketStatusChangedListener2(ImWebSocketStatusChangedListener listener) {
        addWebSocketStatusListener(listener);
    }

    public static void removeWebSocketStatusListener(ImWebSocketStatusChangedListener listener) {
        ServiceContainer.get().removeWebSocketStatusChangedListener(listener);
    }

    public static void removeWebSocketStatusChangedListener2(ImWebSocketStatusChangedListener listener) {
        removeWebSocketStatusListener(listener);
    }
}
