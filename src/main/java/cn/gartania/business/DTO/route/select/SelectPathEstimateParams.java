/*
 * Serializable parameter bag for estimating a chosen path. It carries a path id, an encrypted
 * code, a distance in km, an estimated time and a highway fee. The setters store each value
 * unchanged, with no validation.
 */
package cn.gartania.business.DTO.route.select;

import java.io.Serializable;

public class SelectPathEstimateParams implements Serializable {
    //加密code
    private String encryptCode;
    //预估公里数
    private double estimateKm;
    //预估时长
    private int estimateTime;
    //高速费
    private int highSpeedFee;
    //路径id
    private String pathId;

    public String getEncryptCode() {
        return encryptCode;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public int getHighSpeedFee() {
        return highSpeedFee;
    }

    public String getPathId() {
        return pathId;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    /**
     * estimateKm is a double while estimateTime and highSpeedFee are ints, so only the distance
     * can hold a fractional value. For example, 12.5 km stays 12.5.
     */
    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setHighSpeedFee(int highSpeedFee) {
        this.highSpeedFee = highSpeedFee;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }
}
