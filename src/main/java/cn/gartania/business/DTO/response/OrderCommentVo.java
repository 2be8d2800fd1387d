/*
 * getCallBean copies companyReason into comment and driverRemark into remark.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class OrderCommentVo implements Serializable {
    public String companyReason;
    public String driverRemark;
}
