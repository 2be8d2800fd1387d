package cn.gartania.commom.session;

import cn.gartania.commom.DTO.response.RoleInfo;

/**
 * 当前用户 Session 信息
 *
 */
public interface LoginSession {
    /**
     * 是否 没有企业
     *
     * @return 未存用户或用户没有企业
     */
    boolean hasNoCompany();

    /**
     * 是否 管理员
     *
     * @return admin flag
     */
    boolean isAdmin();

    /**
     * 获取 企业城市code
     *
     * @return company city code
     */
    String getCompanyCityCode();

    /**
     * 获取 企业城市名称
     *
     * @return company city name
     */
    String getCompanyCityName();

    /**
     * 获取 企业编号
     *
     * @return company no
     */
    String getCompanyNo();

    /**
     * 获取 姓名
     *
     * @return name
     */
    String getName();

    /**
     * 获取 用户id
     *
     * @return user id
     */
    String getId();

    /**
     * 获取 手机号码
     *
     * @return phone number
     */
    String getPhone();

    /**
     * 是否 管理人员
     *
     * @return is manager
     */
    boolean isManager();

    /**
     * 设置 roleInfo
     *
     * @param roleInfo role info
     */
    void setRoleInfo(RoleInfo roleInfo);

    /**
     * 获取 企业名称
     *
     * @return company name
     */
    String getCompanyName();

    /**
     * 获取 RoleInfo
     *
     * @return RoleInfo
     */
    RoleInfo getRoleInfo();

    /**
     * 获取 token
     * @return token
     */
    String getToken();

    /**
     * True when no user is stored.
     */
    boolean isLoggedOut();
}
