/*
 * Static access to the app's live activities and its debug switch. The activity lookups go through
 * an ActivityProvider that must first be set with setActivityProvider; until then both return
 * null.
 */
package cn.gartania.commom.base;

import android.app.Activity;

import cn.gartania.commom.session.ActivityProvider;

import java.util.List;

public class ActivityRegistry {
    private static ActivityProvider activityProvider;
    /**
     * The app's debug switch, which the Application sets from its debuggable flag; off until set.
     */
    private static boolean debug;

    public static List<Activity> getActivities() {
        ActivityProvider provider = activityProvider;
        if (provider == null) {
            return null;
        }
        return provider.getActivities();
    }

    public static Activity getTopActivity() {
        ActivityProvider provider = activityProvider;
        if (provider == null) {
            return null;
        }
        return provider.getTopActivity();
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Reads the same flag as isDebug.
     */
    public static boolean isEnabled() {
        return debug;
    }

    /**
     * Replaces any provider set before; null turns the lookups back to returning null.
     */
    public static void setActivityProvider(ActivityProvider provider) {
        activityProvider = provider;
    }

    public static void setDebug(boolean debug) {
        ActivityRegistry.debug = debug;
    }
}
