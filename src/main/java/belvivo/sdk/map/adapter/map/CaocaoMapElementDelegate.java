/*
 * Keeps one marker per element id and moves each marker to that element's latest position, gliding
 * it with a ValueAnimator when a translation duration is set. updateElements and both
 * updateTargetTrail methods all go through moveTo. moveTo adds a marker for an unknown id, or
 * turns and moves the known one. The animators map holds the running glide per id, and a new move
 * cancels it before starting another. updateElements and clearAllElement take markers off the map
 * as well as out of the markers map.
 */
package belvivo.sdk.map.adapter.map;

import android.animation.ValueAnimator;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one marker per moving element (nearby cars, the driver) and moves it to each new position.
 */
public class CaocaoMapElementDelegate {

    private final CaocaoMap map;
    /**
     * Markers by element id. LinkedHashMap keeps them in order of first appearance. An id is added
     * on its first move and leaves only through updateElements or clearAllElement.
     */
    private final Map<String, CaocaoMarker> markers = new LinkedHashMap<>();
    /**
     * The glide that is still running, by element id. moveTo removes and cancels it before moving
     * the same element again.
     */
    private final Map<String, ValueAnimator> animators = new LinkedHashMap<>();
    /**
     * 0 means no resource was set, and new markers are built without an icon option.
     */
    private int defaultImage;
    private long translationDuration;

    public CaocaoMapElementDelegate(CaocaoMap map) {
        this.map = map;
    }

    /**
     * The image of elements (icons by URL are not fetched).
     */
    public void setDefaultElementImage(int resId) {
        defaultImage = resId;
    }

    /**
     * How long a marker glides to its new position; 0 jumps.
     */
    public void setTranslationAnimationDuration(long millis) {
        translationDuration = millis;
    }

    /**
     * Fades and turns are not drawn by this map; these settings are accepted and have no effect.
     */
    public void setRemoveAnimationDuration(long millis) {
    }

    public void setAddAnimationDuration(long millis) {
    }

    public void setRotateAnimationDuration(long millis) {
    }

    public void setAddAnimationEnable(boolean enable) {
    }

    public void setRemoveAnimationEnable(boolean enable) {
    }

    /**
     * Shows exactly these elements: new ids get a marker, known ids move, missing ids are removed.
     */
    public void updateElements(ArrayList<CaocaoMapElement> elements) {
        // Ids are collected while each element is moved, so the sweep below can remove every
        // marker that was not listed. An empty list removes all markers. A duplicated id is moved
        // twice, and its last entry decides where the marker ends up.
        List<String> ids = new ArrayList<>();
        for (CaocaoMapElement element : elements) {
            ids.add(element.getId());
            moveTo(element);
        }
        // Entries are deleted through the iterator because removing from the map inside a for-each
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, CaocaoMarker>> it = markers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CaocaoMarker> entry = it.next();
            if (!ids.contains(entry.getKey())) {
                entry.getValue().remove();
                it.remove();
            }
        }
    }

    /**
     * Moves the element's marker along the trail to its last point and returns it; null for an empty
     * trail.
     */
    public CaocaoMarker updateTargetTrail(ArrayList<CaocaoMapElement> trail, boolean midPoints) {
        // Points are moved in list order. Each moveTo cancels the glide started for the point
        // before it, so with a duration set the marker ends up gliding toward the last point.
        CaocaoMarker marker = null;
        for (CaocaoMapElement element : trail) {
            marker = moveTo(element);
        }
        return marker;
    }

    public CaocaoMarker updateTargetTrail(CaocaoMapElement element, boolean midPoints) {
        return moveTo(element);
    }

    public void clearAllElement() {
        for (CaocaoMarker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
    }

    public void destory(CaocaoMapFragment fragment) {
        clearAllElement();
    }

    /**
     * Creates, or turns and moves, the marker for the element's id and returns it.
     */
    private CaocaoMarker moveTo(CaocaoMapElement element) {
        final CaocaoLatLng target = new CaocaoLatLng(element.getLat(), element.getLng());
        final CaocaoMarker marker = markers.get(element.getId());
        if (marker == null) {
            // A new marker is placed directly on the target without a glide. Anchor 0.5, 0.5
            // centres the image on the point, so the marker turns about its centre.
            CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption().position(target).anchor(0.5f, 0.5f);
            if (defaultImage != 0) {
                options.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(defaultImage));
            }
            CaocaoMarker added = map.addMarker(options);
            added.setRotateAngle(element.getDirection());
            markers.put(element.getId(), added);
            return added;
        }
        marker.setRotateAngle(element.getDirection());
        // The old glide is cancelled before the position is read, so the new glide starts where
        // the marker stopped and does not jump back.
        ValueAnimator running = animators.remove(element.getId());
        if (running != null) {
            running.cancel();
        }
        final CaocaoLatLng from = marker.getPosition();
        // A zero or negative duration, or a marker without a position, jumps straight to the
        // target.
        if (translationDuration <= 0 || from == null) {
            marker.setPosition(target);
            return marker;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(translationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Latitude and longitude are interpolated linearly and separately. For example,
                // from lat 30.0 to 30.2 at fraction 0.25 the marker sits at 30.05.
                float f = animation.getAnimatedFraction();
                marker.setPosition(new CaocaoLatLng(from.getLat() + (target.getLat() - from.getLat()) * f,
                        from.getLng() + (target.getLng() - from.getLng()) * f));
            }
        });
        // Kept so that the next move of the same id can cancel this glide.
        animators.put(element.getId(), animator);
        animator.start();
        return marker;
    }
}
