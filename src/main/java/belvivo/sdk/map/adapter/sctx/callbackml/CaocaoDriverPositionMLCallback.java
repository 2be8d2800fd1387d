package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * A CaocaoDriverPositionCallback that wraps the map vendor's callback R.
 */
public interface CaocaoDriverPositionMLCallback<T, R> extends CaocaoDriverPositionCallback, IMapReal<T, R> {
}
