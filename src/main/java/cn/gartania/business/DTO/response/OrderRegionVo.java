/*
 * City codes, districts and location names for both ends, copied into the start and end
 * AddressInfo. Only the start side carries a district code.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class OrderRegionVo implements Serializable {
    public String endCityCode;
    public String startCityCode;

    public String startDistrict;
    public String startDistrictCode;
    public String startLoc;

    public String endDistrict;
    public String endLoc;
}
