package cn.belvivo.bus.publish.helper;

import cn.belvivo.bus.api.ApiCallback;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.publish.entity.PendingOrderInfo;
import cn.belvivo.bus.publish.event.PendingCountEvent;
import cn.belvivo.bus.utils.BusConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the trip planner's count of unfinished orders: asks the backend and posts a
 * PendingCountEvent whenever an order is made, cancelled or finished.
 */
public class PublishHelper {

    public static void refresh() {
        BusApi.queryPendingOrder(BusConfig.getUserId()).subscribe(new ApiCallback<PendingOrderInfo>() {
            @Override
            protected void onCCSuccess(PendingOrderInfo info) {
                EventBus.getDefault().post(new PendingCountEvent(info));
            }
        });
    }

    public static void onOrderCreated() {
        refresh();
    }

    /** An order is no longer under way (cancelled or arrived). */
    public static void stopPublish() {
        refresh();
    }
}
