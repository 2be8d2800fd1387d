/*
 * Recovery step that asks the registered RecoveryManager listener to update materials; with no
 * listener it only logs and returns.
 */
package belvivo.sdk.recovery.action;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.util.RecoveryLog;

import java.util.Objects;

/**
 * @description:    更新物料
 */
public class UpdateMaterialAction implements RecoveryActionHandler {
    @Override
    public void execute() {
        RecoveryLog.log("开始执行更新物料");
        if (Objects.isNull(RecoveryManager.getListener())) {
            return;
        }
        RecoveryManager.getListener().onUpdateMaterial();
    }
}
