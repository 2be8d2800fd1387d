/*
 * Bundles one car-type entry with a main and a sub estimated price in a mutable Serializable
 * holder whose setters store references and whose getters return them unchanged; @Keep keeps the
 * class and its members from being removed by code shrinking.
 */
package cn.gartania.business.DTO.confirm;

import androidx.annotation.Keep;

import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.EstimatePrice;

import java.io.Serializable;

@Keep
public class CarTypeEstimatePrice implements Serializable {

    /**
     * All three fields stay null until their setters run.
     */
    private CarType.BizsBean carType;
    private EstimatePrice estimatePrice;
    private EstimatePrice subEstimatePrice;

    public CarType.BizsBean getCarType() {
        return carType;
    }

    public EstimatePrice getEstimatePrice() {
        return estimatePrice;
    }

    public EstimatePrice getSubEstimatePrice() {
        return subEstimatePrice;
    }

    public void setCarType(CarType.BizsBean carType) {
        this.carType = carType;
    }

    public void setEstimatePrice(EstimatePrice estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setSubEstimatePrice(EstimatePrice subEstimatePrice) {
        this.subEstimatePrice = subEstimatePrice;
    }

}
