/*
 * Sends error and verbose log calls through a replaceable delegate, and skips them when that
 * delegate is null. The default delegate writes to Android's Log. It applies String.format only
 * when arguments are given, so a message with no arguments is logged unchanged even if it contains
 * '%'.
 */
package belvivo.sdk.blackbox.log;

import android.util.Log;

/*
 * 日志打印
 */
public class Logger {
    public interface LogDelegate {
        void e(String tag, String message, Object... args);

        void v(String tag, String message, Object... args);
    }

    /**
     * Calls String.format only when args is non-empty, so passing no arguments never triggers
     * format parsing.
     */
    private static LogDelegate defaultLogger = new LogDelegate() {
        @Override
        public void e(String tag, String message, Object... args) {
            if (args == null || args.length == 0) {
                Log.e(tag, message);
            } else {
                Log.e(tag, String.format(message, args));
            }
        }

        @Override
        public void v(String tag, String message, Object... args) {
            if (args == null || args.length == 0) {
                Log.v(tag, message);
            } else {
                Log.v(tag, String.format(message, args));
            }
        }
    };

    private static LogDelegate logger = defaultLogger;

    public static void error(String tag, String message, Object... args) {
        if (logger != null) {
            logger.e(tag, message, args);
        }
    }

    public static void verbose(String tag, String message, Object... args) {
        if (logger != null) {
            logger.v(tag, message, args);
        }
    }
}
