/*
 * Manages the long-lived socket connection. connect installs a callback on the shared NettyClient,
 * then starts NettyService with the bind and heartbeat parameters carried in its Intent. Incoming
 * messages go to the registered MessageListeners in registration order, except log-upload
 * requests. Bind responses are then inspected to report the first success, report the first
 * "10002" code, or stop the service. Token expiry and stop requests both stop the service, which
 * also detaches the callback, so connect must be called again to receive messages.
 */
package cn.gartania.commom.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.NettyClient;
import belvivo.sdk.netty.NettyService;
import belvivo.sdk.netty.bean.BindDTO;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.NettyListener;
import belvivo.sdk.track.Tracker;

import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.LogUploadUtils;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class NettyManager {
    /**
     * 消息监听器
     */
    public interface MessageListener {
        /**
         * message监听方法
         *
         * @return 返回true，中断当次消息传递
         */
        boolean onMessage(Msg msg);
    }

    /**
     * Report-once flag for the "0" bind code; it lasts for the singleton's lifetime, as does
     * tokenErrorReported.
     */
    private boolean successReported;
    /**
     * Kept so stopBindService stops the service that was started; it stays null until
     * startBindService gets past its early returns.
     */
    private Intent bindIntent;
    private boolean tokenErrorReported;
    /**
     * Walked on every dispatched message; addListener skips a listener already present by equals.
     */
    private ArrayList<MessageListener> listeners;
    private static NettyManager instance;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public NettyManager(Context context) {
        successReported = false;
        tokenErrorReported = false;
        listeners = new ArrayList<>();
    }

    /**
     * Double-checked lazy creation; later calls ignore the context argument.
     */
    public static NettyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NettyManager.class) {
                if (instance == null) {
                    instance = new NettyManager(context);
                }
            }
        }
        return instance;
    }

    public void addListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void connect(Context context) {
        // Replaces any listener set earlier on the client; the callbacks capture this context for
        // stopping the service.
        NettyClient.getInstance().setListener(new NettyListener() {
            @Override
            public void onStopRequested() {
                try {
                    stopBindService(context);
                } catch (Throwable ee) {
                    ee.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                // When logged out, only the device id is reported; otherwise the user id and token
                // are added.
                if (!UserManager.isLoggedOut()) {
                    map.put("param1", UserManager.getUserId());
                    map.put("param2", UserManager.getToken());
                }
                map.put("param3", DeviceUtil.getDeviceId());
                UXDetector.event("F200236", map);
            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onStateChanged(int status) {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onTokenExpired(String token) {
                // Stops the connection, clears the stored user and posts LoginOut on the default
                // EventBus for subscribers.
                stopBindService(context);
                UserManager.setUser(null);
                EventBus.getDefault().post(new LoginOut());
                Logger.i("NettyUtil", "tokenExpire:" + token);
            }

            @Override
            public void onMessage(Msg msg) {
                // -5100 消息单独处理，不再分发给监听器
                if (msg.getCmd() == -5100 && !TextUtils.isEmpty(msg.getContent())) {
                    LogUploadUtils.handleLogRequest(msg);
                    return;
                }
                // The first listener that returns true stops the remaining listeners, but the 1101
                // handling below still runs.
                for (MessageListener listener : listeners) {
                    if (listener.onMessage(msg)) {
                        break;
                    }
                }
                // Both 1101 and -1101 match, the bindCmd sent in startBindService. The code field
                // is read from the JSON content, and any code not listed below is ignored.
                if (Math.abs(msg.getCmd()) == 1101) {
                    String resultJson = msg.getContent();
                    String code = JsonUtils.getString3(resultJson, "code");
                    switch (code) {
                        // Tracked only the first time, even if later binds return the same code.
                        case "10002":
                            if (!tokenErrorReported) {
                                tokenErrorReported = true;
                                Tracker.track("F200029");
                            }
                            break;
                        case "411":
                            // Stopping also clears the client listener, so nothing more arrives
                            // here until connect runs again.
                            stopBindService(context);
                            break;
                        case "0":
                            if (!successReported) {
                                successReported = true;
                                Tracker.track("F200028");
                            }
                            break;
                    }
                }
            }
        });
        startBindService(context);
    }

    public void startBindService(Context context) {
        // No-op when logged out or already connected. A call while the connection is still being
        // made starts the service again, whose new connection replaces that one.
        if (UserManager.isLoggedOut()) {
            return;
        }
        if (NettyClient.getInstance().isConnected()) {
            return;
        }
        // A new Intent replaces the stored one, so a later stop targets the most recent start.
        bindIntent = new Intent(context, NettyService.class);
        // Format "b<phone>;<token>", e.g. phone "13800000000" and token "abc" give
        // "b13800000000;abc". The same "b<phone>" is used as the bind user id.
        String bindContent = "b" + UserManager.getPhone() + ";" + UserManager.getToken();
        bindIntent.putExtra("bindContent", bindContent);
        // bindCmd 1101 is the command whose responses onMessage checks; heartCmd 1002 carries the
        // bare phone number.
        bindIntent.putExtra("bindCmd", (short) 1101);

        String heartContent = UserManager.getPhone();
        bindIntent.putExtra("heartContent", heartContent);
        bindIntent.putExtra("heartCmd", (short) 1002);
        // Host and port come from ApiConfig, and the version comes from AppGlobals.versionCode,
        // which is null until assigned.
        bindIntent.putExtra("host", ApiConfig.getNettyHost());
        bindIntent.putExtra("port", ApiConfig.getNettyPort());
        bindIntent.putExtra("sVersionCode", AppGlobals.versionCode);

        BindDTO bindDTO = new BindDTO();
        // Concatenating with "" turns a null version name into the text "null" rather than passing
        // null.
        bindDTO.setAppVersion("" + VersionUtils.getVersionName(CommonUtil.getContext()));

        if (!UserManager.isLoggedOut()) {
            Logger.i("NettyUtil", "User not Null()");

            bindDTO.setUsrId("b" + UserManager.getPhone());
            bindDTO.setToken(UserManager.getToken());
            // A failure to read the user id is swallowed, leaving uid unset while the rest of the
            // DTO is still sent.
            try {
                bindDTO.setUid(UserManager.getUserId());
            } catch (Throwable throwable) {
            }
        } else {
            Logger.i("NettyUtil", "User is Null()");
        }
        // The city comes from LocationHelper's fallback chain, so it is set unless every source in
        // that chain is empty.
        if (!TextUtils.isEmpty(LocationHelper.getCityCode())) {
            bindDTO.setCity(LocationHelper.getCityCode());
        }
        bindDTO.setDeviceId(DeviceUtil.getDeviceId());
        bindDTO.setClientType("211");
        bindDTO.setEnvTag("");
        bindIntent.putExtra("sTcpBindContent", bindDTO);
        try {
            // The start event is tracked only if startService does not throw.
            context.startService(bindIntent);
            Tracker.track("F200027");
            // 日志中不输出token
            JSONObject loggedDTO = (JSONObject) JSON.toJSON(bindDTO);
            loggedDTO.remove("token");
            Logger.i("NettyUtil", "bindDTO:" + loggedDTO.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopBindService(Context context) {
        try {
            // Clearing the client listener first means no callback reaches this manager until
            // connect sets one again. Any exception, including one from stopService, is printed
            // and swallowed.
            NettyClient.getInstance().setListener(null);
            context.stopService(bindIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
