/*
 * Serializable holder that pairs a user's level-based membership detail with their membership
 * status detail. It only stores and returns the two objects given to it, and both stay null until
 * they are set.
 */
package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CompanyUserIdentity implements Serializable {
    private LevelVipDetail levelVipDetail;
    private VipDetail vipDetail;

    public LevelVipDetail getLevelVipDetail() {
        return levelVipDetail;
    }

    public VipDetail getVipDetail() {
        return vipDetail;
    }

    public void setLevelVipDetail(LevelVipDetail levelVipDetail) {
        this.levelVipDetail = levelVipDetail;
    }

    public void setVipDetail(VipDetail vipDetail) {
        this.vipDetail = vipDetail;
    }
}
