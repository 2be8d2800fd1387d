/*
 * Serializable holder for one route: its points as a single String and its identifier as routeID.
 * SwitchRouteResult holds two of these.
 */
package cn.gartania.business.DTO.route;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RouteExt implements Serializable {
    private String points;
    private String routeID;

    public String getPoints() {
        return points;
    }

    public String getRouteID() {
        return routeID;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }
}
