package cn.gartania.commom.session;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.gartania.commom.DTO.response.User;

/**
 * 当前用户 Session 信息
 *
 */
public interface UserSession {
    /**
     * 是否登录
     *
     * @param isLogin 是否登录
     */
    void setLogin(boolean isLogin);
    /**
     * Stores the push registration id that getPushId below returns.
     */
    void setPushId(String pushId);
    /**
     * 是否登录
     *
     * @return 登录标志
     */
    boolean isLogin();
    /**
     * 更新用户信息
     *
     * @param user 用户信息
     */
    void setUser(User user);
    /**
     * 修改当前城市code
     *
     * @param code city code
     */
    void setCityCode(String code);
    /**
     * 获取当前城市code
     *
     * @return city code
     */
    String getCityCode();
    /**
     * 更新当前地址
     *
     * @param address 地址信息
     */
    void setAddress(CaocaoAddressInfo address);
    /**
     * 获取当前地址
     *
     * @return 当前地址
     */
    CaocaoAddressInfo getAddress();

    /**
     * The contract does not say whether this can be null before setPushId is called.
     */
    String getPushId();
}
