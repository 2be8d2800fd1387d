/*
 * Stores one long, the path show order, in a private SharedPreferences file. The file is opened on
 * first use from the application context, so the getter and setter work even if initPrefs was
 * never called.
 */
package cn.gartania.business.helper;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class PathOrderPrefs {
    private static SharedPreferences prefs;

    public static void initPrefs(Context context){
        if(prefs == null) {
            // Only the first context passed is used, because later calls keep the cached instance.
            prefs = context.getSharedPreferences("ZY_CONFIG_SP_NAME_1.0", Context.MODE_PRIVATE);
        }
    }

    public static long getShowOrder(){
        if(prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        // Returns 0 until a value has been stored.
        return prefs.getLong("SP_SELECT_PATH_SHOW_ORDER", 0);
    }

    public static void setShowOrder(long orderNo){
        if(prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
        prefs.edit().putLong("SP_SELECT_PATH_SHOW_ORDER", orderNo).apply();
    }
}
