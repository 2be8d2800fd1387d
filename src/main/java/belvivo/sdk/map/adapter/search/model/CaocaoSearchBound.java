/*
 * Holds a circular search area (a center and a radius in metres) and a distance-sort flag. From
 * these it derives, on demand, the south-west and north-east corners of the square inscribed in
 * that circle. The corner getters compute from the center and radius through CalculateUtil and
 * cache the result in the corner fields, which either setSearchBound resets to 0.0. The corner
 * setters write those same fields, so a nonzero value set there is returned as is and never
 * recomputed.
 */
package belvivo.sdk.map.adapter.search.model;

import android.util.Log;

import belvivo.sdk.map.adapter.search.utils.CalculateUtil;

import java.math.BigDecimal;

/**
 * 搜索参数
 */

public class CaocaoSearchBound {
    private double mCenterLat;
    private double mCenterLng;

    /**
     * A radius of 0 or less disables all corner computation, and the getters then return whatever
     * is stored.
     */
    private int mRadiusInMeters;

    private double southWestLat;
    private double southWestLng;
    private double northEastLat;
    private double northEastLng;
    /**
     * Defaults to true. Only the four-argument setSearchBound and setmIsDistanceSort change it.
     */
    private boolean mIsDistanceSort = true;

    public double getCenterLat() {
        return mCenterLat;
    }

    public double getCenterLng() {
        return mCenterLng;
    }

    public double getNorthEastLat() {
        // 0.0 means "not computed yet". The result is cached in the field. setSearchBound clears
        // it; other changes to the center or radius leave it as it is.
        if (northEastLat == 0.0d && mRadiusInMeters > 0) {
            // Each axis offset is radius × cos(π/4), about 0.7071 × radius, which puts the corner
            // on the circle at 45°. A 1000 m radius gives about 707.1 m north and 707.1 m east.
            BigDecimal distanceDiff = BigDecimal.valueOf(mRadiusInMeters).multiply(BigDecimal.valueOf(Math.cos(Math.PI / 4)));
            double latDiff = CalculateUtil.getLatDiff(distanceDiff.doubleValue());
            northEastLat = BigDecimal.valueOf(mCenterLat).add(BigDecimal.valueOf(latDiff)).doubleValue();
            Log.i("CaocaoSearchBound", "distanceDiff:" + distanceDiff.doubleValue() + "  latDiff:" + latDiff + "  northEastLat:" + this.northEastLat);
        }
        return northEastLat;
    }

    public double getNorthEastLng() {
        if (northEastLng == 0.0d && mRadiusInMeters > 0) {
            BigDecimal distanceDiff = BigDecimal.valueOf(mRadiusInMeters).multiply(BigDecimal.valueOf(Math.cos(Math.PI / 4)));
            // The longitude offset depends on latitude, so this calls getNorthEastLat first, which
            // also fills that cached field if it is still 0.0.
            double lngDiff = CalculateUtil.getLngDiff(getNorthEastLat(), distanceDiff.doubleValue());
            northEastLng = BigDecimal.valueOf(mCenterLng).add(BigDecimal.valueOf(lngDiff)).doubleValue();
            Log.i("CaocaoSearchBound", "distanceDiff:" + distanceDiff.doubleValue() + "  lngDiff:" + lngDiff + "  northEastLng:" + this.northEastLng);
        }
        return northEastLng;
    }

    public int getRadiusInMeters() {
        return mRadiusInMeters;
    }

    public double getSouthWestLat() {
        if (southWestLat == 0.0d && mRadiusInMeters > 0) {
            BigDecimal distanceDiff = BigDecimal.valueOf(mRadiusInMeters).multiply(BigDecimal.valueOf(Math.cos(Math.PI / 4)));
            double latDiff = CalculateUtil.getLatDiff(distanceDiff.doubleValue());
            // Uses the same offset as the north-east side, subtracted from the center instead of
            // added.
            southWestLat = BigDecimal.valueOf(mCenterLat).subtract(BigDecimal.valueOf(latDiff)).doubleValue();
            Log.i("CaocaoSearchBound", "distanceDiff:" + distanceDiff.doubleValue() + "  latDiff:" + latDiff + "  southWestLat:" + this.southWestLat);
        }
        return southWestLat;
    }

    public double getSouthWestLng() {
        if (southWestLng == 0.0d && mRadiusInMeters > 0) {
            BigDecimal distanceDiff = BigDecimal.valueOf(mRadiusInMeters).multiply(BigDecimal.valueOf(Math.cos(Math.PI / 4)));
            // Uses getSouthWestLat as the latitude for the longitude offset, filling that cache
            // first if needed.
            double lngDiff = CalculateUtil.getLngDiff(getSouthWestLat(), distanceDiff.doubleValue());
            southWestLng = BigDecimal.valueOf(mCenterLng).subtract(BigDecimal.valueOf(lngDiff)).doubleValue();
            Log.i("CaocaoSearchBound", "distanceDiff:" + distanceDiff.doubleValue() + "  lngDiff:" + lngDiff + "  southWestLng:" + this.southWestLng);
        }
        return southWestLng;
    }

    /**
     * These duplicate getCenterLat, getCenterLng and getRadiusInMeters and read the same fields.
     */
    public double getmCenterLat() {
        return mCenterLat;
    }

    public double getmCenterLng() {
        return mCenterLng;
    }

    public int getmRadiusInMeters() {
        return mRadiusInMeters;
    }

    public boolean isDistanceSort() {
        return mIsDistanceSort;
    }

    public boolean ismIsDistanceSort() {
        return mIsDistanceSort;
    }

    /**
     * The corner setters bypass computation. A value set here is cached as if it had been
     * computed, and setting 0.0 makes the next getter recompute it.
     */
    public void setNorthEastLat(double northEastLat) {
        this.northEastLat = northEastLat;
    }

    public void setNorthEastLng(double northEastLng) {
        this.northEastLng = northEastLng;
    }

    /**
     * Replaces the center and radius and clears all four corners so the getters recompute them.
     * The sort flag is left as it was.
     */
    public void setSearchBound(double centerLat, double centerLng, int radiusInMeters) {
        mCenterLat = centerLat;
        mCenterLng = centerLng;
        mRadiusInMeters = radiusInMeters;
        southWestLat = southWestLng = northEastLat = northEastLng = 0.0d;
    }

    public void setSouthWestLat(double southWestLat) {
        this.southWestLat = southWestLat;
    }

    public void setSouthWestLng(double southWestLng) {
        this.southWestLng = southWestLng;
    }

    public void setmCenterLat(double mCenterLat) {
        this.mCenterLat = mCenterLat;
    }

    public void setmCenterLng(double mCenterLng) {
        this.mCenterLng = mCenterLng;
    }

    public void setmIsDistanceSort(boolean mIsDistanceSort) {
        this.mIsDistanceSort = mIsDistanceSort;
    }

    public void setmRadiusInMeters(int mRadiusInMeters) {
        this.mRadiusInMeters = mRadiusInMeters;
    }

    /**
     * Same as the three-argument form, but also sets the sort flag.
     */
    public void setSearchBound(double centerLat,double centerLng,int radiusInMeters,boolean isDistanceSort){
        mCenterLat = centerLat;
        mCenterLng = centerLng;
        mRadiusInMeters = radiusInMeters;
        mIsDistanceSort = isDistanceSort;
        southWestLat = southWestLng = northEastLat = northEastLng = 0.0d;
    }

}
