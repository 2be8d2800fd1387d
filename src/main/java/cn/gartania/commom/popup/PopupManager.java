/*
 * Singleton wrapper over a PopupQueue. Construction enqueues tasks with priorities 10, 20, 30, 40,
 * 50 and 70, so callers attach a callback by priority key rather than creating tasks. dispatch
 * asks the queue to advance or retry, and a finished task triggers it again. Most methods return
 * this for chaining.
 */
package cn.gartania.commom.popup;

/**
 * 弹窗管理
 */
public class PopupManager {
    private static volatile PopupManager instance;
    private PopupQueue queue;

    private PopupManager(PopupQueue queue) {
        this.queue = queue;
        this.queue.enqueue(new PopupTask(10));
        this.queue.enqueue(new PopupTask(20));
        this.queue.enqueue(new PopupTask(30));
        this.queue.enqueue(new PopupTask(40));
        this.queue.enqueue(new PopupTask(50));
        this.queue.enqueue(new PopupTask(70));
    }

    /**
     * Double-checked locking over the volatile field ensures only one manager is created even when
     * threads race on first use.
     */
    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager(new PopupQueue());
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for an unknown key or an already dispatched task; e.g. registerCallback(99, cb)
     * has no effect because no preset task uses 99.
     */
    public PopupManager registerCallback(int key, PopupTask.Callback callback) {
        PopupTask task = findTask(key);
        if (task != null && !task.dispatched) {
            task.setCallback(callback);
        }
        return this;
    }

    /**
     * The queue rejects a task whose priority is already present, so enqueue(new PopupTask(20)) on
     * a fresh manager adds nothing.
     */
    public PopupManager enqueue(PopupTask task) {
        if (queue == null) {
            return null;
        }
        queue.enqueue(task);
        return this;
    }

    /**
     * Clears only the static reference; the next getInstance builds a new manager and queue with
     * the six preset tasks again.
     */
    public void reset() {
        instance = null;
    }

    /**
     * 触发队列
     */
    public void dispatch() {
        if (queue == null) {
            return;
        }
        queue.next();
    }

    public PopupManager setPageClass(Class pageClass) {
        if (queue != null) {
            queue.setPageClass(pageClass);
        }
        return this;
    }

    public PopupTask findTask(int priority) {
        return queue == null ? null : queue.findByPriority(priority);
    }
}
