package cn.gartania.company.dto;

import java.io.Serializable;

/**
 * A dispatch city of an employee, as picked in CompanyCityFragment and sent as permanentCities
 * (a JSON list of these).
 */
public class CompanyCityDTO implements Serializable {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
