/*
 * Base type for the order-service tip modules: each subclass binds one tip view, reacts to order
 * changes and resume, and drops queued main-thread callbacks on teardown.
 */
package cn.gartania.business.module.extend;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.gartania.biz.common.DTO.response.OrderDetail;

public abstract class BaseExtend {
    public View hostView;
    public OrderDetail order;
    public Handler handler;

    /**
     * Only creates the main-thread handler; subclasses store the order and host view themselves
     * after calling this.
     */
    void init(OrderDetail order, View hostView) {
        handler = new Handler(Looper.getMainLooper());
    }

    void clearCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    abstract void notifyOrderChanged(OrderDetail order);

    abstract void onResume();

    void onCreate(){};
}
