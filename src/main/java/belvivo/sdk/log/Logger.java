/*
 * Funnels every public level method into write. write filters by level and prints to logcat at
 * once. When a context is available, it also formats a timestamped line and queues it on a single
 * daemon thread, which appends it to the file of the day the message was logged. Both date formats
 * are guarded by one lock because SimpleDateFormat is not thread-safe. The single writer thread
 * keeps the lines in call order and keeps the disk work off the caller's thread.
 */
package belvivo.sdk.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one log core of the SDKs: every form writes through android.util.Log and appends the line to
 * the day's .xlog file under files/xlog, which LogManager uploads.
 */
public class Logger {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * With one thread, appends never interleave and lines land in the order they were queued. As a
     * daemon it does not keep the process alive, so lines still queued at exit may be lost.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "xlog-writer");
        t.setDaemon(true);
        return t;
    });
    /**
     * Starts true, so debug lines are kept until setDebugMode(false) is called.
     */
    private static volatile boolean debugMode = true;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void log(String msg) {
        write(Log.INFO, "UXLog", msg, null);
    }

    public static void print(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void report(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    /** The folder of the .xlog files, or null before the SDK has a context. */
    public static File logDir(Context context) {
        return context == null ? null : new File(context.getFilesDir(), "xlog");
    }

    /** The name of the file of one day, e.g. "ux_20240501.xlog". */
    public static String fileName(Date day) {
        synchronized (DAY) {
            return "ux_" + DAY.format(day) + ".xlog";
        }
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        // With debug mode off only INFO, WARN and ERROR pass; DEBUG and VERBOSE lines are dropped
        // from both logcat and the file.
        if (priority < Log.INFO && !debugMode) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (tr != null) {
            StringWriter sw = new StringWriter();
            tr.printStackTrace(new PrintWriter(sw));
            text = text + '\n' + sw;
        }
        Log.println(priority, tag == null ? "UXLog" : tag, text);
        // Without a context there is no data folder, so the line goes to logcat only.
        final Context context = belvivo.sdk.basis.tool.utils.CommonUtil.peekContext();
        if (context == null) {
            return;
        }
        // The time is taken here, not in the writer, so a line queued just before midnight still
        // goes to that day's file.
        final Date now = new Date();
        final String line;
        synchronized (DAY) {
            // The level letter is found by its offset from VERBOSE: ERROR is 6 and VERBOSE is 2,
            // so index 4 gives 'E', and DEBUG gives 'D'.
            line = TIME.format(now) + ' ' + "VDIWE".charAt(Math.max(0, priority - Log.VERBOSE)) + '/' + tag + ": " + text + '\n';
        }
        WRITER.execute(() -> {
            // a line that can't be written (no folder, or a context that has no data folder) is dropped
            try {
                File dir = logDir(context);
                if (dir.isDirectory() || dir.mkdirs()) {
                    try (FileWriter out = new FileWriter(new File(dir, fileName(now)), true)) {
                        out.write(line);
                    }
                }
            } catch (Exception ignored) {
            }
        });
    }
}
