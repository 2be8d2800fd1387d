/*
 * Collects the settings of one place search through setters that the search code reads back
 * through the getters. Every field starts at its Java default except the page size, which starts
 * at 20. The strategy and the child flag can be set, but no getter here returns them.
 */
package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * A place search: key words, the city, one page of results, and the point results are sorted from.
 */
public class CaocaoSearchQuery {

    private String searchKey;
    private String searchStrategy;
    private String searchCity;
    /**
     * 20 results a page unless setPageSize changes it; the value is not checked, so zero or a
     * negative number is stored as given.
     */
    private int pageSize = 20;
    private int pageNum;
    private boolean cityLimit;
    private boolean requireChild;
    private CaocaoLatLng location;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Kinds of place wanted; kept, but not sent with the search.
     */
    public void setSearchStrategy(String searchStrategy) {
        this.searchStrategy = searchStrategy;
    }

    public String getSearchCity() {
        return searchCity;
    }

    public void setSearchCity(String searchCity) {
        this.searchCity = searchCity;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * The setter name keeps its lower-case p, so callers must write setpageNum.
     */
    public void setpageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isCityLimit() {
        return cityLimit;
    }

    public void setIsCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public void setIsRequireChild(boolean requireChild) {
        this.requireChild = requireChild;
    }

    public CaocaoLatLng getLocation() {
        return location;
    }

    public void setLocation(CaocaoLatLng location) {
        this.location = location;
    }
}
