/*
 * Serializable carrier for two strings that ReCallOrderInfoVo.getOtherDTO copies into
 * ConfirmOtherDTO.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class OrderAddExtVo implements Serializable {
    public String serviceTypes;
    public String userInfos;
}
