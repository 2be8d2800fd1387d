package branonix.sdk.msgui.util;

import android.os.Build;
import android.provider.Settings;

import belvivo.sdk.ui.common.UiCommonApp;

/**
 * Whether the app may draw windows over other apps, which notices shown outside the app need.
 */
public class OverlayPermission {

    public static boolean hasPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(UiCommonApp.getApp());
    }
}
