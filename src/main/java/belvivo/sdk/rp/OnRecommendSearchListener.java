package belvivo.sdk.rp;

import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.AdsorbResult;

import java.util.List;

/**
 * A search for recommended points: asked, answered (nulls when it failed), and where it ended.
 */
public interface OnRecommendSearchListener {

    void onStart(CaocaoLatLng location);

    void onResult(@Nullable CaocaoLatLng location, @Nullable RpInfo rpInfo, @Nullable List<APoint> points);

    void onFinish(AdsorbResult result);
}
