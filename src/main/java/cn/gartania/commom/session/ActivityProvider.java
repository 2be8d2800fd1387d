package cn.gartania.commom.session;

import android.app.Activity;

import java.util.List;

/**
 * Activity 相关数据提供者
 *
 */
public interface ActivityProvider {
    /**
     * 获取当前最前面的显示的activity
     *
     * @return activity
     */
    Activity getTopActivity();

    /**
     * 获取当前所有存活的activity
     *
     * @return 存活的activity 列表
     */
    List<Activity> getActivities();
}
