/*
 * Finds the status bar height in pixels once and caches it in a static field, where -1 means not
 * loaded yet. The framework dimen id is read by reflection, using the large variant when
 * DeviceUtil2 asks for it. The result then goes through the immersive-mode rule and a 25 dp
 * fallback.
 */
package belvivo.sdk.ui.common.util;

import android.content.Context;

import java.lang.reflect.Field;

public class StatusBarUtil {
    /**
     * -1 means the fallback uses the Context's density; any other value is used as the density,
     * e.g. 3.0 gives (int)(75.5) = 75 px.
     */
    public static float fallbackScale = -1;
    private static int statusBarHeight = -1;

    public static int getStatusBarHeight(Context context) {
        // The first caller's Context decides the cached value for all later calls.
        if(statusBarHeight == -1) {
            loadStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    private static void loadStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int resId;

        try {
            // Any reflection failure is only printed; the field then stays null and the fallback
            // below sets the height.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            if(DeviceUtil2.useLargeStatusBarHeight()) {
                try {
                    field = c.getField("status_bar_height_large");
                } catch(Throwable t) {
                    t.printStackTrace();
                }
            }
            if(field == null) {
                field = c.getField("status_bar_height");
            }
        } catch(Throwable e1) {
            e1.printStackTrace();
        }

        if(field != null && obj != null) {
            try {
                // The static field holds an int resource id, which is then resolved to a pixel
                // size for the current display.
                resId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } catch(Throwable e2) {
                e2.printStackTrace();
            }
        }
        // 沉浸式模式下高度大于25dp时视为无效
        if(DeviceUtil2.isImmersiveMode(context) && statusBarHeight > DisplayUtil.dpToPx(context, 25)) {
            statusBarHeight = 0;
        } else if(statusBarHeight <= 0) {
            // Covers a failed lookup, which leaves -1, or a zero height. At density 2 the fallback
            // is 50 px.
            statusBarHeight = fallbackScale == -1 ? DisplayUtil.dpToPx(context, 25) : (int)(fallbackScale * 25 + 0.5f);
        }
    }
}
