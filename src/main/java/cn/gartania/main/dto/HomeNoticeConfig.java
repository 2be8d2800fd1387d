/*
 * Holds six strings about one notice, including its online and offline times, through plain
 * getters and setters.
 */
package cn.gartania.main.dto;

public class HomeNoticeConfig {

    /**
     * Every field is a String that stays null until its setter runs.
     */
    private String labelContent;
    /**
     * Both times are stored as strings exactly as given. Nothing here parses or compares them, so
     * their format and order are left to the caller.
     */
    private String offlineTime;
    private String onlineTime;
    private String remark;
    private String scenceId;
    private String scenceName;

    public String getLabelContent() {
        return this.labelContent;
    }

    public String getOfflineTime() {
        return this.offlineTime;
    }

    public String getOnlineTime() {
        return this.onlineTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getScenceId() {
        return this.scenceId;
    }

    public String getScenceName() {
        return this.scenceName;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScenceId(String scenceId) {
        this.scenceId = scenceId;
    }

    public void setScenceName(String scenceName) {
        this.scenceName = scenceName;
    }

}
