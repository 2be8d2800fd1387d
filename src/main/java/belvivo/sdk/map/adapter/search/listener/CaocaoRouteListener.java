package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;

/**
 * A planned route: code 1000 with the route, or an error code.
 */
public interface CaocaoRouteListener {

    void onDriveRouteSearched(CaocaoDriveRoutePath path, int code);

    void onWalkRouteSearched(CaocaoWalkRoutePath path, int code);
}
