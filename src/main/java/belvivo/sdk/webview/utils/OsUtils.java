/*
 * Reports whether the running Android release is at least Lollipop, or at least Marshmallow.
 */
package belvivo.sdk.webview.utils;

import android.os.Build;

public class OsUtils {

    public static boolean isLollipopLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
