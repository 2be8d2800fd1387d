/*
 * Serializable bundle the waiting page is built from: the order sent, its call-car response, guide
 * and callback strings, start and end addresses, order and pay types, guest name and phone, and
 * the pre-rule receipt id; fields are assigned directly.
 */
package cn.gartania.biz.common.DTO.page;

import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.biz.common.DTO.response.CallCar;

import java.io.Serializable;

public class WaitingPageData implements Serializable{
    /**
     * 发单来源
     */
    public int sourceType;

    /**
     * 等待页面构建的所有数据
     */
    public CallOrderDTO mCallOrderDTO;
    public CallCar mCallCar;
    public String guide_areaIndex;
    public String guide_routeName;
    public String guide_ruleId;
    public String appCallBackInfo;
    /**
     * 起终点地址
     */
    public String startAddress;
    public String endAddress;
    public LocationInfo mStart;
    public int mOrderType;
    public static final int TYPE_CALL = 1;
    public int mPayType;

    /**
     * 客人姓名和手机号
     */
    public String name;
    public String phone;
    public long preRuleReceiptId;


}
