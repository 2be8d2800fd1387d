package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * A CaocaoPassengerRouteCallback that wraps the map vendor's callback R.
 */
public interface CaocaoPassengerRouteMLCallback<T, R> extends CaocaoPassengerRouteCallback, IMapReal<T, R> {
}
