package cn.gartania.commom.constant;

import android.app.Activity;

import java.lang.ref.WeakReference;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.commom.R;
import cn.gartania.commom.util.StatusBarUtil;

public class StatusBarConfig {

    private static int statusBarHeight = 0;

    /**
     * The height is cached in a static, and 0 means it has not been measured yet.
     */
    public static int getStatusBarHeight() {
        if (0 != statusBarHeight) {
            return statusBarHeight;
        }

        statusBarHeight = StatusBarUtil.getStatusBarHeight(CommonUtil.getContext());
        // Falls back to the status_bar dimension when the utility reports 0.
        if (0 == statusBarHeight) {
            statusBarHeight = (int) CommonUtil.getContext().getResources()
                    .getDimension(R.dimen.status_bar);
        }

        return statusBarHeight;
    }

    /**
     * Shared by all activities, so it records the last mode applied anywhere.
     */
    private static boolean statusBarDark = false;

    /**
     * The activity that the stored mode was last applied to.
     */
    private static WeakReference<Activity> statusBarActivity = new WeakReference<Activity>(null);

    /**
     * A call whose flag matches the stored value for the same activity does nothing. True
     * switches to light text.
     */
    public static void setStatusBarLight(Activity activity, boolean dark) {
        if (statusBarDark == dark && statusBarActivity.get() == activity) {
            return;
        }
        statusBarDark = dark;
        statusBarActivity = new WeakReference<Activity>(activity);

        if (dark) {
            StatusBarUtil.setStatusBarLightText(activity);
        } else {
            StatusBarUtil.setStatusBarDarkText(activity);
        }
    }
}
