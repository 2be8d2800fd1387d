// Stand-in for the AMap SDK's com.amap.api.maps.model.Circle: a drawn circle kept as plain state in its AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;

public class Circle {
    private final AMap map;
    private final CircleOptions options;

    public Circle(AMap map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public CircleOptions getOptions() {
        return options;
    }

    public boolean contains(LatLng point) {
        return AMapUtils.calculateLineDistance(options.getCenter(), point) <= options.getRadius();
    }

    public void remove() {
        map.getCircles().remove(this);
    }
}
