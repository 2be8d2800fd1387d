/*
 * Copies a spot's place, label, ids and images onto a new point, adds the answer-wide recommend
 * type and fence flag, and sets the distance and the text that shows it.
 */
package belvivo.sdk.rp.layer.convert;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.util.MapUtils;

/**
 * Turns a recommended spot of the server's answer into a point for the map.
 */
public class SpotPointConverter {

    public APoint convert(RpInfo info, RpInfo.Spot spot, CaocaoLatLng centre) {
        APoint point = new APoint();
        point.setLatitude(spot.getLat());
        point.setLongitude(spot.getLng());
        point.setLabel(spot.getLabel());
        point.setPoiId(spot.getPoiId());
        point.setPoiCode(spot.getPoiCode());
        point.setPoiSimilarity(spot.getSimilarity());
        point.setAreaIndex(spot.getAreaIndex());
        point.setRuleId(spot.getRuleId());
        point.setImages(spot.getImages());
        point.setCoverImageUrl(spot.getCoverImageUrl());
        point.setRouteGuide(spot.isRouteGuide());
        point.setRecommendType(info.getRecommendType());
        // Every point of one answer gets the same spot type, since it depends on the answer's
        // fence, not on the spot.
        point.setSpotType(info.getFence() == null ? 0 : 1);
        // With a centre the distance is measured again and rounded, so 123.6 m becomes 124;
        // without a centre the server's figure is kept.
        int distance = centre == null ? spot.getDistance()
                : Math.round(MapUtils.calculateDistance(centre, new CaocaoLatLng(spot.getLat(), spot.getLng())));
        point.setDistance(distance);
        point.setShowText("距您" + distance + "米");
        return point;
    }
}
