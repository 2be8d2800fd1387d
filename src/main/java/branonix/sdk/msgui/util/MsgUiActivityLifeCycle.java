/*
 * Tracks whether the host application is in the foreground by registering for activity lifecycle
 * callbacks on the application context. It counts started activities. When the count reaches zero
 * or below and ActivityManager reports this process as not foreground, it switches to background
 * and notifies the listener. The next activity start switches it back and notifies again. Created
 * activities are held in a list until they are destroyed. The listener is read at each transition,
 * so it may be set at any time after construction.
 */
package branonix.sdk.msgui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public class MsgUiActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    private LinkedList<Activity> activities = new LinkedList<>();
    private boolean inBackground;
    private int startedCount = 0;

    private Application application;

    /**
     * With a null context nothing is registered and application stays null, so no callback ever
     * arrives and both flags keep their initial values.
     */
    public MsgUiActivityLifeCycle(Context appCtx) {
        if (appCtx != null) {
            application = (Application) appCtx.getApplicationContext();
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // The initial state is foreground (inBackground false), so only a start that follows a
        // background transition calls onForeground, and the very first start notifies nothing.
        if (inBackground) {
            inBackground = false;
            if (stateListener != null) {
                stateListener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // The count alone covers switching between screens: when A opens B, B starts before A
        // stops, so the count goes 1, 2, 1 and never hits zero. The process importance check then
        // confirms the switch before onBackground fires.
        if (startedCount <= 0 && isAppInBackground(application)) {
            inBackground = true;
            if (stateListener != null) {
                stateListener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }


    public boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    // The first process whose name equals the package name decides the result. If
                    // no such process is listed, or the list is null, the method returns false,
                    // which counts as foreground.
                    return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * 返回当前处理前后台状态
     */
    public boolean isInBackground() {
        return inBackground;
    }

    private AppStateListener stateListener;
    public void setStateListener(AppStateListener listener) {
        stateListener = listener;
    }

    public interface AppStateListener {
        void onBackground();

        void onForeground();
    }

}
