/*
 * Forwards route search results to one static callback; setting a new callback replaces the old
 * one.
 */
package cn.gartania.business.module.confirm;

import androidx.annotation.Nullable;

import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.route.OnCaocaoRouteListener;

public class DriveRouteDispatcher implements OnCaocaoRouteListener {
    private static DriveRouteCallback callback;

    public static void setDriveRouteCallback(DriveRouteCallback callback) {
        DriveRouteDispatcher.callback = callback;
    }

    @Override
    public void onDriveRouteSearched(@Nullable CaocaoRouteResult caocaoRouteResult) {
        // With no callback set the result is dropped.
        if (callback != null) {
            callback.onDriveRouteSearched(caocaoRouteResult);
        }
    }

    public interface DriveRouteCallback {
        void onDriveRouteSearched(@Nullable CaocaoRouteResult caocaoRouteResult);
    }

}
