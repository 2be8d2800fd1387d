/*
 * Serializable aggregate of order parts. ReCallOrderInfoVo reads the location, region and comment
 * parts without null checks, so those must be present.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class OrderDetailVo implements Serializable {

    public OrderBaseVo orderBaseVo;
    /**
     * 位置表
     */
    public OrderLocationVo orderLocationVo;
    /**
     * 行政区号
     */
    public OrderRegionVo orderRegionVo;
    public OrderCommentVo orderCommentVo;

    public OrderAddExtVo orderAddExtVo;
    /**
     * 可能为空的值
     * */
    public OrderCustomerVo orderCustomerVo;

}
