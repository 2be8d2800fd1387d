/*
 * Guards a one-time fine location request with a stored home permission flag, and reports that
 * same flag as whether the request has happened. The flag is set before the request starts. A
 * second call therefore returns without asking again or invoking its callback, even while the
 * first request is still open or after a denial.
 */
package cn.gartania.business.helper;

import android.app.Activity;

import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.SimpleCallback;

import cn.gartania.biz.common.AppConfigPrefs;

public class PermissionHelper {

    public interface OnFinishCallback {
        void onFinish();
    }

    /**
     * Returns the stored flag, which is true from the moment the first request begins; nothing
     * here clears it.
     */
    public static boolean isLocationRequesting() {
        return AppConfigPrefs.isHomePermission();
    }

    // Requests the fine location permission at most once, as tracked by the home permission flag
    public static void requestLocationPermission(Activity activity, final OnFinishCallback finishCallback) {
        if (AppConfigPrefs.isHomePermission()) {
            return;
        }
        AppConfigPrefs.setHomePermission(true);
        // The permission tip is turned off. The caller's callback, if given, runs only from
        // onFinish; onSuccess does nothing and onFail only defers to the base class.
        PermissionRequest.with(activity).permission("android.permission.ACCESS_FINE_LOCATION").setShowTip(false).request(new SimpleCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                OnFinishCallback onFinishCallback = finishCallback;
                if (onFinishCallback != null) {
                    onFinishCallback.onFinish();
                }
            }
        });
    }
}
