/*
 * Serializable bean holding a city code, a list of PersonDetail entries, a person count and a
 * validation time, with plain accessors and no checks. personCount is stored separately from data,
 * and nothing keeps it equal to the list's size.
 */
package cn.gartania.biz.common.DTO;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthenticationBean implements Serializable {
    /**
     * Left out when fastjson writes this bean as JSON, while Java serialization still keeps it.
     */
    @JSONField(serialize = false)
    private String cityCode;
    private ArrayList<PersonDetail> data;
    private int personCount;
    private long validateTime;

    public AuthenticationBean() {

    }

    public String getCityCode() {
        return cityCode;
    }

    public ArrayList<PersonDetail> getData() {
        return data;
    }

    public int getPersonCount() {
        return personCount;
    }

    public long getValidateTime() {
        return validateTime;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setData(ArrayList<PersonDetail> data) {
        this.data = data;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public void setValidateTime(long validateTime) {
        this.validateTime = validateTime;
    }
}
