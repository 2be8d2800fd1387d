package com.belvivo.im.log;

import android.util.Log;

import com.belvivo.im.ImAppInfo;

/**
 * The chat SDK's log: every form goes to one core that writes to the Android log while the app
 * asks for logs (ImAppInfo.setDebugMode) or {@link #isDebug} is on. isDebug, the SDK's own debug
 * switch, also makes throwInDebug turn a misuse into an exception.
 */
public final class ImLogger {
    private static final String PREFIX = "IMLog ";
    private static final String DEFAULT_TAG = "IM";

    public static boolean isDebug = false;

    private ImLogger() {
    }

    private static void write(int priority, String tag, String msg, Throwable t) {
        if (!isDebug && !ImAppInfo.isDebugMode()) {
            return;
        }
        String text = String.valueOf(msg);
        if (t != null) {
            text += '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, PREFIX + tag, text);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void print(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void logError(String title, String msg) {
        e(title, msg);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    /**
     * A misuse of the SDK: thrown while debugging, only logged otherwise.
     */
    public static void throwInDebug(String msg) {
        e(DEFAULT_TAG, msg);
        if (isDebug) {
            throw new RuntimeException(msg);
        }
    }
}
