/*
 * Tracks the app's activities through one set of lifecycle callbacks per Application. It holds the
 * most recently created or resumed activity weakly, and counts started activities to decide
 * foreground state. When that count rises from zero, every registered callback hears
 * changeToForeground; when it falls back to zero, each hears changeToBackground. CommonUtil.init
 * calls register. The public getters first call CommonUtil.peekContext, which can trigger that
 * registration before they read any state.
 */
package belvivo.sdk.basis.tool.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/** Follows the activities of the app: the one on top, and whether any is started. */
public class ActivityStateMonitor {

    public interface ActivityStateChangeCallback {
        void changeToForeground();

        void changeToBackground();
    }

    /**
     * CopyOnWriteArrayList lets callbacks be added or removed while a notice is iterating over
     * them.
     */
    private static final CopyOnWriteArrayList<ActivityStateChangeCallback> callbacks = new CopyOnWriteArrayList<>();
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static int started;
    private static Application registered;

    static synchronized void register(Application app) {
        // The same Application returns early, so its lifecycle callbacks are not added twice. A
        // different Application resets the count and the current activity.
        if (registered == app) {
            return;
        }
        registered = app;
        started = 0;
        current = new WeakReference<>(null);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // This is a post-increment, so only the 0 to 1 start sends the foreground notice.
                // For example, a second activity starting on top moves the count from 1 to 2
                // silently.
                if (started++ == 0) {
                    for (ActivityStateChangeCallback c : callbacks) {
                        c.changeToForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going negative when a stop arrives whose start
                // came before registration.
                if (started > 0 && --started == 0) {
                    for (ActivityStateChangeCallback c : callbacks) {
                        c.changeToBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // This clears only when the destroyed activity is the one held, so destroying a
                // background activity keeps the top one.
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }

    public static Activity getCurrentActivity() {
        CommonUtil.peekContext();
        return current.get();
    }

    public static boolean isAppOnForeground() {
        CommonUtil.peekContext();
        return started > 0;
    }

    public static void addActivityStateChangeCallback(ActivityStateChangeCallback callback) {
        CommonUtil.peekContext();
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeActivityStateChangeCallback(ActivityStateChangeCallback callback) {
        callbacks.remove(callback);
    }
}
