/*
 * Serializable membership status for a user. It carries an identity type plus counts, amounts,
 * flags, URLs and scroll-bar texts that are taken as supplied, with no checks, derivation or
 * defaults beyond Java's zero, false and null. CompanyUserIdentity holds it beside LevelVipDetail,
 * and the class constants name the expected identity-type values.
 */
package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VipDetail implements Serializable {
    /**
     * These constants are the values meant for userIdentityType. The setter never checks against
     * them, so getUserIdentityType can return any int, including the negative WAS_SUPER_USER.
     */
    public static final int NORMAL_USER = 0; // 普通用户
    public static final int VIP_USER = 1; // vip用户
    public static final int SUPER_USER = 2; // 超级用户
    public static final int WAS_SUPER_USER = -2; // 曾经是超级用户

    private boolean canBuySupVip; // 是否可以购买超级秘钥，true：可以，false：不可以
    /**
     * This long has no range check and reads 0 when the source leaves it out.
     */
    private long canReceiveMari;
    private int effectDays; // 会员剩余天数
    private int equityCount; // 可用权益数量
    private long expireTime; // 过期时间
    /**
     * Both amounts are plain longs with no unit or conversion applied here, so any display
     * formatting is left to the caller.
     */
    private long highestSaveAmount;// 最高节省金额
    private String indexUrl; // 权益落地页url
    private long mariBalance; // 当前秘力值
    /**
     * The getter returns this same list, not a copy, and returns null when nothing was set.
     */
    private List<String> scrollBarContents; // 滚动栏文案
    /**
     * Both display flags default to false, so a missing value hides the related UI element.
     */
    private boolean  showTotalSaveAmount;// 是否展示共节省金额, true：展示
    private boolean showWillExpire; // 是否展示会员将过期, true：展示
    private String targetUrl; // 落地页跳转url
    private long totalSaveAmount;// 累计节省金额
    private int userIdentityType; //   0：用户不是vip也不是超级用户  1：用户是vip 2：用户是超级用户





    public long getCanReceiveMari() {
        return canReceiveMari;
    }

    public int getEffectDays() {
        return effectDays;
    }

    public int getEquityCount() {
        return equityCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getHighestSaveAmount() {
        return highestSaveAmount;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public long getMariBalance() {
        return mariBalance;
    }

    public List<String> getScrollBarContents() {
        return scrollBarContents;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getTotalSaveAmount() {
        return totalSaveAmount;
    }

    /**
     * Returns the raw stored int. It is 0 (NORMAL_USER) when never set, because 0 is Java's
     * default for the field.
     */
    public int getUserIdentityType() {
        return userIdentityType;
    }

    public boolean isCanBuySupVip() {
        return canBuySupVip;
    }

    public boolean isShowTotalSaveAmount() {
        return showTotalSaveAmount;
    }

    public boolean isShowWillExpire() {
        return showWillExpire;
    }

    public void setCanBuySupVip(boolean canBuySupVip) {
        this.canBuySupVip = canBuySupVip;
    }

    public void setCanReceiveMari(long canReceiveMari) {
        this.canReceiveMari = canReceiveMari;
    }

    public void setEffectDays(int effectDays) {
        this.effectDays = effectDays;
    }

    public void setEquityCount(int equityCount) {
        this.equityCount = equityCount;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setHighestSaveAmount(long highestSaveAmount) {
        this.highestSaveAmount = highestSaveAmount;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public void setMariBalance(long mariBalance) {
        this.mariBalance = mariBalance;
    }

    public void setScrollBarContents(List<String> scrollBarContents) {
        this.scrollBarContents = scrollBarContents;
    }

    public void setShowTotalSaveAmount(boolean showTotalSaveAmount) {
        this.showTotalSaveAmount = showTotalSaveAmount;
    }

    public void setShowWillExpire(boolean showWillExpire) {
        this.showWillExpire = showWillExpire;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTotalSaveAmount(long totalSaveAmount) {
        this.totalSaveAmount = totalSaveAmount;
    }

    public void setUserIdentityType(int userIdentityType) {
        this.userIdentityType = userIdentityType;
    }
}
