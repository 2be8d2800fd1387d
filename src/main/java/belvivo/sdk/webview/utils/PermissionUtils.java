/*
 * Checks a list of Android permissions, requests only those not yet granted, and reports the
 * outcome through PermissionCallback.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;

import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.permission.callback.PermissionResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 权限工具
 */
public class PermissionUtils {

    public interface PermissionCallback {

        void hasPermissions();

        void permissionsNotComplete(List<String> permissions, boolean canRequest);
    }

    public static void checkNecessaryPermission(Activity mContext, List<String> permissions,
            PermissionCallback callback) {
        // A null or empty list counts as fully granted and calls hasPermissions at once.
        if (permissions == null || permissions.size() == 0) {
            callback.hasPermissions();
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Grant state is checked on the application context; if every permission is already
            // granted, no request is made.
            if (!PermissionManager.isGranted(mContext.getApplicationContext(), permission)) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() == 0) {
            callback.hasPermissions();
            return;
        }

        PermissionManager.with(mContext).permissions(deniedPermissions).request(new PermissionResultCallback() {
            @Override
            public void hasPermission(List<String> list, boolean b) {
                // hasPermissions is forwarded only when the flag is true; with a false flag this
                // callback reports nothing.
                if (b) {
                    callback.hasPermissions();
                }
            }

            @Override
            public void noPermission(List<String> list, boolean b) {
                // The list and flag from the manager pass through unchanged as
                // permissionsNotComplete's permissions and canRequest.
                callback.permissionsNotComplete(list, b);
            }
        });
    }
}
