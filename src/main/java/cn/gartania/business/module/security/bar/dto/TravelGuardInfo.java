/*
 * Plain serializable bean for the travel-guard section of the safety screen: a title, two
 * description texts and two integer fields for the display state and for the scene shown while
 * guarding is off.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TravelGuardInfo implements Serializable {
    /**
     * 描述
     */
    private String desc;

    /**
     * 安行守护是否展示
     */
    private int displayStatus;

    /**
     * 未开启守护安全中心界面展示场景
     */
    private int notGuardedSafeScene;

    /**
     * 描述
     */
    private String statusDisplayDesc;

    /**
     * 标题
     */
    private String title;

    public String getDesc() {
        return desc;
    }

    /**
     * Returns 0 if the field was never set.
     */
    public int getDisplayStatus() {
        return displayStatus;
    }

    /**
     * Like displayStatus, this reads 0 when unset, and 0 is also an ordinary value, so a missing
     * value and zero look the same.
     */
    public int getNotGuardedSafeScene() {
        return notGuardedSafeScene;
    }

    public String getStatusDisplayDesc() {
        return statusDisplayDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setNotGuardedSafeScene(int notGuardedSafeScene) {
        this.notGuardedSafeScene = notGuardedSafeScene;
    }

    public void setStatusDisplayDesc(String statusDisplayDesc) {
        this.statusDisplayDesc = statusDisplayDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
