/*
 * Plain serializable holder for one recovery instruction: an id, a client command, an update URL,
 * a handling type, patch and target versions, the named actions to run and two int display flags.
 * It has only getters and setters with no checks, so each reference field is null and each int is
 * 0 until it is set.
 */
package belvivo.sdk.recovery.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Keeps the class and its members from being stripped or renamed when the app is shrunk, which
 * matters to any code that reaches the fields by reflection.
 */
@Keep
public class RecoveryInfoData implements Serializable {
    /**
     * 修复 id
     */
    private String recoveryId;

    /**
     * 客户端命令
     */
    private int cmd;
    /**
     * 更新地址
     */
    private String updateUrl;
    /**
     * 处理类型
     */
    private int handleType;
    /**
     * 补丁版本
     */
    private String patchVersion;
    /**
     * 动作列表，例`[hotFix,materialUpdate,configurationUpdate,cachedDataDelete]`
     */
    private ArrayList<String> actions;
    /**
     * 是否展示小程序按钮
     */
    private int showMiniProgramButton;
    /**
     * 是否展示应用更新按钮
     */
    private int showAppUpdate;
    /**
     * 需要修复的版本
     */
    private String pVersion;

    /**
     * Returns the stored list itself, so changes made by the caller show up here; entries are
     * action keys such as the RecoveryAction values.
     */
    public ArrayList<String> getActions() {
        return actions;
    }

    public int getCmd() {
        return cmd;
    }

    public int getHandleType() {
        return handleType;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public String getRecoveryId() {
        return recoveryId;
    }

    public int getShowAppUpdate() {
        return showAppUpdate;
    }

    public int getShowMiniProgramButton() {
        return showMiniProgramButton;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getpVersion() {
        return pVersion;
    }

    public void setActions(ArrayList<String> actions) {
        this.actions = actions;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public void setRecoveryId(String recoveryId) {
        this.recoveryId = recoveryId;
    }


    public void setShowAppUpdate(int showAppUpdate) {
        this.showAppUpdate = showAppUpdate;
    }

    public void setShowMiniProgramButton(int showMiniProgramButton) {
        this.showMiniProgramButton = showMiniProgramButton;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setpVersion(String pVersion) {
        this.pVersion = pVersion;
    }
}
