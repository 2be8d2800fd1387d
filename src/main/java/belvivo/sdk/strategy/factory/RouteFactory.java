/*
 * Returns a new DefaultRoute on every call, so callers share no planner state.
 */
package belvivo.sdk.strategy.factory;

import belvivo.sdk.strategy.base.route.CaocaoRoute;
import belvivo.sdk.strategy.route.DefaultRoute;

/**
 * The route planner in use.
 */
public class RouteFactory {

    public static CaocaoRoute getRoute() {
        return new DefaultRoute();
    }
}
