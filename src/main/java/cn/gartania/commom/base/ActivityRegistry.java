package cn.gartania.commom.base;

import android.app.Activity;

import cn.gartania.commom.session.ActivityProvider;

import java.util.List;

/**
 * Static access to the registered ActivityProvider. Both getters return null until
 * setActivityProvider is called.
 */
public class ActivityRegistry {
    private static ActivityProvider activityProvider;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private static boolean enabled;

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

    /**
     * Whether no activity of the app is started, as AppActivityTracker counts them.
     */
    public static boolean isInBackground() {
        return AppActivityTracker.isInBackground();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setActivityProvider(ActivityProvider provider) {
        activityProvider = provider;
    }

    public static void setEnabled(boolean enabled) {
        ActivityRegistry.enabled = enabled;
    }
}
