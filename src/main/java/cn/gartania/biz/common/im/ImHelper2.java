/*
 * Sets up the IM SDK for the passenger app and gives static entry points for opening chats,
 * pulling unread counts, logging out and reconnecting. initIm must run first: it stores the
 * application context in appContext, and the push observer later uses that context to post system
 * notifications. It also installs the callbacks the SDK calls back into, covering session info,
 * address, link clicks and start-config checks. Whether a chat opens as an H5 driver page or as a
 * native conversation is decided on each call by the "im_h5_switch" remote config, read through
 * isImH5Enabled.
 */
package cn.gartania.biz.common.im;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.config2.RemoteConfigListener;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.Router;

import cn.gartania.biz.common.DTO.event.EventBusIMMsg;
import cn.gartania.biz.common.DTO.event.ImNotifiClick;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.commom.R;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ApiConfig;
import cn.lanvedor.user.alipush.PushReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.ImConfig;
import com.belvivo.im.ImSessionInfo;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.ServiceCallbackConfig;
import com.belvivo.im.UxImApi;
import com.belvivo.im.bean.ConversationWalkInfo;
import com.belvivo.im.bean.ServiceClickLinkInfo;
import com.belvivo.im.callback.ConversationWalkListener;
import com.belvivo.im.callback.ImAddressProvider;
import com.belvivo.im.callback.ImSessionInfoProvider;
import com.belvivo.im.callback.ImStartConfigValidator;
import com.belvivo.im.callback.ImStartServiceListener;
import com.belvivo.im.callback.ServiceClickLinkListener;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.constant.AppTypeEnum;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.callback.ImPushMessageObserver;
import com.belvivo.im.websocket.callback.ImWebSocketStatusChangedListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * 人工客服 初始化<br>
 */
public class ImHelper2 {

