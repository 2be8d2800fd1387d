package belvivo.sdk.rp;

import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.DrawData;

import java.util.List;

/**
 * A recommended-point query: the place asked about, the answer (nulls when it failed), and what was
 * drawn of it.
 */
public interface RpResultListener {

    void onLocate(CaocaoLatLng latLng);

    void onResult(@Nullable CaocaoLatLng latLng, @Nullable RpInfo rpInfo, @Nullable List<APoint> points);

    void onDraw(DrawData drawData);
}
