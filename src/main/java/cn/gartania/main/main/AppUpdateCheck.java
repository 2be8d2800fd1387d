/*
 * Offers an app update as a popup step and drives the download and install. onDispatch skips the
 * step when there is no version or no activity; otherwise showUpdateDialog opens the offer.
 * Confirming gets the UpdateDownloader and calls startDownload, which shows a loading view and
 * writes percentages into its TextView. A finished download launches the installer and a status
 * dialog; a failed one shows the status dialog with a retry. dismissUpdate finishes the step and
 * clears the download state, and the listeners check updateDialog for null so that callbacks
 * arriving after that are dropped.
 */
package cn.gartania.main.main;

import android.app.Activity;
import android.widget.TextView;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.Version;
import cn.gartania.commom.popup.PopupTask;
import cn.gartania.main.dialog.UpdateDialogManager;
import cn.gartania.main.download.UpdateDownloader;
import cn.gartania.main.util.AgreementPrefs;
import cn.belvivo.update.install.ApkInstaller;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 描述：app更新弹窗提示
 */
public class AppUpdateCheck implements PopupTask.Callback {

    private WeakReference<Activity> activityRef;

    private UpdateDialogManager updateDialog;

    private UpdateDownloader updateDownloader;
    /**
     * TextView returned by showLoading; each progress callback writes into it, and it is null
     * after dismissUpdate.
     */
    private TextView progressText;
    private String downloadUrl;
    private Version updateVersion;

    public AppUpdateCheck(MainActivity activity, Version updateVersion) {
        this.activityRef = new WeakReference<>(activity);
        this.updateVersion = updateVersion;
    }

    /**
     * Needs updateDownloader and downloadUrl, which are set on the confirm path of
     * showUpdateDialog; a retry from the status dialog reuses both.
     */
    private void startDownload(final Activity activity, final boolean force, final PopupTask callback) {
        progressText = updateDialog.showLoading(activity);
        updateDownloader.download(downloadUrl, new UpdateDownloader.DownloadListener() {

            @Override
            public void onProgress(int percent, long max, long progress) {
                if (progressText == null) {
                    return;
                }

                // For example, percent 42 shows "下载进度：42%".
                progressText.setText("下载进度：" + percent + "%");
            }

            @Override
            public void onFinished(File apkFile) {
                // A null updateDialog means dismissUpdate already ran, so a late finish is
                // ignored.
                if (updateDialog == null) {
                    return;
                }
                // The installer is launched right away; the success status dialog that follows
                // lets the user launch it again.
                ApkInstaller.install(apkFile, activity);
                updateDialog.dismissAll();
                showInstallDialog(activity, force, true, apkFile, callback);
            }

            @Override
            public void onDownloadFailed() {
                if (updateDialog == null) {
                    return;
                }
                showInstallDialog(activity, force, false, null, callback);
            }
        });
    }

    /**
     * With success true, confirm reinstalls from apkFile and returns false. With success false,
     * confirm restarts the download with the same force flag and returns true. Exit ends the step
     * in both cases.
     */
    private void showInstallDialog(final Activity activity, final boolean force, final boolean success, final File apkFile, final PopupTask callback) {
        updateDialog.showUpdateStatusDialog(activity, force, success, new UpdateDialogManager.UpdateListener() {
            @Override
            public boolean onConfirm() {
                if (success) {
                    ApkInstaller.install(apkFile, activity);
                    return false;
                }
                startDownload(activity, force, callback);
                return true;
            }

            @Override
            public void onExit() {
                dismissUpdate(callback);
            }
        });
    }

    @Override
    public void onDispatch(PopupTask callback) {
        if (updateVersion == null) {
            callback.finish();
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            callback.finish();
            return;
        }

        showUpdateDialog(activity, updateVersion, callback);
    }

    /**
     * Finishes the step first, then dismisses any dialogs and nulls the download fields that the
     * listener guards check.
     */
    public void dismissUpdate(PopupTask callback) {
        callback.finish();
        if (updateDialog != null) {
            updateDialog.dismissAll();
        }
        updateDialog = null;
        downloadUrl = null;
        updateDownloader = null;
        progressText = null;
    }

    public void showUpdateDialog(final Activity activity, final Version version, final PopupTask callback) {
        // Captured here for startDownload to use when the user confirms.
        downloadUrl = version.getUpdateUrl();
        Tracker.trackWithExtra("F200009", "");
        updateDialog = new UpdateDialogManager();
        updateDialog.showUpdateDialog(activity, version.isForceUpdate(), version.getUpdateTitle(), version.getUpdateLog(), new UpdateDialogManager.UpdateListener() {
            @Override
            public boolean onConfirm() {
                updateDownloader = UpdateDownloader.getInstance(activity);
                startDownload(activity, version.isForceUpdate(), callback);
                return true;
            }

            @Override
            public void onExit() {
                dismissUpdate(callback);
                // Only when isUpdateOne is set is the build version recorded through
                // AgreementPrefs.setBuildVersion on exit; confirming records nothing.
                if (version.isUpdateOne()) {
                    AgreementPrefs.setBuildVersion(version.getBuildVersion());
                }
            }
        });
    }
}
