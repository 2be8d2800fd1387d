/*
 * One shared factory for the same-route display manager, which it takes from
 * ASCTXManager.getInstance() instead of building a new one.
 */
package belvivo.sdk.map.cmap.sctx;

import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.amap.sctx.ASCTXManager;

/**
 * Where the same-route display comes from.
 */
public class CCSCTX {

    private static final CCSCTX INSTANCE = new CCSCTX();

    public static CCSCTX getInstance() {
        return INSTANCE;
    }

    public CaocaoSCTXManager createCaocaoSCTXManager() {
        return ASCTXManager.getInstance();
    }
}
