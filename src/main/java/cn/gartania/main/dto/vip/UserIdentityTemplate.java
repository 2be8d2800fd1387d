/*
 * Serializable pairing of display customisation (CustomExtend) with level detail (LevelVipDetail);
 * UserIdentityTemplateData wraps it under a data field, and either part may be null.
 */
package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserIdentityTemplate implements Serializable {
    private CustomExtend customExtend;
    private LevelVipDetail levelVipDetail;

    public CustomExtend getCustomExtend() {
        return customExtend;
    }

    public LevelVipDetail getLevelVipDetail() {
        return levelVipDetail;
    }

    public void setCustomExtend(CustomExtend customExtend) {
        this.customExtend = customExtend;
    }

    public void setLevelVipDetail(LevelVipDetail levelVipDetail) {
        this.levelVipDetail = levelVipDetail;
    }
}
