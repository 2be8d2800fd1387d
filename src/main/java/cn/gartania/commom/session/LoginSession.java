package cn.gartania.commom.session;

import cn.gartania.commom.DTO.response.RoleInfo;

/**
 * 当前用户 Session 信息
 *
 */
public interface LoginSession {
    /**
     * 是否 实名认证
     *
     * @return 用户信息实名认证通过
     */
    boolean hasNoCompany();

    /**
     * 是否 vip
     *
     * @return vip flag
     */
    boolean isAdmin();

    /**
     * 获取 手机号码
     *
     * @return phone number
     */
    String getCompanyCityCode();

    /**
     * 获取 头像
     *
     * @return avatar
     */
    String getCompanyCityName();

    /**
     * 获取 昵称
     *
     * @return nickname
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
     * 获取 access key
     *
     * @return user access key
     */
    String getPhone();

    /**
     * 是否 商务用户
     *
     * @return is business user
     */
    boolean isManager();

    /**
     * 设置 roleInfo
     *
     * @param roleInfo role info
     */
    void setRoleInfo(RoleInfo roleInfo);

    /**
     * 获取 companyId
     *
     * @return companyId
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
