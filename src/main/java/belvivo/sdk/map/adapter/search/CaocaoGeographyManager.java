/*
 * Asks the map server's map/regeo endpoint for the place at a point and reports the first place
 * left after filtering, reusing CaocaoSearchManager's parser and listener codes.
 */
package belvivo.sdk.map.adapter.search;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.cmap.search.MapHttp;
import belvivo.sdk.map.main.CaoCaoMapManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reverse geocoding: the address at a point is the nearest place the map server knows.
 */
public class CaocaoGeographyManager {

    public void regeocodeSearch(Context context, double lat, double lng, CaocaoOnRegeoListener listener) {
        // Wraps the coordinates in a CaocaoLatLng; the other overload does the work.
        regeocodeSearch(context, new CaocaoLatLng(lat, lng), listener);
    }

    public void regeocodeSearch(Context context, final CaocaoLatLng latLng, final CaocaoOnRegeoListener listener) {
        // latLng must be non-null; the key comes from CaoCaoMapManager.getRegeoKey and is sent
        // with every request.
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(latLng.getLat()));
        params.put("lng", String.valueOf(latLng.getLng()));
        params.put("key", CaoCaoMapManager.getRegeoKey());
        MapHttp.get(null, "map/regeo", params, new MapHttp.Callback() {
            @Override
            public void onResult(Object data, int code) {
                if (code == MapHttp.UNREACHABLE) {
                    // Both branches hand back the queried latLng, so answers can be matched to
                    // their requests.
                    listener.onRegeocodeSearched(null, latLng, CaocaoSearchManager.CODE_NETWORK);
                    return;
                }
                List<CaocaoSearchAddressInfo> places = CaocaoSearchManager.parsePlaces(data);
                // An empty, non-array or fully filtered answer gives a null address with CODE_OK,
                // so a null address here does not mean an error.
                listener.onRegeocodeSearched(places.isEmpty() ? null : places.get(0), latLng, CaocaoSearchManager.CODE_OK);
            }
        });
    }
}
