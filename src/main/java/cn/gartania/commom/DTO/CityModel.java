/*
 * Holds one city's codes, names, pinyin forms and coordinates, and gives a letter-grouped list its
 * index letter and row type through FirstLetter. copyTwo2One overwrites one instance in place from
 * another.
 */
package cn.gartania.commom.DTO;

import java.io.Serializable;

/**
 * A city of the city lists. As a row of the letter-indexed list it is of type 5 and sorts under
 * the first letter of its pinyin.
 */
public class CityModel implements FirstLetter, Serializable {
    private String cityCode;
    private String cityName;
    private String adCode;
    private String acronyms;
    private String pinyin;
    private double latitude;
    private double longitude;
    /**
     * Rows start as type 5; setType changes that, and copyTwo2One carries the type across.
     */
    private int type = 5;

    /**
     * Copies every field of source into target.
     */
    public static void copyTwo2One(CityModel target, CityModel source) {
        // Both arguments must be non-null. All fields are strings or primitives, so this
        // field-by-field copy leaves nothing shared that could change later.
        target.cityCode = source.cityCode;
        target.cityName = source.cityName;
        target.adCode = source.adCode;
        target.acronyms = source.acronyms;
        target.pinyin = source.pinyin;
        target.latitude = source.latitude;
        target.longitude = source.longitude;
        target.type = source.type;
    }

    @Override
    public String getLetter() {
        // Takes the upper-cased first character of pinyin: "beijing" gives "B", and a null or
        // empty pinyin gives "#".
        return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAcronyms() {
        return acronyms;
    }

    public void setAcronyms(String acronyms) {
        this.acronyms = acronyms;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
