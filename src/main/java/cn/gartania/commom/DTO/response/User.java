/*
 * Holds a user's id, phone, name and request token, plus a list of companies, each a nested
 * CompanyListBean. It only stores what its setters receive and checks none of it.
 */
package cn.gartania.commom.DTO.response;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    private long id;
    private String phone;
    private String name;
    /**
     * The token is kept exactly as given; this class neither checks nor refreshes it.
     */
    private String reqToken;
    /**
     * This is null until setCompanyList is called. The setter stores the given list itself and the
     * getter returns that same list, so a change made through either shows in both.
     */
    private List<CompanyListBean> companyList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReqToken() {
        return reqToken;
    }

    public void setReqToken(String reqToken) {
        this.reqToken = reqToken;
    }

    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyListBean> companyList) {
        this.companyList = companyList;
    }

    /**
     * The class is static nested, so it holds no reference to a User. It must implement
     * Serializable itself for a User to serialize together with its company list.
     */
    public static class CompanyListBean implements Serializable {
        private long id;
        private String name;
        private String cityCode;
        private String cityName;
        /**
         * An int code stored as given. This class defines no constants for its values, and it
         * reads as 0 until set.
         */
        private int roleType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }
    }
}
