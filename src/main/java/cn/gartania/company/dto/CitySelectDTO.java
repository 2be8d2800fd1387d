/*
 * Serializable pair of a CompanyOpenCityDTO and a selection flag; the flag starts false and the
 * city model stays null until its setter is called.
 */
package cn.gartania.company.dto;

import java.io.Serializable;

public class CitySelectDTO implements Serializable {
    private CompanyOpenCityDTO mCityModel;

    public CompanyOpenCityDTO getCityModel() {
        return mCityModel;
    }

    public void setCityModel(CompanyOpenCityDTO mCityModel) {
        this.mCityModel = mCityModel;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect;
}
