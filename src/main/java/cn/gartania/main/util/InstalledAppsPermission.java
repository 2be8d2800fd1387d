/*
 * Asks once for the installed-apps permission, which is defined by a device OEM, and then
 * continues through a callback. The request is skipped when the runtime check is off, when a
 * request was already recorded, when the activity is missing or destroyed, or when a rationale
 * would be shown. In each of those cases, and after the user answers, Callback.onComplete lets the
 * caller go on. PermissionRecord stores whether a request was made, so the dialog is not shown
 * again.
 */
package cn.gartania.main.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import belvivo.sdk.log.Logger;
import belvivo.sdk.permission.PermissionHelper;
import belvivo.sdk.permission.callback.SimpleCallback;
import belvivo.sdk.permission.util.PermissionRecord;

import cn.gartania.main.R;

public class InstalledAppsPermission {
    /**
     * The caller's flow always goes on through callback. On the skip paths onComplete is called
     * immediately; otherwise it is called later from onFail or onSuccess.
     */
    public static void requestPermission(Context context, Activity activity, @NonNull Callback callback) {
        if (isPermissionHandled(context)) {
            Logger.i("GetInstalledAppsUtils", "getInstalledAppsPermissionAction has checked");
            callback.onComplete();
        } else if (activity == null) {
            Logger.i("GetInstalledAppsUtils", "getInstalledAppsPermissionAction activity is null, next action");
            callback.onComplete();
        } else if (activity.isDestroyed()) {
            Logger.i("GetInstalledAppsUtils", "getInstalledAppsPermissionAction activity is destroyed, next action");
            callback.onComplete();
        } else {
            // If Android would show a rationale, the request is treated as already seen and the
            // code moves on without prompting.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "com.android.permission.GET_INSTALLED_APPS")) {
                Logger.i("GetInstalledAppsUtils", "getInstalledAppsPermissionAction permission rationale, next action");
                callback.onComplete();
            } else {
                Logger.i("GetInstalledAppsUtils", "getInstalledAppsPermissionAction start request permission");
                // setRequired(false) marks the permission as optional, and the tip string is shown
                // alongside the request.
                PermissionHelper.with(activity).permissions("com.android.permission.GET_INSTALLED_APPS")
                        .setRequired(false)
                        .setTip(context.getString(R.string.home_get_installed_apps_permission_tip))
                        .request(new SimpleCallback() {
                            @Override
                            public void onFail() {
                                Logger.i("GetInstalledAppsUtils", "getInstalledAppsPermissionAction request permission onFail");
                                // Recording the check in each outcome makes isPermissionHandled
                                // return true next time, so the user is asked only once.
                                PermissionRecord.markChecked(context, "com.android.permission.GET_INSTALLED_APPS");
                                callback.onComplete();
                            }

                            @Override
                            public void onFinish() {
                                // onFinish records the check but does not call onComplete, so the
                                // caller hears only once, from onFail or onSuccess.
                                super.onFinish();
                                PermissionRecord.markChecked(context, "com.android.permission.GET_INSTALLED_APPS");
                            }

                            @Override
                            public void onSuccess() {
                                Logger.i("GetInstalledAppsUtils", "getInstalledAppsPermissionAction request permission onSuccess");
                                PermissionRecord.markChecked(context, "com.android.permission.GET_INSTALLED_APPS");
                                callback.onComplete();
                            }
                        });
            }

        }
    }

    /**
     * Returns true, meaning there is nothing to ask, when the feature is off or already recorded.
     * Any Throwable also counts as handled, so an error never blocks the caller.
     */
    private static boolean isPermissionHandled(Context context) {
        try {
            if (!isRuntimePermissionEnabled(context)) {
                Logger.i("GetInstalledAppsUtils", "runtime permission not enable");
                return true;
            }
            return PermissionRecord.isChecked(context, "com.android.permission.GET_INSTALLED_APPS");
        } catch (Throwable throwable) {
            Logger.i("GetInstalledAppsUtils", "permission throwable: " + throwable.getMessage());
            return true;
        }
    }

    private static boolean isRuntimePermissionEnabled(Context context) {
        // Below API 30 (Android 11) the method returns false, so isPermissionHandled skips the
        // request.
        if (Build.VERSION.SDK_INT < 30) {
            return false;
        } else if (context == null) {
            return false;
        } else {
            // Reads an integer from the secure settings, with 0 as the default, and only the value
            // 1 enables the runtime permission.
            boolean enable = Settings.Secure.getInt(context.getContentResolver(), "oem_installed_apps_runtime_permission_enable", 0) == 1;
            return enable;
        }
    }

    /**
     * Single continuation hook that tells the caller the permission step is over, whatever its
     * outcome.
     */
    public interface Callback {
        void onComplete();
    }
}
