/*
 * Holds an ArrayList of CompanyOpenCityDTO; the getter returns the stored list itself, which is
 * null until set.
 */
package cn.gartania.company.dto;

import java.util.ArrayList;

public class CompanyOpenCityListDTO {
    public ArrayList<CompanyOpenCityDTO> getCityCodeVos() {
        return cityCodeVos;
    }

    public void setCityCodeVos(ArrayList<CompanyOpenCityDTO> cityCodeVos) {
        this.cityCodeVos = cityCodeVos;
    }

    private ArrayList<CompanyOpenCityDTO>cityCodeVos;
}
