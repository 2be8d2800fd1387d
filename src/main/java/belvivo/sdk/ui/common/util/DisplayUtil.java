/*
 * Reads display metrics: screen size from the app Resources given by ResourceUtil, density from a
 * passed Context.
 */
package belvivo.sdk.ui.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtil {
    public static DisplayMetrics getDisplayMetrics2() {
        return ResourceUtil.getAppResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // At density 3, 25 dp gives 75 + 0.5, which truncates to 75 px.
        return (int)(dp * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return ResourceUtil.getAppResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ResourceUtil.getAppResources().getDisplayMetrics().heightPixels;
    }
}
