// Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptor: the image of a marker or a line
// texture, kept as a plain Bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
