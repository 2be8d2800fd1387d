/*
 * Opens a downloaded APK with the system's package installer by sharing it as a content URI from
 * the app's file provider.
 */
package cn.belvivo.update.install;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Hands a downloaded APK to the system installer, through the app's file provider. */
public class ApkInstaller {

    public static void install(File apkFile, Activity activity) {
        // A null file, a missing file or a directory is ignored silently.
        if (apkFile == null || !apkFile.isFile()) {
            return;
        }
        // The authority is the package name plus ".cameraprovider". The manifest must declare a
        // provider with that authority and a path covering the file, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".cameraprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the URI; NEW_TASK starts it in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
