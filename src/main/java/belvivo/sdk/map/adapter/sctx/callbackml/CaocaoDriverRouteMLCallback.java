package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * A CaocaoDriverRouteCallback that wraps the map vendor's callback R.
 */
public interface CaocaoDriverRouteMLCallback<T, R> extends CaocaoDriverRouteCallback, IMapReal<T, R> {
}
