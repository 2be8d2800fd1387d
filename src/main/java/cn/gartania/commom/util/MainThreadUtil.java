/*
 * Queues runnables on a Handler bound to the main looper, so they run on the UI thread; post is
 * postDelayed with no delay.
 */
package cn.gartania.commom.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable run) {
        postDelayed(run, 0);
    }

    public static void postDelayed(Runnable run, long delay) {
        mainHandler.postDelayed(run, delay);
    }
}
