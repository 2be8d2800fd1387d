package cn.belvivo.runtimechecker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

public class DebugChecker {

    /**
     * 判断是否应用是否为开发版本(包括 是否有调试标识 和 是否有连接调试器)
     * @param context 上下文
     * @return true:debug false:release
     */
    public static boolean isDebuggable(Context context) {
        // Either signal is enough, so a release build with a debugger attached still reports true.
        return hasDebugFlag(context) || isDebuggerConnected();
    }

    /**
     * 根据应用的 ApplicationInfo flag来判断是否为开发版
     *
     * @param context 上下文
     * @return true:开发版 false:正式版
     */
    private static boolean hasDebugFlag(Context context) {
        // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute at install time and does
        // not change while the app runs.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 判断是否有debugger连接进来
     *
     * @return true 表示调试状态、false表示非调试状态
     */
    private static boolean isDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }
}
