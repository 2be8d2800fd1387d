/*
 * Draws one textured straight line between two map points and keeps it so that it can be removed
 * or swapped. replaceLine() removes the current line before drawing the new one, so this drawer
 * never leaves more than one line on the map.
 */
package cn.gartania.business.module.service;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.gartania.business.R;
import cn.gartania.commom.util.ViewUtils2;

/**
 * 两点之间的步行线
 */
public class RouteLineDrawer {

    private Context context;
    private CaocaoPolyline polyline;
    protected CaocaoMap map;

    public RouteLineDrawer(Context context, CaocaoMap map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Draws nothing when either point is null; the width is 10 dp converted to pixels, and a
     * z-index of 1000 keeps the line above map items with lower values.
     */
    private void drawWalkLine(CaocaoLatLng start, CaocaoLatLng end) {
        if (start == null || end == null) return;
        CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
        polylineOptions.width(ViewUtils2.dp2px(10f));
        polylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_map_line_walk));
        polylineOptions.setUseTexture(true);
        polylineOptions.add(start, end);
        polyline = map.addPolyline(polylineOptions);
        polyline.setZIndex(1000f);
    }

    public void removeLine() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * If either point is null, the old line is still removed and nothing replaces it.
     */
    public void replaceLine(CaocaoLatLng start, CaocaoLatLng end) {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }

        drawWalkLine(start, end);
    }
}
