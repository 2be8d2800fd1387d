/*
 * Wraps android.util.Log behind one global DEBUG switch, which is off by default, so every method
 * writes nothing until DEBUG is set to true. Overloads that take a tag log under PREFIX followed
 * directly by that tag. Overloads without a tag build one from the call stack through getTAG. The
 * three-argument i and w also require the caller's enableLog flag.
 */
package com.belvivo.im.debug;

import androidx.annotation.NonNull;
import android.util.Log;

public class IMLogUtil {
    public static final String TIME_FLAG = "0327 19:24";
    /**
     * Can be changed at runtime; the default already ends with a space, so the tag Chat logs as
     * IMLog Chat.
     */
    public static String PREFIX = "IMLog ";
    /**
     * Read on every call, so changing it takes effect at once for later log calls and for the
     * debug toast and exception helpers that check it.
     */
    public static boolean DEBUG = false;

    @Deprecated
    public static void v(@NonNull String msg) {
        if (DEBUG) {
            // Each message-only call creates a Throwable and walks its stack trace, which costs
            // more than the tagged overloads.
            Log.v(getTAG(), msg);
        }
    }

    @Deprecated
    public static void v(@NonNull String tag, @NonNull String msg) {
        if (DEBUG) {
            Log.v(PREFIX + tag, msg);
        }
    }

    @Deprecated
    public static void d(@NonNull String msg) {
        if (DEBUG) {
            Log.d(getTAG(), msg);
        }
    }

    @Deprecated
    public static void d(@NonNull String tag, @NonNull String msg) {
        if (DEBUG) {
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void i(@NonNull String msg) {
        if (DEBUG) {
            Log.i(getTAG(), msg);
        }
    }

    public static void i(@NonNull String tag, @NonNull String msg) {
        if (DEBUG) {
            Log.i(PREFIX + tag, msg);
        }
    }

    public static void i(boolean enableLog, @NonNull String tag, @NonNull String msg) {
        if (enableLog && DEBUG) {
            Log.i(PREFIX + tag, msg);
        }
    }

    public static void w(@NonNull String msg) {
        if (DEBUG) {
            Log.w(getTAG(), msg);
        }
    }

    public static void w(@NonNull String tag, @NonNull String msg) {
        if (DEBUG) {
            Log.w(PREFIX + tag, msg);
        }
    }

    public static void w(boolean enableLog, @NonNull String tag, @NonNull String msg) {
        if (enableLog && DEBUG) {
            Log.w(PREFIX + tag, msg);
        }
    }

    public static void e(@NonNull String msg) {
        if (DEBUG) {
            Log.e(getTAG(), msg);
        }
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        if (DEBUG) {
            Log.e(PREFIX + tag, msg);
        }
    }

    public static void wtf(@NonNull String msg) {
        if (DEBUG) {
            Log.wtf(getTAG(), msg);
        }
    }

    public static void wtf(@NonNull String tag, @NonNull String msg) {
        if (DEBUG) {
            Log.wtf(PREFIX + tag, msg);
        }
    }

    /**
     * Walks the stack from the innermost frame and uses the first frame whose class name contains
     * "cn.belvivo.pay" but not "LogUtils". It appends the simple class name, method and line.
     * If no frame matches, the tag is only PREFIX plus a space.
     */
    private static String getTAG() {
        StringBuilder tag = new StringBuilder();
        // Build the callingClass and the methodLine(the line of code that called
        // this method)
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        // With the default PREFIX, the tag begins with IMLog followed by two spaces.
        tag.append(PREFIX + " ");

        StringBuilder caller = new StringBuilder();

        for (StackTraceElement ste : stackTrace) {
            // Cleared and refilled for each frame so that indexOf checks only the current class
            // name.
            caller.delete(0, caller.length());
            caller.append(ste.getClassName());

            if (caller.indexOf("cn.belvivo.pay") < 0) {
                continue;
            }

            if (!caller.toString().contains("LogUtils")) {
                // Keeps only the text after the last dot, so a.b.Foo becomes Foo and a nested
                // class keeps its $ part.
                caller = new StringBuilder(
                        caller.subSequence(caller.lastIndexOf(".") + 1, caller.length()));

                tag.append(caller).append(" ");
                tag.append(ste.getMethodName() + "()");
                tag.append(" " + ste.getLineNumber() + " ");
                break;
            }
        }
        return tag.toString();
    }

}
