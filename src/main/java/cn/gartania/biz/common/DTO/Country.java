/*
 * Country entry for a list that is sorted and grouped by pinyin spelling: getLetter supplies the
 * index letter, and compareTo orders entries by spell. The fields mirror the keys in the sample
 * comment and have plain getters and setters.
 */
package cn.gartania.biz.common.DTO;

import android.text.TextUtils;

import cn.gartania.commom.DTO.FirstLetter;

import java.io.Serializable;

public class Country implements Serializable, Comparable<Country>, FirstLetter {

    /**
     * country_id : 726
     * country_code : 852
     * country_name_en : Hong Kong, China
     * country_name_cn : 中国香港
     * ab : HK
     * create_time : 20150305132029
     * spell : zhongguoxianggang
     */
    private int country_id;
    private String country_code;
    private String country_name_en;
    private String country_name_cn;
    private String ab;
    private String create_time;
    private String spell;

    /**
     * Optional override for the index letter; while it is empty, the letter comes from spell.
     */
    private String mLetter;

    /**
     * Returns 0 for every Country.
     */
    @Override public int getType() {
        return 0;
    }

    /**
     * An explicit mLetter wins. Otherwise the first character of spell is returned with its case
     * unchanged, e.g. spell zhongguoxianggang gives z, and an empty or null spell gives an empty
     * string.
     */
    @Override public String getLetter() {
        if (TextUtils.isEmpty(mLetter)) {
            return TextUtils.isEmpty(spell) ? "" : spell.charAt(0) + "";
        } else {
            return mLetter;
        }
    }

    public Country() {
    }

    public String getAb() {
        return ab;
    }

    public String getCountry_code() {
        return country_code;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getCountry_name_cn() {
        return country_name_cn;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSpell() {
        return spell;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setCountry_name_cn(String country_name_cn) {
        this.country_name_cn = country_name_cn;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLetter(String letter) {
        mLetter = letter;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    /**
     * Sets every field except mLetter, which stays null until setLetter is called.
     */
    public Country(int country_id, String country_code, String country_name_en, String country_name_cn, String ab,
                   String create_time, String spell) {
        this.country_id = country_id;
        this.country_code = country_code;
        this.country_name_en = country_name_en;
        this.country_name_cn = country_name_cn;
        this.ab = ab;
        this.create_time = create_time;
        this.spell = spell;
    }

    /**
     * Plain String comparison of spell, so it is case-sensitive and based on character codes. For
     * example, zhongguo sorts after aodaliya, but Zhongguo sorts before aodaliya because uppercase
     * codes come first.
     */
    @Override
    public int compareTo(Country another) {
        return this.spell.compareTo(another.getSpell());
    }
}
