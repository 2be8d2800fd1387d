package belvivo.sdk.map.adapter.map.model;

import com.amap.api.maps.model.BitmapDescriptor;

/**
 * An image for a marker or a line texture, made by CaocaoBitmapDescriptorFactory.
 */
public class CaocaoBitmapDescriptor {

    private final BitmapDescriptor real;

    public CaocaoBitmapDescriptor(BitmapDescriptor real) {
        this.real = real;
    }

    public BitmapDescriptor getReal() {
        return real;
    }
}
