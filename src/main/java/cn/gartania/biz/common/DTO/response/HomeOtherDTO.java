/*
 * Holds eleven public fields with no accessors, so callers read and write them directly; the int
 * constants NORMAL to FLY run from 0 to 3.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class HomeOtherDTO implements Serializable {
    public static final int NORMAL = 0;
    public static final int NO_CLICK = 1;
    public static final int TRAIN = 2;
    public static final int FLY = 3;

    /**
     * An unset startAddressType or endAddressType reads 0, which is the same value as NORMAL.
     */
    public int startAddressType;
    public int endAddressType;
    public String approvalId;
    public String cityCode;
    public String cityName;
    public String travelCityDetailId;
    public double lat;
    public double lng;
    public long preRuleReceiptId;
    public long travelRuleId;
    public long travelCreateTime;
}
