package belvivo.sdk.rp;

import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.RecommendResult;

import java.util.List;

/**
 * A query for recommended points: the answer, its failure, and the place chosen.
 */
public interface RecommendListener {

    void onRecommendLoaded(@Nullable CaocaoLatLng latLng, @Nullable RpInfo rpInfo, @Nullable List<APoint> points);

    void onRecommendFailed(CaocaoLatLng latLng);

    void onPointSelected(RecommendResult result);
}
