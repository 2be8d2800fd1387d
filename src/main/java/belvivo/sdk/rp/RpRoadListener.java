package belvivo.sdk.rp;

import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PickupRoadInfo;

import java.util.List;

/**
 * The road at the pick-up place after each query: a point or limit there, or nothing; and the answer.
 */
public interface RpRoadListener {

    void onRoadInfo(PickupRoadInfo roadInfo);

    void onRoadInfoEmpty(CaocaoLatLng latLng);

    void onRpResult(@Nullable CaocaoLatLng latLng, @Nullable RpInfo rpInfo, @Nullable List<APoint> points);
}
