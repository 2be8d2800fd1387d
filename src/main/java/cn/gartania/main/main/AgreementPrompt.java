/*
 * Runs the updated-agreement prompt as one step of a popup sequence. onDispatch stores the
 * PopupTask and calls showAgreement, which finishes the step at once when isAgreementSigned finds
 * nothing to sign, and otherwise shows an AgreementUpdateDialog. Confirming saves the last
 * accepted version and finishes the step. Cancelling leads to an exit prompt whose "查看协议" button
 * reopens the dialog, so the step ends only by agreeing or by the process exiting. flowCallback
 * must be set by onDispatch before either show method runs.
 */
package cn.gartania.main.main;

import android.app.Activity;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.RouteHelper;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.popup.PopupTask;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.MainThreadUtil;
import cn.gartania.main.dialog.AgreementUpdateDialog;
import cn.gartania.main.dto.AgreementVersion;
import cn.gartania.main.util.AgreementPrefs;

import java.lang.ref.WeakReference;

/**
 * 描述：用户协议管理
 */
public class AgreementPrompt implements PopupTask.Callback {

    /**
     * Held weakly so the prompt does not keep the activity alive; once it is cleared, the step is
     * finished instead of showing anything.
     */
    private WeakReference<Activity> activityRef;
    private AgreementVersion agreementVersion;
    private PopupTask flowCallback;

    public AgreementPrompt(MainActivity activity, AgreementVersion agreementVersion) {
        this.activityRef = new WeakReference<>(activity);
        this.agreementVersion = agreementVersion;
    }

    private void showExitDialog() {
        if (activityRef.get() == null) {
            flowCallback.finish();
            return;
        }

        Tracker.track("F200013");
        DialogUtils.showConfirm(activityRef.get(), "您需要同意更新后的隐私协议才能继续使用示例应用",
                null, "退出应用", "查看协议", false, false, false,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onLeftClick() {
                        // Ends the whole process, so flowCallback is never finished on this path.
                        System.exit(0);
                        return super.onLeftClick();
                    }

                    @Override
                    public boolean onRightClick() {
                        // Reopening the agreement dialog goes through MainThreadUtil.post rather
                        // than being called inline from the click handler.
                        MainThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                showAgreement();
                            }
                        });
                        return true;
                    }
                });
    }

    @Override
    public void onDispatch(PopupTask callback) {
        flowCallback = callback;
        showAgreement();
    }

    /**
     * Reports true, meaning "skip the prompt", when the activity is gone or no agreement data
     * arrived. It also has a side effect: when no re-signing is needed it persists the last
     * accepted version. For example, with isNeedResign false and lastAcceptVersion 3, it stores
     * "3" and returns true.
     */
    public boolean isAgreementSigned() {
        if (activityRef.get() == null) {
            return true;
        }

        if (agreementVersion == null || agreementVersion.getSimpShowDTO() == null) {
            // 没有获取到协议信息
            return true;
        }

        if (!agreementVersion.isNeedResign()) {
            // 无需重新签署时保存最新已接受的协议版本
            AgreementPrefs.setAgreementVersion(agreementVersion.getSimpShowDTO().getLastAcceptVersion() + "");
        }

        return !agreementVersion.isNeedResign();
    }

    public void showAgreement() {
        if (isAgreementSigned()) {
            flowCallback.finish();
            return;
        }

        AgreementUpdateDialog agreementUpdateDialog = new AgreementUpdateDialog(activityRef.get());
        agreementUpdateDialog.setCallback(new AgreementUpdateDialog.Listener() {
            @Override
            public void onConfirm() {
                agreementUpdateDialog.dismiss();
                // The version is saved as a string through concatenation with "", matching the
                // write in isAgreementSigned.
                AgreementPrefs.setAgreementVersion(agreementVersion.getSimpShowDTO().getLastAcceptVersion() + "");
                flowCallback.finish();
                Tracker.track("J161213");
            }

            @Override
            public void onCancel() {
                agreementUpdateDialog.dismiss();
                showExitDialog();
            }

            @Override
            public void onLook() {
                // Opens the agreement page under the base URL without closing the dialog or
                // finishing the step.
                RouteHelper.routeFromApp(ApiConfig.getBaseUrl() + "offical/basic/secret");
            }
        });
        agreementUpdateDialog.setTexts(agreementVersion.getSimpShowDTO().getContentTitle(), agreementVersion.getSimpShowDTO().getSimpleContent());
        agreementUpdateDialog.show();
    }
}
