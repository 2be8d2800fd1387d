/*
 * Reads this app's version name and code from its PackageInfo. When the lookup fails or the name
 * is missing, "" and 0 are returned instead.
 */
package belvivo.sdk.basis.tool.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionUtils {

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        // This reads the int versionCode field, which is deprecated from API 28.
        return info == null ? 0 : info.versionCode;
    }
}
