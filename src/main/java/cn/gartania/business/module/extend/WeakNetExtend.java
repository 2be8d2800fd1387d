/*
 * Shows a weak-network tip during order statuses 9, 3 and 12, using a shared network-check manager
 * that is configured from remote config. Check results come in through a listener, are stored in
 * fields and are applied on the UI thread through the tip view. A DriverOfflineEvent from
 * DriverOfflineExtend hides this tip while the driver-offline tip is visible, and tapping the tip
 * opens the system settings. Teardown unregisters from EventBus and stops the manager.
 */
package cn.gartania.business.module.extend;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.diagnose.UXWeakNetCheckManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.R;
import cn.gartania.business.module.event.DriverOfflineEvent;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeakNetExtend extends BaseExtend implements View.OnClickListener {

    private View tipView;
    /**
     * Copy of the config switch; while it is false, refreshTipView always hides the tip.
     */
    private boolean switchOpen;
    private boolean weakNet;
    /**
     * Starts as true, so the tip stays hidden until the first check result arrives.
     */
    private boolean connected = true;
    private UXWeakNetCheckManager.WeakNetListener listener;
    /**
     * Host from the last result, used only for tracking.
     */
    private String host;

    public WeakNetExtend(View hostView) {
        this.hostView = hostView;
    }

    public static WeakNetExtend create(OrderDetail order, View hostView) {
        WeakNetExtend weakNetExtend = new WeakNetExtend(hostView);
        weakNetExtend.init(order, hostView);
        weakNetExtend.onCreate();
        return weakNetExtend;
    }

    /**
     * A weak or lost connection shows the tip and tracks F200467 when there is no connection or
     * F200468 when the connection is only weak; param3 is 1 or 2 to match.
     */
    private void refreshTipView() {
        Logger.i("WeakNetE", "handleNetWorkView isWeakNet:" + weakNet + "isConnected:" + connected);
        if (!switchOpen) {
            Logger.i("WeakNetE", "开关未开");
            tipView.setVisibility(View.GONE);
            return;
        }
        if (weakNet || !connected) {
            tipView.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", String.valueOf(order.getOrderNo()));
            map.put("param2", String.valueOf(order.getOrderStatus()));
            map.put("param3", !connected ? "1" : "2");
            map.put("param4", host);
            Tracker.track(   !connected ? "F200467" : "F200468", "", map);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is created before the config is read, so this method runs only once per
     * instance even if the switch or host turns out unusable and the check never starts.
     */
    private void startWeakNetCheck() {
        if (listener != null) {
            Logger.i("WeakNetE", "weakNetWorkListener return");
            return;
        }

        listener = new UXWeakNetCheckManager.WeakNetListener() {
            //进行弱网检测和外网连接检测
            @Override
            public void onResult(boolean isWeakNet, boolean isConnected, String host) {
                weakNet = isWeakNet;
                connected = isConnected;
                WeakNetExtend.this.host = host;
                try {
                    // The result is applied through the tip view's post, so the visibility change
                    // runs on the UI thread.
                    tipView.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i("WeakNetE", "isWeakNet:" + weakNet + "isConnected:" + connected);
                            refreshTipView();
                        }
                    });
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };

        JSONObject weakNet = RemoteConfigManager.getConfig("vip_service_weak_net_check");
        String domain = weakNet.getString("host");
        int isOpen = weakNet.getIntValue("switch");
        int sendCount = weakNet.getIntValue("sendCount");
        int intervalTime = weakNet.getIntValue("intervalTime");

        switchOpen = isOpen == 1;
        Logger.i("WeakNetE", "isOpen:" + isOpen);
        if (!TextUtils.isEmpty(domain) && isOpen == 1) {
            // A zero sendCount or intervalTime keeps whatever values the manager already has.
            if (sendCount != 0) {
                UXWeakNetCheckManager.getInstance().setSendCount(sendCount);
            }
            if (intervalTime != 0) {
                UXWeakNetCheckManager.getInstance().setIntervalTime(intervalTime);
            }
            UXWeakNetCheckManager.getInstance().setHost(domain);
            UXWeakNetCheckManager.getInstance().start(listener);
        }
    }

    /**
     * Stops the shared manager but keeps the listener, so startWeakNetCheck on this instance
     * returns early afterwards.
     */
    private void stopWeakNetCheck() {
        try {
            tipView.setVisibility(View.GONE);
            UXWeakNetCheckManager.getInstance().stop();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    void init(OrderDetail order, View hostView) {
        super.init(this.order, hostView);
        EventBus.getDefault().register(this);
        this.order = order;
        this.hostView = hostView;

        tipView = hostView.findViewById(R.id.tv_service_network_off);
        tipView.setOnClickListener(new ClickProxy(this));
        tipView.setVisibility(View.GONE);
    }


    @Override
    void notifyOrderChanged(OrderDetail order) {
        if (order == null) {
            return;
        }
        int orderStatus = order.getOrderStatus();
        Logger.i("WeakNetE", "notifyOrderChanged:" + orderStatus);
        if (orderStatus == 9 || orderStatus == 3 || orderStatus == 12) {
            this.order = order;
            startWeakNetCheck();
        } else {
            tipView.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkDriveOfflineResult(DriverOfflineEvent event) {
        if (event != null && event.isOfflineViewShow) {
            tipView.setVisibility(View.GONE);
        } else {
            refreshTipView();
        }
    }


    @Override
    void clearCallbacks() {
        super.clearCallbacks();
        EventBus.getDefault().unregister(this);
        stopWeakNetCheck();
    }

    @Override
    void onResume() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_service_network_off) {
            //打开系统界面
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // The new-task flag lets the settings screen open from a context that may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtil.getContext().startActivity(intent);
        }
    }
}
