/*
 * Names the current process and tells whether it is the app's main process, whose name equals the
 * package name. killSelf ends the process.
 */
package belvivo.sdk.basis.tool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {
        // From API 28 the name comes straight from Application.getProcessName. On older systems,
        // or when that name is empty, it falls back to scanning running processes for this pid. If
        // nothing matches, the result is "", which makes isMainProcess false.
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (name != null && !name.isEmpty()) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    public static void killSelf() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
