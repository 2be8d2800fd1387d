package cn.belvivo.bus.service.helper;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.netty.bean.Msg;

import cn.gartania.commom.base.NettyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears the bus orders' pushes on the app's long connection while the bus pages run (start to
 * stop) and posts each as a TcpStatusEvent. A bus push has a command from -3899 to -3800 and the
 * content {"orderId", "message"}; -3802 says the order's driver changed.
 */
public class BusServiceHelper implements NettyManager.MessageListener {
    private static final int FIRST_CMD = -3899;
    private static final int LAST_CMD = -3800;

    private static final BusServiceHelper instance = new BusServiceHelper();

    public static BusServiceHelper getInstance() {
        return instance;
    }

    public void start(Context context) {
        NettyManager.getInstance(context).removeListener(this);
        NettyManager.getInstance(context).addListener(this);
    }

    public void stop(Context context) {
        NettyManager.getInstance(context).removeListener(this);
    }

    @Override
    public boolean onMessage(Msg msg) {
        if (msg.getCmd() < FIRST_CMD || msg.getCmd() > LAST_CMD) {
            return false;
        }
        JSONObject content;
        try {
            content = JSON.parseObject(msg.getContent());
        } catch (RuntimeException e) {
            return true;
        }
        if (content == null || TextUtils.isEmpty(content.getString("orderId"))) {
            return true;
        }
        EventBus.getDefault().post(new TcpStatusEvent(content.getString("orderId"), msg.getCmd(), content.getString("message")));
        return true;
    }

    /** A change of one bus order: which, the push's command, and the text to show. */
    public static class TcpStatusEvent {
        public final String orderId;
        public final int type;
        public final String message;

        public TcpStatusEvent(String orderId, int type, String message) {
            this.orderId = orderId;
            this.type = type;
            this.message = message;
        }
    }
}