    /**
     * Application context kept by initIm so that the notification code inside the push observer
     * does not hold an Activity.
     */
    private static Context appContext;
    /**
     * Set only after the listener is registered and the config read has succeeded, so a failed
     * read leaves it false and the next call tries to register again.
     */
    private static boolean imH5ListenerRegistered;
    /**
     * Only a "switch" value of 1 in the "im_h5_switch" remote config turns on the H5 IM path. Any
     * exception while reading the config gives false. The first call also registers a change listener,
     * and that listener's callback does nothing.
     */
    private static boolean isImH5Enabled() {
        try {
            JSONObject configInfo = RemoteConfigManager.getConfig("im_h5_switch");
            int h5Switch = configInfo.getIntValue("switch");
            // 监听配置变化
            if (!imH5ListenerRegistered) {
                RemoteConfigManager.registerListener("im_h5_switch", new RemoteConfigListener() {
                    @Override
                    public void onConfigChanged(@NonNull JSONObject jsonObject) {

                    }
                    // 可根据jsonObject实时更新你的逻辑
                });
                imH5ListenerRegistered = true;
            }

            return h5Switch == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static void initIm(Context context) {
        UxImApi.onAppStateChanged(ActivityRegistry.isDebug());
        // Must be assigned before UxImApi.init below, since the push observer passed there reads
        // appContext.
        appContext = context.getApplicationContext();
        // The push id is read once here, so an id that UserManager receives after this call is not
        // passed to the SDK unless initIm runs again.
        ImAppInfo.setAppInfo(ApiConfig.appKey, ApiConfig.appSecret, ApiConfig.appToken, AppTypeEnum.GREEN_BUSINESS_PASSENGER.value, UserIdentityTypeEnum.PASSENGER_1.value, UserManager.getPushId());
        ImAppInfo.setServiceBizLine(BizLineEnum.GREEN.value);
        // 设置是否可打印日志
        ImAppInfo.setDebugMode((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 设置回调的监听
        ServiceCallbackConfig callbackConfig = new ServiceCallbackConfig();
        callbackConfig.setClickLinkListener(new ServiceClickLinkListener() {
            @Override
            public void onServiceClickLink(ServiceClickLinkInfo linkInfo) {
                String url = linkInfo.getUrl();
                // Link urls from the service chat are routed from whichever activity the registry
                // reports as top.
                RouteHelper.route(ActivityRegistry.getTopActivity(), url);
            }
        });
        callbackConfig.setWalkListener(new ConversationWalkListener() {
            @Override
            public void onConversationWalk(ConversationWalkInfo conversationWalkInfo) {
            }
        });
        callbackConfig.setStartServiceListener(new ImStartServiceListener() {
            @Override
            public void onStartService(ImStartServiceConfig imStartServiceConfig, String s) {
            }
        });
        callbackConfig.setSessionInfoProvider(new ImSessionInfoProvider() {
            @Override
            public ImSessionInfo getSessionInfo() {
                Logger.i("IMControl", "getUserInfo~");
                // A logged-out user gets null, so the SDK receives no identity; logged-in users
                // get an empty phone and the shortened name from getPassengerName.
                if (!UserManager.isLoggedOut()) {
                    ImSessionInfo userInfo = new ImSessionInfo();
                    userInfo.setPhone("");
                    userInfo.setName(getPassengerName());
                    userInfo.setUserId(UserManager.getUserId());
                    userInfo.setToken(UserManager.getToken());
                    Logger.i("IMControl", "getUserInfo~ setUid:" + UserManager.getUserId());
                    return userInfo;

                }
                return null;
            }
        });
        callbackConfig.setAddressProvider(new ImAddressProvider() {
            @Override
            public Address getAddress() {
                // Returns null when no address is stored; otherwise only the city code, latitude
                // and longitude are copied across.
                CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
                if (addressInfo == null) {
                    return null;
                }
                Address userAddress = new Address();
                userAddress.setCityCode(addressInfo.getCityCode());
                userAddress.setLat(addressInfo.getLat());
                userAddress.setLng(addressInfo.getLng());
                return userAddress;
            }
        });
        callbackConfig.setStartConfigValidator(new ImStartConfigValidator() {
            @Override
            public boolean checkStartConfig(@Nullable String s, @Nullable ImStartImConfig imStartImConfig) {
                // Returns true only when the H5 switch is on and this callback has opened the
                // driver IM page itself; a null config or a switch that is off gives false.
                if (imStartImConfig == null) {
                    return false;
                }

                if (isImH5Enabled()) {
                    int bizLineId = NumberUtil.toInt(BizLineEnum.GREEN.value);
                    // The order chat info is dereferenced without a check, so this path expects
                    // every start config to carry one.
                    UxImApi.openDriverIm(ActivityStateMonitor.getCurrentActivity(), imStartImConfig.getOppositeId(),
                            imStartImConfig.getOppositeType(),
                            bizLineId, imStartImConfig.getOrderChatInfo().getOrderId(),
                            imStartImConfig.getOrderChatInfo().getOrderStatus(), imStartImConfig.getUserSubtype(), 0);
                    return true;
                }

                return false;
            }
        });
        // 初始化SDK
        UxImApi.init(appContext, new ImPushMessageObserver() {
            @Override
            public void onWebSocketNotification(String s) {
                // Only cmd 0 is handled, as a peer-to-peer message; notifications with any other
                // cmd are ignored.
                int cmd = ImJsonUtil.getInt(s, "cmd");
                if (cmd == 0) {
                    P2pResponse obj = JsonUtils.parseObject(s, P2pResponse.class);
                    P2pResponse.Content content = obj.getContent();
                    ImExtra extra = JSON.parseObject(JsonUtils.getString3(s, "extra"), ImExtra.class);
                    EventBusIMMsg eventMsg = new EventBusIMMsg(content.getCount(), content.getFuid(), extra, obj);
                    // The event is posted for every cmd 0 message, before and regardless of the
                    // system-notification branch below.
                    EventBus.getDefault().post(eventMsg);

                    // A system notification is built only when UserManager.needsLocation() is
                    // true; otherwise the EventBus post is the only effect.
                    if (UserManager.needsLocation()) {
                        ImNotifiClick click = new ImNotifiClick();
                        click.setImExtra(extra);
                        click.setDriverNo(content.getFuid());
                        click.setSessionId(content.getSessionId());

                        NotificationManager notifyManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notifyManager == null) {
                            return;
                        }
                        Notification notification;
                        // A number from 0 to 9999 serves both as the notification id and as the
                        // PendingIntent request code. Each message therefore gets its own intent
                        // under FLAG_UPDATE_CURRENT, and a repeat of a number replaces the earlier
                        // notification and its extras.
                        int notifyId = (new Random()).nextInt(10000);
                        Intent intent = new Intent(appContext, PushReceiver.class);
                        intent.putExtra("im_content", click);
                        intent.setAction("action_im");
                        // The broadcast goes to PushReceiver with action "action_im" and carries
                        // the ImNotifiClick under "im_content", holding the driver number, session
                        // id and extra.
                        PendingIntent pi = PendingIntent.getBroadcast(appContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The channel id comes from the class's simple name, which gives
                            // "ImHelper2_01". Renaming the class would therefore create a new
                            // channel.
                            String channelId = ImHelper2.class.getSimpleName() + "_01";
                            NotificationChannel defaultChannel = new NotificationChannel(channelId, "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
                            // Creating a channel that already exists has no effect on Android, so
                            // calling this for every message is harmless.
                            notifyManager.createNotificationChannel(defaultChannel);
                            Notification.Builder localBuilder = new Notification.Builder(appContext, channelId);
                            localBuilder.setContentTitle(extra.getName());
                            // The body text comes from the nested "text" field inside the
                            // message's "content" field.
                            localBuilder.setContentText(JsonUtils.getString3(JsonUtils.getString3(s, "content"), "text"));
                            localBuilder.setSmallIcon(R.mipmap.launcher);
                            localBuilder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.launcher));
                            localBuilder.setAutoCancel(true);
                            localBuilder.setContentIntent(pi);
                            notification = localBuilder.build();
                        } else {
                            // Before Android O there are no channels, so the compat builder is
                            // used without a channel id.
                            NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(appContext);
                            localBuilder.setContentTitle(extra.getName());
                            localBuilder.setContentText(JsonUtils.getString3(JsonUtils.getString3(s, "content"), "text"));
                            localBuilder.setSmallIcon(R.mipmap.launcher);
                            localBuilder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.launcher));
                            localBuilder.setAutoCancel(true);
                            localBuilder.setContentIntent(pi);
                            localBuilder.setDefaults(3);
                            notification = localBuilder.build();
                        }
                        notifyManager.notify(notifyId, notification);
                    }
                }
            }
        }, new ImWebSocketStatusChangedListener() {
            @Override
            public void onUserOnline(String s) {

            }
        }, callbackConfig);

        // SDK自定义Dialog显示
        ImToast.setListener(new ImToast.ToastListener() {
            @Override
            public Dialog getLoadingDialog(Activity activity, String msg) {
                // Builds the loading dialog the SDK asks for and shows it before returning it.
                final Dialog loadingDialog = new Dialog(activity, R.style.transparentDialog);
                Window window = loadingDialog.getWindow();
                // requestFeature has to be called before setContentView adds content to the
                // window, so this order must stay.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setContentView(R.layout.dialog_loading);
                // Sizing to wrap content is applied after the content view is set, so the layout's
                // own size decides the dialog's size.
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.setCanceledOnTouchOutside(false);
                // The dialog can't be dismissed by the user; only the SDK holding the returned
                // instance can close it.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                loadingDialog.setCanceledOnTouchOutside(false);
                return loadingDialog;
            }

            @Override
            public void showToast(String s) {
                ToastHelper.showMessage(s);
            }
        });
    }

