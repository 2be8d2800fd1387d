// Stand-in for the AMap SCTX SDK's way point, under the obfuscated name the code imports: position a,
// type c, user id d.
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class u {
    private final LatLng position;
    private final int type;
    private final String userId;

    public u(LatLng position, int type, String userId) {
        this.position = position;
        this.type = type;
        this.userId = userId;
    }

    public LatLng a() {
        return position;
    }

    public int c() {
        return type;
    }

    public String d() {
        return userId;
    }
}
