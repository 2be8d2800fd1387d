/*
 * Popup step that ends at once when the activity is gone or a network is connected. Otherwise it
 * shows a confirm dialog saying no network is connected. Both buttons finish the step, and the
 * right one also opens the system Settings screen.
 */
package cn.gartania.main.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.popup.PopupTask;
import cn.gartania.commom.util.GpsAndNetWorkUtils;

import java.lang.ref.WeakReference;

public class NetworkCheck implements PopupTask.Callback {

    private WeakReference<Activity> activityRef;
    private Dialog networkDialog;

    public NetworkCheck(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDispatch(PopupTask callback) {
        Activity context = activityRef.get();
        if (context == null) {
            callback.finish();
            return;
        }

        if (GpsAndNetWorkUtils.isNetworkConnected(context)) {
            callback.finish();
            return;
        }

        networkDialog = DialogUtils.showConfirm(context, "未连接网络，请检查WIFI或数据是否打开"
                , null, "取消", "确定", false, false, false,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onLeftClick() {
                        callback.finish();
                        return super.onLeftClick();
                    }

                    @Override
                    public boolean onRightClick() {
                        callback.finish();
                        // The step is finished before Settings opens, so the sequence moves on
                        // whether or not the user restores the connection.
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        return true;
                    }
                });
    }
}
