package belvivo.sdk.basis.tool.utils;

import android.content.Context;

import belvivo.sdk.ui.common.util.DensityUtil;

/** dp and px conversion: DensityUtil's forms, and the forms that take the Context's density. */
public class SizeUtil extends DensityUtil {

    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px, Context context) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
