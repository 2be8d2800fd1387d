package belvivo.sdk.strategy.base.route;

import androidx.annotation.Nullable;

/**
 * The planned drive, or null when none could be planned.
 */
public interface OnCaocaoRouteListener {

    void onDriveRouteSearched(@Nullable CaocaoRouteResult result);
}
