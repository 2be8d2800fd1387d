/*
 * Keeps the growing order list in a MutableLiveData for observers. appendOrders adds to it and
 * clearOrders resets it, and the nested factory builds the model for ViewModelProvider.
 */
package cn.belvivo.bus.order.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import cn.belvivo.bus.order.entity.BusOrderInfo;

import java.util.ArrayList;

public class OrderListModel extends LifeCycleViewModel {
    private MutableLiveData<ArrayList<BusOrderInfo>> orders;

    public OrderListModel() {
        orders = new MutableLiveData<>();
    }

    public MutableLiveData<ArrayList<BusOrderInfo>> getOrders() {
        return orders;
    }

    /**
     * Publishes a new list made of the current orders followed by the given ones; for example, 10
     * held plus 5 given publishes 15. The old list is left unchanged. Null or empty input returns
     * early without notifying observers.
     */
    public void appendOrders(ArrayList<BusOrderInfo> orders) {
        if (orders == null || orders.size() == 0) {
            return;
        }
        ArrayList<BusOrderInfo> newOrders = new ArrayList<>();
        ArrayList<BusOrderInfo> tmpOders = this.orders.getValue();
        if (tmpOders != null) {
            newOrders.addAll(tmpOders);
        }
        newOrders.addAll(orders);
        // LiveData.setValue must be called on the main thread, so appendOrders and clearOrders
        // must be too.
        this.orders.setValue(newOrders);
    }

    /**
     * Publishes an empty list rather than null, so later appends and observers see zero orders.
     */
    public void clearOrders() {
        this.orders.setValue(new ArrayList<BusOrderInfo>());
    }

    /**
     * 解决ViewModel 参数
     */
    public static class OrderListModelFactory extends ViewModelProvider.NewInstanceFactory {
        private String source;

        public OrderListModelFactory(String source) {
            this.source = source;
        }

        /**
         * Returns a new OrderListModel cast to T whatever class is asked for, so use this factory
         * only to obtain OrderListModel.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            OrderListModel model = new OrderListModel();
            return (T) model;
        }
    }
}
