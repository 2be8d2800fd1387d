package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * The address at a point: code 1000 with the address (null when nothing is there), or an error code.
 */
public interface CaocaoOnRegeoListener {

    void onRegeocodeSearched(CaocaoAddressInfo address, CaocaoLatLng latLng, int code);
}
