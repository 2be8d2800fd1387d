/*
 * Tracks every activity of the process and whether the app is in the foreground, as the
 * Application's lifecycle callbacks. Created activities join a static list in creation order and
 * leave it when destroyed; that list gives the stack and the top activity that ActivityProvider
 * callers read. A static count of started activities turns the first start into a foreground
 * switch and the last stop into a background switch. Each switch logs, tracks an event and tells
 * every registered AppStateListener. All state is static, so every instance shares it.
 */
package cn.gartania.commom.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.Tracker;

import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.session.ActivityProvider;
import cn.gartania.commom.util.AppUtil;
import cn.gartania.commom.util.UserManager;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppActivityTracker implements Application.ActivityLifecycleCallbacks, ActivityProvider {
    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means background. Going from
     * activity A to B starts B before A stops, so the count goes 1, 2, 1 and no background switch
     * fires.
     */
    private static int startedCount;
    private static LinkedList<Activity> activities = new LinkedList<>();
    private static CopyOnWriteArrayList<AppStateListener> appStateListeners = new CopyOnWriteArrayList<>();

    /**
     * Each instance registers one more callback; both directions reload skins for the current user
     * and city.
     */
    public AppActivityTracker() {
        ActivityStateMonitor.addActivityStateChangeCallback(new ActivityStateMonitor.ActivityStateChangeCallback() {
            @Override
            public void changeToBackground() {
                UXSkin.loadSkins(UserManager.getUserId(), LocationHelper.getCityCode(), null);
            }

            @Override
            public void changeToForeground() {
                UXSkin.loadSkins(UserManager.getUserId(), LocationHelper.getCityCode(), null);
            }
        });
    }

    public static void addListener(AppStateListener listener) {
        if (listener != null) {
            CopyOnWriteArrayList<AppStateListener> listeners = appStateListeners;
            if (listeners != null) {
                listeners.add(listener);
            }
        }
    }

    public static void finishAll() {
        // Only asks each activity to finish; the list empties later as onActivityDestroyed removes
        // them.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public static LinkedList<Activity> getActivityStack() {
        return activities;
    }

    public static boolean isInBackground() {
        return startedCount <= 0;
    }

    public static void removeListener(AppStateListener listener) {
        if (listener != null) {
            CopyOnWriteArrayList<AppStateListener> listeners = appStateListeners;
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public List<Activity> getActivities() {
        return activities;
    }

    @Override
    public Activity getTopActivity() {
        // The last entry is the most recently created activity still alive, not necessarily the
        // one on screen.
        if (activities.size() == 0) {
            return null;
        }
        return activities.getLast();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.e("BusinessLog", "\u6253\u5f00\u65b0\u754c\u9762" + activity.getClass().getName());
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Listeners hear of the foreground before the count rises, so isInBackground still answers
        // true while they run.
        if (startedCount == 0) {
            Logger.e("BusinessLog", "----\u5e94\u7528\u5207\u5230\u524d\u53f0");
            Tracker.track("J163122", null, 0, null);
            CopyOnWriteArrayList<AppStateListener> listeners = appStateListeners;
            if (listeners != null) {
                for (AppStateListener listener : listeners) {
                    if (listener != null) {
                        listener.onBackgroundChanged(false);
                    }
                }
            }
        }
        AppUtil.setAppBackground(false);
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: the count reaches 0 only on the stop that leaves no started activity.
        if (--startedCount == 0) {
            Tracker.track("J163121", null, 0, null);
            Logger.e("BusinessLog", "----\u5e94\u7528\u5207\u5230\u540e\u53f0");
            AppUtil.setAppBackground(true);
            CopyOnWriteArrayList<AppStateListener> listeners = appStateListeners;
            if (listeners != null) {
                for (AppStateListener listener : listeners) {
                    if (listener != null) {
                        listener.onBackgroundChanged(true);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    public interface AppStateListener {
        void onBackgroundChanged(boolean background);
    }
}
