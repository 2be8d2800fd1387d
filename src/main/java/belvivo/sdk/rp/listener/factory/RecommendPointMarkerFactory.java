package belvivo.sdk.rp.listener.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * The app's markers for recommended points, with the label to the right or to the left of the point.
 * The images are the SDK's defaults, which the app may use or not.
 */
public interface RecommendPointMarkerFactory {

    CaocaoMarker createRightMarker(Context context, CaocaoMap map, APoint point, Integer dp, Drawable historyIcon,
                                   Drawable endLabel, Drawable normalIcon, Drawable commonRegionIcon, Drawable commonPointIcon);

    CaocaoMarker createLeftMarker(Context context, CaocaoMap map, APoint point, Integer dp, Drawable historyIcon,
                                  Drawable endLabel, Drawable normalIcon, Drawable commonRegionIcon, Drawable commonPointIcon);
}
