/*
 * Recovery step that asks the registered RecoveryManager listener to pull a patch; with no
 * listener it only logs and returns.
 */
package belvivo.sdk.recovery.action;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.util.RecoveryLog;

import java.util.Objects;

/**
 * @description:    拉取补丁
 */
public class PullPatchAction implements RecoveryActionHandler {
    @Override
    public void execute() {
        RecoveryLog.log("开始执行拉取补丁");
        if (Objects.isNull(RecoveryManager.getListener())) {
            return;
        }
        RecoveryManager.getListener().onPullPatch();
    }
}
