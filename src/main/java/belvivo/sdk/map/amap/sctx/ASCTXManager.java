/*
 * Process-wide entry point that hands out AMap-backed route components for the driver and
 * passenger sides. getInstance creates the single instance on its first call and returns that same
 * object afterwards; the instance holds no state of its own. Each create method returns a new
 * object on every call. The two debug switches pass both flags unchanged to static methods.
 */
package belvivo.sdk.map.amap.sctx;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.amap.sctx.model.ADriverRouteManager;
import belvivo.sdk.map.amap.sctx.model.APassengerRouteManager;
import belvivo.sdk.map.amap.sctx.model.ARouteOverlayOptions;

import com.amap.sctx.d_2;
import com.amap.sctx.h;

public class ASCTXManager implements CaocaoSCTXManager {

    private static ASCTXManager sASCTXManager;

    public static ASCTXManager getInstance() {
        if (sASCTXManager == null) {
            sASCTXManager = new ASCTXManager();
        }
        return sASCTXManager;
    }

    @Override
    public void setPassengerDebugEnabled(boolean enabled,boolean logFileEnable) {
        h.i(enabled,logFileEnable);
    }

    @Override
    public CaocaoPassengerRouteManager createPassengerRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options) {
        return new APassengerRouteManager(context, map, options);
    }

    @Override
    public void setDriverDebugEnabled(boolean enabled,boolean logFileEnable) {
        // The driver switch goes to d_2.n, separate from the passenger switch, so each side is
        // toggled on its own.
        d_2.n(enabled,logFileEnable);
    }

    @Override
    public CaocaoDriverRouteManager createDriverRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options) {
        return new ADriverRouteManager(context, map, options);
    }

    @Override
    public CaocaoRouteOverlayOptions createRouteOverlayOptions() {
        return new ARouteOverlayOptions();
    }


}
