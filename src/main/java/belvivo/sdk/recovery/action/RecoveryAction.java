/*
 * Lists the recovery steps, each paired with a string key such as hotFix for HOTFIX, the same keys
 * shown in the action list comment of RecoveryInfoData; getValue returns that key.
 */
package belvivo.sdk.recovery.action;

import java.io.Serializable;

public enum RecoveryAction implements Serializable {
    /**
     * 热修复
     */
    HOTFIX("hotFix"),
    /**
     * 物料更新
     */
    MATERIAL_UPDATE("materialUpdate"),
    /**
     * 配置中心更新
     */
    CONFIGURATION_UPDATE("configurationUpdate"),
    /**
     * 缓存数据删除
     */
    CACHEDDATA_DELETE("cachedDataDelete");

    private String value;

    RecoveryAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
