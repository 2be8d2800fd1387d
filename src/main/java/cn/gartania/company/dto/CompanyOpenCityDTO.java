/*
 * Serializable value holding a city's name and telCode as plain strings; both start null and the
 * accessors store and return them unchanged.
 */
package cn.gartania.company.dto;

import java.io.Serializable;

public class CompanyOpenCityDTO implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    private String telCode;
}
