/*
 * Inflates a marker layout and puts the point's label in it, plus the normal icon on its dot when
 * one is given. It styles the label from the app's style provider, then renders the view to a
 * bitmap and adds it to the map at the point. Each call inflates a fresh view and adds one new
 * marker.
 */
package belvivo.sdk.rp.layer.marker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.R;
import belvivo.sdk.rp.RecommendPointStyleProvider;
import belvivo.sdk.rp.RecommendPointUiConfig;
import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * The SDK's own marker of a recommended point: a dot with the point's name beside it, in the app's style
 * when one is set. A given normal icon replaces the dot.
 */
public class PointMarkerDrawer {

    public CaocaoMarker drawPoint(Context context, CaocaoMap map, APoint point, Integer dp, Drawable historyIcon,
                                  Drawable endLabel, Drawable normalIcon, Drawable commonRegionIcon, Drawable commonPointIcon) {
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_marker, null);
        ImageView dot = view.findViewById(R.id.rp_iv_point);
        TextView label = view.findViewById(R.id.rp_tv_label);
        if (normalIcon != null) {
            dot.setImageDrawable(normalIcon);
        }
        label.setText(point.getLabel());
        RecommendPointStyleProvider style = RecommendPointUiConfig.getStyleProvider();
        // Without a style provider the label keeps the layout's own colour and background.
        if (style != null) {
            label.setTextColor(style.getPrimaryColor());
            label.setBackgroundResource(style.getLabelBackgroundRes());
        }
        // INVISIBLE, unlike GONE, keeps the label's space, so the bitmap keeps its size and the
        // dot keeps its place at the anchor whether or not the label shows.
        label.setVisibility(point.isAdsorbStyle() ? View.INVISIBLE : View.VISIBLE);
        // The anchor at 10% of the width and half the height puts the point's position near the
        // marker's left edge; z-index 30000 lifts it above markers with a lower z.
        return map.addMarker(CCMap.getInstance().createMarkerOption()
                .position(new CaocaoLatLng(point.getLatitude(), point.getLongitude()))
                .icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(view))
                .anchor(0.1f, 0.5f)
                .zIndex(30000));
    }
}
