/*
 * Start and end Lg/Lt pairs with POI ids. getCallBean maps them to AddressInfo lng, lat and poiId.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class OrderLocationVo implements Serializable {

    public double orderEndLg;
    public double orderEndLt;
    public String endPoiId;

    public double orderStartLg;
    public double orderStartLt;
    public String startPoiId;

}
