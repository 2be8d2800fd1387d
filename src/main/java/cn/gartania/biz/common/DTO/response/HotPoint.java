/*
 * Holds one point's name, distance, click and side flags, plus a comma-separated location string;
 * getLat and getLng parse that string on every call, and each of them overwrites both stored
 * coordinates.
 */
package cn.gartania.biz.common.DTO.response;

import android.text.TextUtils;

public class HotPoint {
    private int distance;
    private boolean isClicked;
    private double lat;
    private double lng;
    private String location;
    private String name;
    private boolean showOnLeft;

    public int getDistance() {
        return this.distance;
    }

    public double getLat() {
        // The first part becomes longitude and the second becomes latitude, so "121.5,31.2" gives
        // lng 121.5 and lat 31.2. A null or empty location skips parsing and returns the stored
        // value, which is 0.0 if nothing was ever parsed.
        try {
            if (!TextUtils.isEmpty(this.location)) {
                String[] latLng = this.location.split(",");
                this.lng = Double.parseDouble(latLng[0]);
                this.lat = Double.parseDouble(latLng[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.lat;
    }

    public double getLng() {
        try {
            if (!TextUtils.isEmpty(this.location)) {
                String[] latLng = this.location.split(",");
                this.lng = Double.parseDouble(latLng[0]);
                this.lat = Double.parseDouble(latLng[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.lng;
    }

    public String getLocation() {
        return this.location;
    }

    public String getName() {
        return this.name;
    }

    public boolean isClicked() {
        return this.isClicked;
    }

    public boolean isShowOnLeft() {
        return this.showOnLeft;
    }

    public void setClicked(boolean clicked) {
        this.isClicked = clicked;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowOnLeft(boolean showOnLeft) {
        this.showOnLeft = showOnLeft;
    }
}
