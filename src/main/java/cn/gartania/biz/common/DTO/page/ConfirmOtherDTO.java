/*
 * Serializable holder of booker details, remark-page flag, service types, user info,
 * enterprise-driver choice and cost centre, with no logic; acceptCPDriver is a boxed Integer and
 * may be null.
 */
package cn.gartania.biz.common.DTO.page;

import cn.gartania.biz.common.DTO.response.OrderCostList;

import java.io.Serializable;

public class ConfirmOtherDTO implements Serializable {
    /**
     * 约车人姓名
     */
    public String whoName;
    /**
     * 约车人手机号
     */
    public String whoTel;
    /**
     * 是否显示备注页
     */
    public boolean showRemarkPage;
    /**
     * 服务类型
     */
    public String serviceTypes;
    /**
     * 用户信息
     */
    public String userInfos;
    /**
     * 是否接受企业司机
     */
    public Integer acceptCPDriver;
    /**
     * 费用中心
     */
    public OrderCostList mCostCenter;
}
