/*
 * Serializable end-address search input: a centre location and an integer radius, exposed both as
 * public fields and through accessors over the same fields.
 */
package cn.gartania.biz.common.DTO.page;

import cn.gartania.biz.common.DTO.response.CallLocation;

import java.io.Serializable;

public class SearchEndAddress implements Serializable {
    public CallLocation mLocation;
    public int radius;

    public CallLocation getLocation() {
        return mLocation;
    }

    public int getRadius() {
        return radius;
    }

    public void setLocation(CallLocation location) {
        mLocation = location;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
