/*
 * Adds start, end and name markers to the map through MarkerUtils, and returns null without adding
 * anything when the position is missing.
 */
package cn.gartania.business.module.service;

import android.view.LayoutInflater;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.gartania.business.R;
import cn.gartania.commom.map.MarkerUtils;

public class OrderMarkerFactory {

    public static CaocaoMarker createEndMarker(CaocaoMapFragment map, CaocaoLatLng endLatLng) {
        if (endLatLng == null) {
            return null;
        }
        return MarkerUtils.addIconMarker(map, endLatLng, R.drawable.bs_icon_end_normal);
    }


    public static CaocaoMarker createStartMarker(CaocaoMapFragment map, CaocaoLatLng startLatLng) {
        if (startLatLng == null) {
            return null;
        }
        return MarkerUtils.addIconMarker(map, startLatLng, R.drawable.bs_icon_start_normal);
    }

    /**
     * Unlike the icon markers, this one also rejects a null map, because the map's context is
     * needed to inflate the name layout. The remaining numeric and boolean arguments go to
     * MarkerUtils unchanged.
     */
    public static CaocaoMarker createNameMarker(CaocaoMapFragment map, CaocaoLatLng latLng) {
        if (latLng == null || map == null) {
            return null;
        }
        return MarkerUtils.addViewMarkerWithVisibility(map, latLng, LayoutInflater.from(map.getContext()).inflate(R.layout.bs_layout_relay__name, null, false), 0.941F, 0.5F, 10003, true);
    }
}
