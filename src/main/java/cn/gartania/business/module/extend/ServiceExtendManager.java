/*
 * Keeps one set of tip modules in step with the current order status. Each order update first adds
 * or removes modules by status, then forwards the order to every module that remains. Modules are
 * created once per key and get their view from the ViewProvider, so setViewProvider must run
 * before any update with status 3, 9 or 12. Lifecycle calls (view created, resume, destroy) are
 * forwarded to every live module, and destroy empties the map.
 */
package cn.gartania.business.module.extend;

import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.log.Logger;

import cn.gartania.biz.common.DTO.response.OrderDetail;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceExtendManager {

    /**
     * Volatile together with the double check in getInstance, so other threads never see a partly
     * built instance.
     */
    private static volatile ServiceExtendManager instance;
    /**
     * At most one module per key; only processOrder adds entries.
     */
    private HashMap<String, BaseExtend> extendMap = new HashMap<>();
    private ViewProvider viewProvider;
    private static final String KEY_DRIVER_OFFLINE = "key_driver_offline";
    private static final String KEY_WEAK_NETWORK = "key_weak_network";
    private static final String KEY_WEAK_LOCATION = "key_weak_location";
    private static final String KEY_REAL_PICTURE = "key_real_pic";


    public static ServiceExtendManager getInstance() {
        if (instance == null) {
            synchronized (ServiceExtendManager.class) {
                if (instance == null) {
                    instance = new ServiceExtendManager();
                }
            }
        }
        return instance;
    }

    /**
     * Status table: 9 keeps weak-network, driver-offline and location; 3 keeps only weak-network;
     * 12 keeps weak-network, location and the real-picture module; any other status removes all
     * four. Existing entries are reused, so repeated calls for the same status create nothing new.
     */
    private void processOrder(OrderDetail order) {
        if (order == null) {
            return;
        }

        int orderStatus = order.getOrderStatus();
        Logger.log("ServiceExM", "processOrder: orderStatus = " + orderStatus);
        //根据订单的状态去触发相应的模块
        switch (orderStatus) {
            case 9:
                //接驾中
                if (!extendMap.containsKey(KEY_WEAK_NETWORK)) {
                    extendMap.put(KEY_WEAK_NETWORK, WeakNetExtend.create(order, viewProvider.getView()));
                }

                if (!extendMap.containsKey(KEY_DRIVER_OFFLINE)) {
                    extendMap.put(KEY_DRIVER_OFFLINE, DriverOfflineExtend.create(order, viewProvider.getView()));
                }

                if (!extendMap.containsKey(KEY_WEAK_LOCATION)) {
                    extendMap.put(KEY_WEAK_LOCATION, LocationExtend.create(order, viewProvider.getView()));
                }

                removeExtend(KEY_REAL_PICTURE);
                break;

            case 3:
                if (!extendMap.containsKey(KEY_WEAK_NETWORK)) {
                    extendMap.put(KEY_WEAK_NETWORK, WeakNetExtend.create(order, viewProvider.getView()));
                }
                removeExtend(KEY_DRIVER_OFFLINE);
                removeExtend(KEY_REAL_PICTURE);
                removeExtend(KEY_WEAK_LOCATION);

                break;

            case 12:
                if (!extendMap.containsKey(KEY_WEAK_NETWORK)) {
                    extendMap.put(KEY_WEAK_NETWORK, WeakNetExtend.create(order, viewProvider.getView()));
                }

                if (!extendMap.containsKey(KEY_WEAK_LOCATION)) {
                    extendMap.put(KEY_WEAK_LOCATION, LocationExtend.create(order, viewProvider.getView()));
                }

                removeExtend(KEY_DRIVER_OFFLINE);

                if (!extendMap.containsKey(KEY_REAL_PICTURE)) {
                    extendMap.put(KEY_REAL_PICTURE, RealImageController.create(order, viewProvider.getView()));
                }
                break;


            default:
                removeExtend(KEY_DRIVER_OFFLINE);
                removeExtend(KEY_WEAK_NETWORK);
                removeExtend(KEY_WEAK_LOCATION);
                removeExtend(KEY_REAL_PICTURE);
                break;

        }
    }

    /**
     * Removing an absent key does nothing; a removed module is torn down right away so its
     * listeners and callbacks stop.
     */
    private void removeExtend(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Logger.log("ServiceExM", "need remove key:" + key);
        try {
            BaseExtend baseExtend = extendMap.remove(key);
            if (baseExtend != null) {
                baseExtend.clearCallbacks();
            }
            Iterator<Map.Entry<String, BaseExtend>> iterator = extendMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Logger.log("ServiceExM", "after remove key:" + iterator.next().getValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * processOrder runs here and again inside syncOrder; the second pass finds every key present
     * and adds nothing, so only the forwarding step has an effect.
     */
    public void onOrderChanged(OrderDetail order) {
        if (order == null) {
            return;
        }
        processOrder(order);

        syncOrder(order);
    }

    /**
     * Removal goes through the iterator, so the map can shrink during the loop without a
     * ConcurrentModificationException.
     */
    public void onDestroy() {
        Logger.log("ServiceExM", "onDestroy");
        if (extendMap != null) {
            Iterator<Map.Entry<String, BaseExtend>> iterator = extendMap.entrySet().iterator();
            while (iterator.hasNext()) {
                BaseExtend next = iterator.next().getValue();
                if (next != null) {
                    next.clearCallbacks();
                }
                iterator.remove();
            }
        }
    }

    public void onResume() {
        Logger.log("ServiceExM", "onResume");
        if (extendMap != null) {
            Iterator<Map.Entry<String, BaseExtend>> iterator = extendMap.entrySet().iterator();
            while (iterator.hasNext()) {
                iterator.next().getValue().onResume();
            }
        }
    }

    /**
     * Calls onCreate again on modules that already exist; the modules' create methods have already
     * called it once.
     */
    public void onViewCreated() {
        Logger.log("ServiceExM", "onViewCreate");
        if (extendMap != null) {
            Iterator<Map.Entry<String, BaseExtend>> iterator = extendMap.entrySet().iterator();
            while (iterator.hasNext()) {
                iterator.next().getValue().onCreate();
            }
        }
    }

    public void setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    /**
     * Forwarding follows processOrder, so modules created for this status get the order at once,
     * while modules just removed are skipped. For example, going from 9 to 3 tears down the
     * driver-offline module before any forwarding, so it never queries for status 3.
     */
    public void syncOrder(OrderDetail order) {
        if (order == null) {
            return;
        }
        Logger.i("ServiceExM", "syncOrder");
        processOrder(order);
        if (extendMap != null) {
            Iterator<Map.Entry<String, BaseExtend>> iterator = extendMap.entrySet().iterator();
            while (iterator.hasNext()) {
                iterator.next().getValue().notifyOrderChanged(order);
            }
        }
    }

    /**
     * Supplies the view that each module searches for its tip.
     */
    public interface ViewProvider {
        View getView();
    }
}
