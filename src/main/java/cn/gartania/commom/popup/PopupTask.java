/*
 * One popup slot identified by its priority. dispatch runs the callback at most once, and if no
 * callback is set yet it marks the task pending, so setCallback fires it later. finish marks the
 * task done and asks the PopupManager singleton to move its queue on to the next task.
 */
package cn.gartania.commom.popup;

public class PopupTask implements Comparable<PopupTask> {
    public int priority;
    public boolean dispatched;
    public boolean done;
    //为true时只在首页可见时触发
    public boolean highPriority;
    private boolean pending;//待触发状态
    public Callback callback;

    public interface Callback {
        void onDispatch(PopupTask task);
    }

    public PopupTask(int priority) {
        this.priority = priority;
        applyPriority();
    }

    /**
     * Priorities 40, 50, 70 and 80 become high priority and wait for the page to be visible; e.g.
     * 30 stays low and dispatches as soon as it is current.
     */
    private void applyPriority() {
        switch (priority) {
            case 40:
            case 50:
            case 70:
            case 80:
                highPriority = true;
                break;
        }
    }

    @Override
    public int compareTo(PopupTask o) {
        return priority - o.priority;
    }

    /**
     * The dispatched flag is set before the callback runs, so a re-entrant dispatch from inside
     * onDispatch returns immediately.
     */
    public void dispatch() {
        if (dispatched) {
            return;
        }
        if (callback != null) {
            dispatched = true;
            callback.onDispatch(this);
        } else {
            pending = true;
        }
    }

    /**
     * Advances whichever manager getInstance returns at that moment; after reset, that is a new
     * manager rather than the one that queued this task.
     */
    public final void finish() {
        done = true;
        PopupManager.getInstance().dispatch();
    }

    public void setCallback(Callback cb) {
        callback = cb;
        if (pending) {
            pending = false;
            dispatch();
        }
    }
}
