/*
 * Static helpers that show plain toasts, check whether an active network is connected, read the
 * power-saving state and turn the gap between two timestamps into a count divided by 1000.
 */
package com.belvivo.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

public final class IMUtils {

    /**
     * Throws even when called by reflection, so the class never has an instance.
     */
    private IMUtils() {
        throw new AssertionError("no instance");
    }

    public static void showToastShort(final Context context, final String content) {
        // Null or empty text shows nothing, so callers need no check of their own.
        if(!TextUtils.isEmpty(content)) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastLong(final Context context , final String content){
        if(!TextUtils.isEmpty(content)) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which the return treats as not connected.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否省电模式
     */
    public static boolean isPowerSave(Context context)
    {
        boolean isPowerSave = false;

        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        final int sdkInt = Build.VERSION.SDK_INT;
        // PowerManager.isPowerSaveMode only exists from API 21; older devices report false.
        if (sdkInt >= 21) {
            isPowerSave = powerManager.isPowerSaveMode();
        }

        return isPowerSave;
    }

    public static long getRelativeTime(long startTime, long endTime) {
        long relativeTime = 0;
        // A zero in either argument yields 0; otherwise integer division truncates, so 1000 and
        // 4500 give 3, and a start after the end gives a negative result.
        if(startTime != 0 && endTime !=0) {
            relativeTime = (endTime - startTime)/1000;
        }
        return relativeTime;
    }
}
