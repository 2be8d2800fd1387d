/*
 * Carries a start and an end city code as strings through plain getters and setters; neither is
 * validated, and both stay null until set.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class StartEndCityCode implements Serializable {
    private String endCityCode;
    private String startCityCode;

    public String getEndCityCode() {
        return endCityCode;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }
}
