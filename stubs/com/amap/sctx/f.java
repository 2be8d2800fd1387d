// Stand-in for the AMap SCTX SDK's over-speed record, under the obfuscated name the code imports: start a,
// end b, start time c (ms), duration d (ms), average speed e (km/h).
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class f {
    public LatLng a;
    public LatLng b;
    public long c;
    public long d;
    public float e;
}
