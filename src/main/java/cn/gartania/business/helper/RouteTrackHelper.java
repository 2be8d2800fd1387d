/*
 * Holds small route helpers. One turns a distance into a whole number by dividing by 1000 and
 * rounding, with a floor of 1. Another fills blank start and end names with fixed labels after
 * reporting the blanks. A third sends an event when remaining distance per unit of estimated time
 * goes over a threshold.
 */
package cn.gartania.business.helper;

import android.text.TextUtils;

import belvivo.sdk.detector.UXDetector;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.commom.util.UserManager;

import belvivo.sdk.track.Tracker;

import java.util.HashMap;

public class RouteTrackHelper {
    public static long calculateDistanceKm(float distance) {
        // Distances up to 1000 give 1; larger ones are divided by 1000 and rounded half up, so
        // 1400 gives 1, 1500 gives 2 and 0 gives 1.
        return distance <= 1000.0f ? 1L : Math.round(distance / 1000.0f);
    }

    public static void fillEmptyAddressNames(CallBean callBean) {
        if (callBean == null) {
            return;
        }
        try {
            // Both address infos must be present; a null one throws inside the try, is only
            // printed, and leaves both names unchanged.
            boolean isStartEmpty = TextUtils.isEmpty(callBean.mStartAddressInfo.getName());
            boolean isEndEmpty = TextUtils.isEmpty(callBean.mEndAddressInfo.getName());
            // The event is sent before the names are filled, so it records the original blank
            // values.
            if (isStartEmpty || isEndEmpty) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("param1", UserManager.getUserId());
                hashMap.put("param2", callBean.mStartAddressInfo.getPoiId());
                hashMap.put("param3", callBean.mEndAddressInfo.getPoiId());
                hashMap.put("param4", callBean.mStartAddressInfo.getName());
                hashMap.put("param5", callBean.mEndAddressInfo.getName());
                Tracker.track("F200464", "", hashMap);
            }
            if (isStartEmpty) {
                callBean.mStartAddressInfo.setName("起点");
            }
            if (isEndEmpty) {
                callBean.mEndAddressInfo.setName("终点");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackRemainingDistance(OrderDetail orderDetail, long estimatedTime, float distance) {
        // Reports only when distance is at least 100 and isOverSpeed holds. For example, 5000 with
        // a time of 100 gives 50, which is over the threshold, so the event carries distance,
        // time, order status and order number.
        if (distance < 100.0f) {
            return;
        }
        try {
            if (!isOverSpeed(estimatedTime, distance)) {
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("remainingDistance", distance + "");
            hashMap.put("estimatedTime", estimatedTime + "");
            hashMap.put("status", orderDetail.getOrderStatus() + "");
            hashMap.put("orderNo", orderDetail.getOrderNo() + "");
            UXDetector.event("J45804377", hashMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String eventId, String value) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param1", value);
        Tracker.track(eventId, "", hashMap);
    }

    // True when distance per unit of estimated time exceeds 33.333; a zero time counts as 1
    public static boolean isOverSpeed(long estimatedTime, float distance) {
        // Example: 4000 over 100 is 40, which gives true; 3000 over 100 is 30, which gives false.
        // A negative time makes a positive distance's ratio negative, so the result is false.
        return distance / (estimatedTime == 0 ? 1.0f : (float) estimatedTime) > 33.333f;
    }
}
