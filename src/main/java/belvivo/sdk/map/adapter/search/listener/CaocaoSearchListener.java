package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import java.util.List;

/**
 * Places found: code 1000 with the list, or an error code.
 */
public interface CaocaoSearchListener {

    void onPoiSearched(List<CaocaoSearchAddressInfo> poiList, int code);
}
