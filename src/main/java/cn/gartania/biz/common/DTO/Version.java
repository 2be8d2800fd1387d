/*
 * Serializable update notice: a title, a log text, a download URL, a build number, and the
 * forceUpdate and updateOne flags. All of these are plain values that are never checked.
 */
package cn.gartania.biz.common.DTO;

import java.io.Serializable;

public class Version implements Serializable {
    private String updateTitle;
    private String updateLog;
    private String updateUrl;
    /**
     * An int that is 0 until set; comparing it with the installed build is left to the caller.
     */
    private int buildVersion;
    /**
     * Both flags are false until set, so a notice built without them is not forced.
     */
    private boolean forceUpdate;
    private boolean updateOne;

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    /**
     * The is-prefixed getters map to the bean properties "forceUpdate" and "updateOne" under the
     * JavaBeans naming rule.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isUpdateOne() {
        return updateOne;
    }

    public void setUpdateOne(boolean updateOne) {
        this.updateOne = updateOne;
    }
}
