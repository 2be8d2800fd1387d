/*
 * Shows a short toast with a message, but only while IMLogUtil.DEBUG is on.
 */
package com.belvivo.im.debug;

import android.content.Context;
import android.widget.Toast;

public class IMDebugToastUtil {
    public static void showToastCenter(Context context, String message) {

        if (IMLogUtil.DEBUG) {
            showToastCenter(context, message, Toast.LENGTH_SHORT);
        }
    }

    private static void showToastCenter(Context context, String message, int time) {
        // Zero and negative durations both become LENGTH_SHORT.
        if (time <= 0) {
            time = Toast.LENGTH_SHORT;
        }
        Toast toast = Toast.makeText(context, message, time);
        toast.show();
    }

}
