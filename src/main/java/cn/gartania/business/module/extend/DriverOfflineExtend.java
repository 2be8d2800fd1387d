/*
 * Shows or hides the driver-offline tip while an order has status 9. It learns the driver's
 * last-location state in two ways: a network query and pushed socket messages. The query runs on
 * create-time order updates, on resume and one second after a socket reconnect. The pushes arrive
 * through EventBus, so init registers and clearCallbacks unregisters. Every tip change posts a
 * DriverOfflineEvent, which WeakNetExtend uses to keep its own tip hidden while this one shows.
 */
package cn.gartania.business.module.extend;

import android.view.View;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.event.DriverOfflineEvent;
import cn.gartania.commom.DTO.SoketSuccess;
import cn.gartania.commom.http.BusinessSubscriber;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class DriverOfflineExtend extends BaseExtend {

    /**
     * Tip view found in init and hidden there, so it starts invisible.
     */
    private View tipView;

    public DriverOfflineExtend(View hostView) {
        this.hostView = hostView;
    }

    /**
     * Query in flight; each new query and clearCallbacks cancel it, so at most one runs at a time.
     */
    private Subscription subscription;

    /**
     * init must come before onCreate because it registers for events and binds the tip view.
     */
    public static DriverOfflineExtend create(OrderDetail order, View hostView) {
        DriverOfflineExtend driverOfflineExtend = new DriverOfflineExtend(hostView);
        driverOfflineExtend.init(order, hostView);
        driverOfflineExtend.onCreate();
        return driverOfflineExtend;
    }

    /**
     * A value of 1 shows the tip and any other value hides it; the resulting visibility is then
     * broadcast to the other modules.
     */
    private void updateOfflineTip(int lastLocation) {
        Logger.i("DOffExtend", "handleDriverLastLocation:" + lastLocation);
        if (tipView != null) {
            tipView.setVisibility(lastLocation == 1 ? View.VISIBLE : View.GONE);
        } else {
            Logger.i("DOffExtend", "driverOfflineTipView is null");
        }

        //更新服务页面显示状态
        EventBus.getDefault().post(new DriverOfflineEvent(tipView.getVisibility() == View.VISIBLE));
    }

    /**
     * Cancelling comes before the status check, so a call with any status other than 9 just drops
     * the pending query without starting one.
     */
    private void queryDriverLastLocation() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (order.getOrderStatus() != 9) {
            Logger.i("DOffExtend", "queryDriverLastLocationTimeOut return orderStatus:" + order.getOrderStatus());
            return;
        }
        subscription = BusinessApi2.getInstance().queryDriverLastLocationTimeOut(order).subscribe(new BusinessSubscriber<JSONObject>() {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Business errors report an event and, when an entity is present, track its code,
                // message and the order number before the default handling runs.
                UXDetector.event("F200463");
                if (baseEntity!=null){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", "" + baseEntity.code);
                    map.put("param2", baseEntity.message);
                    map.put("param3", "" + order.getOrderNo());

                    Tracker.track("F200463", "", map);
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                Logger.i("DOffExtend", "queryDriverLastLocationTimeOut onFailed:" + errorCode + " | " + errorMessage);
            }

            @Override
            protected void onCCSuccess(JSONObject jsonObject) {
                // A null body leaves the tip as it is.
                if (jsonObject == null) {
                    return;
                }
                try {
                    // getIntValue yields 0 for a missing key, so an absent field hides the tip.
                    int lastLocation = jsonObject.getIntValue("lastLocation");
                    updateOfflineTip(lastLocation);
                    // Scene codes used in this class: 1 for a pushed update, 2 for a query result,
                    // 3 for teardown.
                    trackState(lastLocation, 2);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Tracks the current state together with the order number and the scene that produced it.
     */
    private void trackState(int lastLocation, int scene) {
        HashMap<String, String> tcp = new HashMap<>();
        tcp.put("scene", "" + scene);
        tcp.put("orderNo", "" + order.getOrderNo());
        tcp.put("state", "" + lastLocation);
        Tracker.track("J45804255", "", tcp);
    }

    @Override
    void init(OrderDetail order, View hostView) {
        super.init(order, hostView);
        EventBus.getDefault().register(this);
        this.order = order;
        this.hostView = hostView;
        tipView = hostView.findViewById(R.id.tv_service_driver_pick_offline);
        tipView.setVisibility(View.GONE);
        Logger.i("DOffExtend", "init");
    }

    @Override
    void notifyOrderChanged(OrderDetail order) {
        // A status other than 9 stores the order, drops any query in flight and hides the tip.
        // Status 9 stores the order and queries again.
        if (order == null) {
            return;
        }
        int orderStatus = order.getOrderStatus();
        Logger.i("DOffExtend", "notifyOrderChanged:" + orderStatus);
        if (orderStatus != 9) {
            this.order = order;
            queryDriverLastLocation();
            updateOfflineTip(0);
        } else {
            this.order = order;
            queryDriverLastLocation();
        }
    }

    @Override
    void onCreate() {
        Logger.i("DOffExtend", "onCreate");
    }

    @Override
    void clearCallbacks() {
        super.clearCallbacks();
        Logger.i("DOffExtend", "onDestroy");
        trackState(1, 3);
        EventBus.getDefault().unregister(this);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    void onResume() {
        Logger.i("DOffExtend", "onResume");
        //进行司机位置请求
        if (order != null) {
            queryDriverLastLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void soketSucess(SoketSuccess event) {
        Logger.i("DOffExtend", "tcp 重连成功");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryDriverLastLocation();
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tcpMessage(Msg msg) {
        if (msg == null) {
            return;
        }
        //司机状态变化推送
        if (msg.getCmd() == -1530) {
            try {
                Logger.i("DOffExtend", "收到司机状态变化tcp:" + msg.getContent());
                JSONObject jsonObject = JSON.parseObject(msg.getContent());
                int lastLocation = jsonObject.getIntValue("driverLastLocation");
                updateOfflineTip(lastLocation);
                trackState(lastLocation, 1);
            } catch (Throwable e) {
                e.printStackTrace();
                queryDriverLastLocation();
            }
        }
    }
}
