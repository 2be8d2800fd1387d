/*
 * Holds a scenario's usage rules: service time periods, balance limits, permanent cities, a
 * fixed-address limit, a location list and two int switches, each with a plain getter and setter
 * and no checks. Maps and lists are stored and returned as the same references, so a caller that
 * changes a returned collection changes the one held here.
 */
package cn.gartania.business.DTO.response;

import cn.gartania.biz.common.DTO.response.FixedAddress;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SituationRuler {

    /** 服务时段 */
    private Map<String, List<String>> timePeriods;
    /**
     * Both keys and values are strings, so any numeric limit has to be parsed by whoever reads it.
     */
    private Map<String, String> balanceLimits;
    private List<PermanentCityListBean> permanentCityList;
    private FixedAddress upmsRuleAddressLimitDto;
    private List<String> locations;
    /**
     * Stored as an int rather than a boolean, so an unset value reads 0, which means off.
     */
    private int useCarCityLimit; // '是否开启平台城市用车限制：0-否，1-是'
    /**
     * Same 0/1 convention. Values other than 0 and 1 are passed through unchanged, with nothing
     * here rejecting them.
     */
    private int allowCrossCityFlag;//是否允许跨城： 1-是，0-否

    public int getAllowCrossCityFlag() {
        return allowCrossCityFlag;
    }

    public Map<String, String> getBalanceLimits() {
        return balanceLimits;
    }

    public List<String> getLocations() {
        return locations;
    }

    public List<PermanentCityListBean> getPermanentCityList() {
        return permanentCityList;
    }

    public Map<String, List<String>> getTimePeriods() {
        return timePeriods;
    }

    public FixedAddress getUpmsRuleAddressLimitDto() {
        return upmsRuleAddressLimitDto;
    }

    public int getUseCarCityLimit() {
        return useCarCityLimit;
    }

    public void setAllowCrossCityFlag(int allowCrossCityFlag) {
        this.allowCrossCityFlag = allowCrossCityFlag;
    }

    public void setBalanceLimits(Map<String, String> balanceLimits) {
        this.balanceLimits = balanceLimits;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

    public void setPermanentCityList(List<PermanentCityListBean> permanentCityList) {
        this.permanentCityList = permanentCityList;
    }

    public void setTimePeriods(Map<String, List<String>> timePeriods) {
        this.timePeriods = timePeriods;
    }

    public void setUpmsRuleAddressLimitDto(FixedAddress upmsRuleAddressLimitDto) {
        this.upmsRuleAddressLimitDto = upmsRuleAddressLimitDto;
    }

    public void setUseCarCityLimit(int useCarCityLimit) {
        this.useCarCityLimit = useCarCityLimit;
    }

    /**
     * Static nested and Serializable, so a single city entry can be passed on by itself. It holds
     * a name and a code as strings.
     */
    public static class PermanentCityListBean implements Serializable {

        private String cityName;
        private String cityCode;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

}
