package belvivo.sdk.ui.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Device facts that the status bar height depends on.
 */
public class DeviceUtil2 {

    /**
     * True when the system declares a separate, taller status bar dimension.
     */
    public static boolean useLargeStatusBarHeight() {
        return Resources.getSystem().getIdentifier("status_bar_height_large", "dimen", "android") != 0;
    }

    /**
     * True when the context is an activity whose window hides the status bar. A window that only
     * lays out behind a visible status bar is not immersive: it needs the real height for padding.
     */
    public static boolean isImmersiveMode(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }
}
