package belvivo.sdk.basis.tool.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the application context of the SDKs: the process's current Application, or what init()
 * was given while there is none. The Application calls init() first so that ActivityStateMonitor
 * sees the first activity.
 */
public class CommonUtil {

    @SuppressLint("StaticFieldLeak")
    private static volatile Context context;
    private static java.lang.reflect.Method currentApplication;

    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        if (context == app) {
            return;
        }
        context = app;
        if (app instanceof Application) {
            ActivityStateMonitor.register((Application) app);
        }
    }

    public static Context getContext() {
        Context c = peekContext();
        if (c == null) {
            throw new IllegalStateException("no application context yet");
        }
        return c;
    }

    /** The context (the process's current Application when there is one), or null before it. */
    public static Context peekContext() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Object app = currentApplication.invoke(null);
            if (app != null && app != context) {
                init((Application) app);
            }
        } catch (Throwable ignored) {
        }
        return context;
    }
}
