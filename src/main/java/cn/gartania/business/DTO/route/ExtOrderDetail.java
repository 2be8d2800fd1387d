package cn.gartania.business.DTO.route;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Pairs a location object with a region object of a different type. Both stay null until set.
 */
@Keep
public class ExtOrderDetail implements Serializable {
    private ExtLocation orderLocationDTO;
    private ExlLoc orderRegionDTO;

    public ExtLocation getOrderLocationDTO() {
        return orderLocationDTO;
    }

    public ExlLoc getOrderRegionDTO() {
        return orderRegionDTO;
    }

    public void setOrderLocationDTO(ExtLocation orderLocationDTO) {
        this.orderLocationDTO = orderLocationDTO;
    }

    public void setOrderRegionDTO(ExlLoc orderRegionDTO) {
        this.orderRegionDTO = orderRegionDTO;
    }
}
