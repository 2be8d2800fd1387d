/*
 * Serializable public-field record of an order's base data, read by ReCallOrderInfoVo.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class OrderBaseVo implements Serializable {

    public long orderNo;
    public long companyNo;
    /**
     * Copied to CallBean.payType. There the value 3 selects order type 1 unless a customer rule
     * overrides it.
     */
    public int owner;
    /**
     * 1-即刻，2-预约单
     */
    public int orderType;
    /**
     * 规则ID
     */
    public long ruleId;
    public long customerNo;
    public String remark;
    public long costId; //成本中心
    public String costName;
    public int situationId;  //业务id
    public String situationName;//业务
    /**
     * 用车时间
     */
    public long useTime;
    /**
     * getOtherDTO maps this to 1 or 0 for ConfirmOtherDTO.acceptCPDriver.
     */
    public boolean acceptCPDriver;
    /**
     * 仅限表示司机方面的，VIP，VIP_EX 等
     */
    public String chooseDriverType;

}
