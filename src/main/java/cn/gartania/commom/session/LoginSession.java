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
    boolean isRealNameAuth();

    /**
     * 是否 vip
     *
     * @return vip flag
     */
    boolean isVip();

    /**
     * 获取 手机号码
     *
     * @return phone number
     */
    String getPhone2();

    /**
     * 获取 头像
     *
     * @return avatar
     */
    String getAvatar();

    /**
     * 获取 昵称
     *
     * @return nickname
     */
    String getNickname();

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
    String getAccessKey();

    /**
     * 是否 商务用户
     *
     * @return is business user
     */
    boolean isBusinessUser();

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
    String getCompanyId();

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
     * Unlike the other members, this has no documented meaning. What counts as a valid role is
     * left to the implementation, alongside setRoleInfo and getRoleInfo.
     */
    boolean isRoleValid();
}
