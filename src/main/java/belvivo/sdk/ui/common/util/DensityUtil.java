/*
 * Converts between dp and px with the system display density, rounding to nearest by adding 0.5
 * before truncating.
 */
package belvivo.sdk.ui.common.util;

import android.content.res.Resources;

public class DensityUtil {
    /**
     * 将dp值转化为px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int pxToDp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue * 1.0 / scale + 0.5);
    }
}
