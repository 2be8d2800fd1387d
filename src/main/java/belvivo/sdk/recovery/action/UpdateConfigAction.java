/*
 * Recovery step that asks the registered RecoveryManager listener to refresh the configuration;
 * with no listener it only logs and returns.
 */
package belvivo.sdk.recovery.action;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.util.RecoveryLog;

import java.util.Objects;

/**
 * @description:    更新配置中心
 */
public class UpdateConfigAction implements RecoveryActionHandler {
    @Override
    public void execute() {
        RecoveryLog.log("开始执行更新配置中心");
        if (Objects.isNull(RecoveryManager.getListener())) {
            return;
        }
        RecoveryManager.getListener().onUpdateConfig();
    }
}
