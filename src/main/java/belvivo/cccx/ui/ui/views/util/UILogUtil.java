/*
 * Wraps android.util.Log and puts PREFIX before every tag. Info, warn and error always log, while
 * debug, verbose and wtf log only when DEBUG is true. Both fields are public and mutable, so
 * changing them affects every later call.
 */
package belvivo.cccx.ui.ui.views.util;

import android.util.Log;

public class UILogUtil {
    public static String PREFIX = "UILog ";
    public static boolean DEBUG = false;

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.d(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void v(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.v(PREFIX + tag, msg);
    }

    public static void wtf(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.wtf(PREFIX + tag, msg);
    }
}
