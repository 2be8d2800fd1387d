/*
 * Serializable holder that pairs a route's key with its collect status as an int. Its getters and
 * setters store and return values as given, with no checks.
 */
package cn.gartania.business.DTO.route;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CollectRouteResult implements Serializable {
    //路线标识
    private String routeKey;
    //路线收藏状态
    private int collectStatus;

    public int getCollectStatus() {
        return collectStatus;
    }

    public String getRouteKey() {
        return routeKey;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setRouteKey(String routeKey) {
        this.routeKey = routeKey;
    }
}
