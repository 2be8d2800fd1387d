/*
 * Posts runnables, with or without a delay, to one static Handler bound to the main looper, and
 * cancels them. clearCallBack drops every pending callback and message on that shared handler,
 * whoever posted it.
 */
package com.belvivo.im.imui.util;

import android.os.Handler;
import android.os.Looper;

public class UiThread {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void runUI(Runnable runnable) {
        runUIDelayed(runnable, 0);
    }

    public static void runUIDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public static void clearCallBack() {
        handler.removeCallbacksAndMessages(null);
    }
    public static void removeCallback(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
