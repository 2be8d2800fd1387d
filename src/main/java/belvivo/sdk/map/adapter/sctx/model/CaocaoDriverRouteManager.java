package belvivo.sdk.map.adapter.sctx.model;

/**
 * The driver's route display; the passenger app makes one but drives nothing with it.
 */
public interface CaocaoDriverRouteManager {
}
