// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdate: a camera move, worked out against the map it
// is applied to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(AMap map);
}
