/*
 * Holds whoName and whoTel. getOtherDTO copies them only when whoTel differs from
 * UserManager.getPhone() and the rule allows it.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class OrderCustomerVo implements Serializable {
    public String whoName;
    public String whoTel;
}
