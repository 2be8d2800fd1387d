/*
 * The route-planning contract: an implementation delivers its result, or null, through the
 * listener.
 */
package belvivo.sdk.strategy.base.route;

import android.content.Context;

/**
 * Plans one drive.
 */
public interface CaocaoRoute {

    void calculateDriveRoute(Context context, String key, CaocaoStrategyQuery query, OnCaocaoRouteListener listener);
}
