/*
 * Holds one route's key and its collect status through plain getters and setters. @Keep keeps the
 * class and its members through code shrinking, so the field names stay as written.
 */
package cn.gartania.business.DTO.route;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A route the user kept as preferred (genius/collectRoute/1.0).
 */
@Keep
public class CollectRoute implements Serializable {
    private String routeKey;
    private int collectStatus;

    public String getRouteKey() {
        return routeKey;
    }

    public void setRouteKey(String routeKey) {
        this.routeKey = routeKey;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
