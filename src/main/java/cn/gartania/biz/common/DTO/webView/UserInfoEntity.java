/*
 * Built once through its five-argument constructor, which fixes userId, userName, phone, cityCode
 * and token. Those five have getters but no setters, so they cannot change afterwards. appVersion
 * and companyNo stay null until their setters run. The class does not implement Serializable.
 */
package cn.gartania.biz.common.DTO.webView;

/**
 * The user data answered to an H5 page's nativeGetUserInfo call.
 */
public class UserInfoEntity {
    private String userId;
    private String userName;
    private String phone;
    private String cityCode;
    private String token;
    private String appVersion;
    private String companyNo;

    /**
     * Arguments are stored as given, so a null passed in comes back from the matching getter.
     */
    public UserInfoEntity(String userId, String userName, String phone, String cityCode, String token) {
        this.userId = userId;
        this.userName = userName;
        this.phone = phone;
        this.cityCode = cityCode;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getToken() {
        return token;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }
}