    public static void logoutIm() {
        UxImApi.onUserLogout(CommonUtil.getContext(), null);
    }

    public static void startChat(BaseActivity activity, String driverNo, String orderNo, int status, String serviceId) {
        try {
            // The switch is read on each call, so a config change applies to the next chat without
            // re-initialising.
            if (isImH5Enabled()) {
                int bizLineId = NumberUtil.toInt(BizLineEnum.GREEN.value);
                UxImApi.openDriverIm(activity, driverNo,  UserIdentityTypeEnum.DRIVER_2.value, bizLineId, orderNo, status, 0, 0);
                Activity topActivity = ActivityStateMonitor.getCurrentActivity();
                // After the H5 page is requested, the activity current at that moment is finished
                // if the SDK reports it as a driver IM page.
                if(topActivity != null && UxImApi.isDriverImPage(topActivity)){
                    topActivity.finish();
                }
            } else {
                int bizLineId = NumberUtil.toInt(BizLineEnum.GREEN.value);
                UxImApi.openConversation(activity, driverNo,  UserIdentityTypeEnum.DRIVER_2.value, bizLineId, orderNo, status, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openServiceChat(Activity activity) {
        // Sets up mixed service mode, hides the horizontal business-type display, and lists smart
        // service among the choices offered in the busy-status select.
        ImStartServiceConfig imStartServiceConfig = new ImStartServiceConfig();
        imStartServiceConfig.setPreventHorizontalBusinessTypeDisplay(true);
        ImStartServiceConfig.MixModeBusyStatusSelectConfig mixModeBusyStatusSelecteConfig = new ImStartServiceConfig.MixModeBusyStatusSelectConfig();
        mixModeBusyStatusSelecteConfig.setShowSmartService(true);
        imStartServiceConfig.setMixModeBusyStatusSelecteConfig(mixModeBusyStatusSelecteConfig);
        imStartServiceConfig.setMode(ImStartServiceConfig.ModeEnum.MIX_SERVICE);
        // The page takes this config as given, since no bizNo is routed for it to build its own.
        Router.build("/im/customer_service")
                .withSerializable(ImConfig.KEY_START_SERVICE_CONFIG, imStartServiceConfig)
                .withString(ImConfig.KEY_START_SERVICE_BIZ_LINE, BizLineEnum.GREEN.value)
                .navigation(activity);
    }

    @NonNull
    private static String getPassengerName() {
        // Shortens a name to its first character plus the R.string.passenger suffix. A name
        // beginning with "A" gives "A" followed by that suffix, and an empty or null name gives
        // R.string.passenger_C.
        String passengerName = UserManager.getUserName();
        if (TextUtils.isEmpty(passengerName)) {
            return CommonUtil.getContext().getString(R.string.passenger_C);
        } else {
            return passengerName.substring(0, 1).concat(CommonUtil.getContext().getString(R.string.passenger));
        }
    }

    public static void reconnectIm(Context context) {
        // A null context is ignored so the SDK is never asked to reconnect without one.
        if (context == null) {
            return;
        }
        UxImApi.updateWebSocketInfo2(context);
    }


    /**
     * Receives the unread count for one driver and order pair.
     */
    public interface UnreadCallback {
        void onUnreadCount(int count);
    }

    //获取单个订单未读数
    public static void fetchUnreadCount(String driverNo, String orderNo, UnreadCallback callback) {
        UxImApi.sendPullRedCount(driverNo, UserIdentityTypeEnum.DRIVER_2.value, orderNo, new UxImApi.RedCountCallback() {
            @Override
            public void onResult(boolean success, int redCount) {
                // The callback runs only on success. A failed pull, or a null callback, produces
                // no call at all.
                if (success && callback != null) {
                    callback.onUnreadCount(redCount);
                }
            }
        });
    }


}
