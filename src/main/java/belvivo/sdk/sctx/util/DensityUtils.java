package belvivo.sdk.sctx.util;

import android.content.res.Resources;

/**
 * dp to pixels on this screen.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
