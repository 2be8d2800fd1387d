/*
 * Keeps small per-user values (order numbers, a timestamp, a dialog number and a capped counter)
 * in one KeyValueStore named "lsgw_config". Every getter and setter goes through getConfigCache,
 * so the store is created on first use and then shared by all of them. Values survive between
 * calls only through that store.
 */
package cn.gartania.business.b;

import belvivo.sdk.cache.KeyValueStore;

public class LsgwConfigCache {

    /**
     * Upper bound for the counter under "lsgw_miss_bubble"; increaseMissBubbleCount stops raising
     * it at this value.
     */
    public static final int LSGW_MISS_BUBBLE_MAX_COUNT = 3;
    private static KeyValueStore sharedCache;
    /**
     * Lazily creates the shared store on first call and returns the same instance on every later
     * call.
     */
    private static KeyValueStore getConfigCache() {
        if (sharedCache == null) {
            sharedCache = KeyValueStore.getInstance("lsgw_config", 1);
        }
        return sharedCache;
    }

    public static long getCameraImgShowTime() {
        return getConfigCache().getLong("camera_img_show_time", 0L);
    }

    public static long getChangeStartDialogNo() {
        return getConfigCache().getLong("change_start_dialog_no", 0L);
    }

    public static String getLastShakeOrderNo() {
        // Falls back to the string "0", not an empty string, when no order number has been saved.
        return getConfigCache().getString("bs_last_shake_orderno", "0");
    }

    public static String getGuideUpdateStartOrder() {
        return getConfigCache().getString("guide_update_start_order", "");
    }

    public static int getMissBubbleCount() {
        return getConfigCache().getInt("lsgw_miss_bubble", 0);
    }

    /**
     * True only when the saved order number equals orderNo; with nothing saved, the default 0
     * makes an orderNo of 0 match.
     */
    public static boolean checkArriveImageAutoShow(long orderNo) {
        long lastOrderNo = getConfigCache().getLong("arrive_image_auto_show", 0L);
        return lastOrderNo == orderNo;
    }

    public static void setGuideUpdateStartOrder(String orderNo) {
        getConfigCache().putString("guide_update_start_order", orderNo);
    }

    public static void setCameraImgShowTime(long timeStamp) {
        getConfigCache().putLong("camera_img_show_time", timeStamp);
    }

    public static void setChangeStartDialogNo(long dialogNo) {
        getConfigCache().putLong("change_start_dialog_no", dialogNo);
    }

    public static void setLastShakeOrderNo(String orderNo) {
        getConfigCache().putString("bs_last_shake_orderno", orderNo);
    }

    public static void setArriveImageAutoShow(long orderNo) {
        getConfigCache().putLong("arrive_image_auto_show", orderNo);
    }

    /**
     * Reads the count and then writes it back with no lock in between: from 0, calls raise it to
     * 1, 2 and 3, and any further call leaves it at 3.
     */
    public static void increaseMissBubbleCount() {
        int missBubbleCount = getMissBubbleCount();
        if (missBubbleCount < LSGW_MISS_BUBBLE_MAX_COUNT) {
            getConfigCache().putInt("lsgw_miss_bubble", missBubbleCount + 1);
        }
    }

}
