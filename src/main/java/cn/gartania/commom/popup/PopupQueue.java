/*
 * Shows popup tasks one at a time in insertion order. next promotes the head of the list to
 * current once the previous task is done, and showCurrent dispatches it. A high-priority task is
 * dispatched only while the page fragment whose class was given to setPageClass is on screen in an
 * unblocked activity; otherwise it stays current until a later next retries it. Priorities act as
 * unique keys.
 */
package cn.gartania.commom.popup;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import belvivo.sdk.log.ErrorLogger;

import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.BaseActivity;

import java.util.LinkedList;
import java.util.List;

public class PopupQueue {
    /**
     * Appended in arrival order and taken from the front; compareTo is never used here, so
     * priorities do not reorder the list.
     */
    private LinkedList<PopupTask> queue = new LinkedList<>();
    private PopupTask current;
    private Class<?> pageClass;//首页的class

    private void showCurrent() {
        if (current == null) {
            return;
        }
        if (!current.highPriority) {
            current.dispatch();
        } else {
            if (current.highPriority) {
                if (isPageVisible()) {//首页可见，直接弹出
                    current.dispatch();
                }
            }
        }
    }

    /**
     * Drops a task whose priority matches current or any queued task; e.g. with 10 current and 20
     * queued, a new task with priority 20 is ignored.
     */
    public void enqueue(PopupTask task) {
        if (task == null) {
            return;
        }
        if (current != null && current.priority == task.priority) {
            return;
        }
        for (PopupTask cache : queue) {
            if (cache.priority == task.priority) {
                return;
            }
        }
        queue.add(task);
    }

    /**
     * When current is not yet done, this only retries showCurrent, which lets a high-priority task
     * held back by isPageVisible fire on a later call. Retrying is harmless for an already
     * dispatched task, because PopupTask.dispatch returns at once.
     */
    public void next() {
        if (current == null || current.done) {
            current = null;
            if (queue.size() > 0) {
                current = queue.removeFirst();
            }
            if (current != null) {
                showCurrent();
            }
        } else {
            showCurrent();
        }
    }

    public void setPageClass(Class pageClass) {
        this.pageClass = pageClass;
    }

    /**
     * current is checked before the queue.
     */
    public PopupTask findByPriority(int priority) {
        if (current != null && current.priority == priority) {
            return current;
        } else {
            if (queue != null && queue.size() != 0) {
                for (int i = 0; i < queue.size(); i++) {
                    if (queue.get(i).priority == priority) {
                        return queue.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断首页是否可见：1.最上层Activity未被拦截时直接使用 2.否则在存活的Activity中查找第一个未被拦截的Activity，
     * 再判断其当前Fragment是否为首页
     *
     * @return 首页是否可见
     */
    public boolean isPageVisible() {
        Activity fragActivity = ActivityRegistry.getTopActivity();
        if (isBlocked(fragActivity)) {
            List<Activity> activities = ActivityRegistry.getActivities();
            if (activities == null || activities.size() == 0) {
                return false;
            }
            // Falls back to the first unblocked activity in the order getActivities returns them.
            fragActivity = null;
            for (Activity act : activities) {
                if (!isBlocked(act)) {
                    fragActivity = act;
                    break;
                }
            }
            if (fragActivity == null) {
                return false;
            }
        }
        // The cast holds because isBlocked returns true for anything that is not a BaseActivity,
        // so only BaseActivity instances reach here.
        FragmentManager manager = ((BaseActivity) fragActivity).getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(((BaseActivity) fragActivity).getFragmentContainerId());
        if (fragment == null) {
            ErrorLogger.log("没有fragment");
            return false;
        }
        // Needs an exact class match, so a subclass of pageClass, or a pageClass never set,
        // returns false.
        if (fragment.getClass().equals(pageClass)) {
            return true;
        } else {
            ErrorLogger.log("不在首页");
            return false;
        }
    }

    // 上层是否拦截 pageId = 1 时不拦截
    public boolean isBlocked(Activity fragActivity) {
        // A null activity fails instanceof and therefore counts as blocked.
        if (!(fragActivity instanceof BaseActivity)){
            return true;
        }
        return ((BaseActivity) fragActivity).getPageId() != 1;
    }
}
