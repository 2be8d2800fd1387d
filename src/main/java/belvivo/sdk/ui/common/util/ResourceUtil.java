/*
 * Returns the Resources of the application object from UiCommonApp.getApp().
 */
package belvivo.sdk.ui.common.util;

import android.content.res.Resources;

import belvivo.sdk.ui.common.UiCommonApp;

public final class ResourceUtil {
    public static Resources getAppResources() {
        return UiCommonApp.getApp().getResources();
    }
}
