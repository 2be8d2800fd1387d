package com.belvivo.im.util;

import android.content.Context;
import android.view.Gravity;

public class ToastUtil {

    /**
     * Shows a long toast in the center of the screen.
     *
     * @param context mContext
     * @param msg     提示信息
     */
    public static void showToastCenter(Context context, String msg) {

        // Zero offsets keep the toast at the exact screen center instead of its default spot.
        android.widget.Toast toast = android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
