/*
 * Checks whether another package is installed and opens a URI through a view intent; both methods
 * report failure as false rather than throwing.
 */
package cn.gartania.business.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppLaunchUtil {
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // Any error from the lookup, including a package that is not found, is caught and
                // leaves the result false.
                if (context.getPackageManager().getPackageInfo(packageName, 32) != null) {
                    installed = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return installed;
    }

    public static boolean openUri(Activity activity, String uri) {
        if (activity == null) {
            return false;
        }
        try {
            // The new-task flag lets the target open in its own task; a failure such as no
            // activity handling the URI is caught and returned as false.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
