/*
 * Represents the hot-city block as a single FirstLetter row of type 4, the code CityListAdapter
 * maps to its nested grid layout. Its label comes from string resources through the global
 * context.
 */
package cn.gartania.business.module.country;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.DTO.FirstLetter;

import java.util.ArrayList;

/**
 * 热门城市
 */
public class HotCityGroup implements FirstLetter {

    private ArrayList<CityModel> cities = new ArrayList<>();

    public HotCityGroup() {
    }

    /**
     * Returns the stored list itself, so cities the caller adds show up in the group.
     */
    public ArrayList<CityModel> getCities() {
        return cities;
    }

    @Override
    public String getLetter() {
        return CommonUtil.getContext().getString(cn.gartania.business.R.string.hot_city);
    }

    @Override
    public int getType() {
        return 4;
    }
}
