/*
 * Shows a toast centred on screen; the two-argument form passes a short duration to the
 * three-argument one, which does the work.
 */
package cn.belvivo.pay.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToastCenter(Context context, String info) {
        showToastCenter(context, info,Toast.LENGTH_SHORT);
    }

    public static void showToastCenter(Context context, String info, int duration) {
        // Zero or negative durations become LENGTH_SHORT.
        if(duration<=0){
            duration = Toast.LENGTH_SHORT;
        }
        Toast makeText = Toast.makeText(context, info, duration);
        makeText.setGravity(Gravity.CENTER, 0, 0);
        makeText.show();
    }
}
