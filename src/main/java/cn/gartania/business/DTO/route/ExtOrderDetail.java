/*
 * Serializable pairing of an ExtLocation with an OrderRegionVo, reached through
 * ExtBizData.getOrderDetail(). Both fields stay null until set.
 */
package cn.gartania.business.DTO.route;

import androidx.annotation.Keep;

import cn.gartania.business.DTO.response.OrderRegionVo;

import java.io.Serializable;

@Keep
public class ExtOrderDetail implements Serializable {
    /**
     * Field names end in DTO although their types are ExtLocation and OrderRegionVo. The getters
     * hand back the stored references themselves.
     */
    private ExtLocation orderLocationDTO;
    private OrderRegionVo orderRegionDTO;

    public ExtLocation getOrderLocationDTO() {
        return orderLocationDTO;
    }

    public OrderRegionVo getOrderRegionDTO() {
        return orderRegionDTO;
    }

    public void setOrderLocationDTO(ExtLocation orderLocationDTO) {
        this.orderLocationDTO = orderLocationDTO;
    }

    public void setOrderRegionDTO(OrderRegionVo orderRegionDTO) {
        this.orderRegionDTO = orderRegionDTO;
    }
}
