/*
 * Popup step that hands the permission request to InstalledAppsPermission, passing the app context
 * and the weakly held activity. The step finishes when its Callback reports completion, whatever
 * the outcome.
 */
package cn.gartania.main.main;

import android.app.Activity;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.commom.popup.PopupTask;
import cn.gartania.main.util.InstalledAppsPermission;

import java.lang.ref.WeakReference;

public class LocationPermissionCheck implements PopupTask.Callback{

    private final WeakReference<Activity> activityRef;
    private PopupTask flowCallback;

    public LocationPermissionCheck(MainActivity activity) {
        activityRef=new WeakReference<>(activity);
    }

    @Override
    public void onDispatch(PopupTask callback) {
        this.flowCallback=callback;
        InstalledAppsPermission.requestPermission(CommonUtil.getContext(), activityRef.get(), new InstalledAppsPermission.Callback() {
            @Override
            public void onComplete() {
                flowCallback.finish();
            }
        });
    }

}
