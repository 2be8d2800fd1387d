/*
 * Shows developers a three-item list dialog, and the tapped index picks the action. Item 0 opens
 * the environment screen, item 1 shows the tracking debugger, and any other item opens a second
 * dialog with the device id, version name and server URL.
 */
package dev.debug.panel;

import android.app.Activity;
import android.app.AlertDialog;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.env.ui.UXEnvModifyActivity;
import belvivo.sdk.track.debug.TrackDebugger;

/** The developers' panel: change the environment, show the tracking panel, see this device. */
public class DebugPanel {

    public static void open(final Activity activity) {
        String[] items = {"环境切换", "埋点面板", "设备信息"};
        // which is the index of the tapped item, so the branches must keep the order of items;
        // every index other than 0 and 1 falls through to the device dialog.
        new AlertDialog.Builder(activity).setTitle("调试面板").setItems(items, (dialog, which) -> {
            if (which == 0) {
                UXEnvModifyActivity.start(activity);
            } else if (which == 1) {
                TrackDebugger.getInstance().show();
            } else {
                new AlertDialog.Builder(activity).setTitle("设备信息")
                        .setMessage("设备：" + DeviceUtil.getDeviceId() + "\n版本：" + VersionUtils.getVersionName(activity)
                                + "\n服务器：" + UrlConfig.getUrl())
                        .setPositiveButton("确定", null).show();
            }
        }).show();
    }
}
