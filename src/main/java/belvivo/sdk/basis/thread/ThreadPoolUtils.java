/*
 * Runs named tasks on a shared thread pool and keeps a list of the names of tasks that were
 * submitted but have not finished. execute records each name under a lock, renames duplicates, and
 * wraps the task so its name leaves the list when it ends. The main pool hands each task straight
 * to a thread and starts up to twenty threads. When all twenty are busy, the rejection handler
 * creates a five-thread backup pool with an unbounded queue on first need and sends the task
 * there.
 */
package belvivo.sdk.basis.thread;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {

  private static final String TAG = "ThreadPoolUtils";
  //线程池活动线程数量
  private static final int CORE_POOL_SIZE = 2;
  //线程池主线程池最大线程数量
  private static final int MAXIMUM_POOL_SIZE = 20;
  //线程池备用线程池最大线程数量
  private static final int BACKUP_POOL_SIZE = 5;
  //线程池最大空闲时间
  private static final int KEEP_ALIVE_SECONDS = 3;
  //存储正在运行的线程name
  private static List<String> mTaskNames = new ArrayList<>();
  private static Object lock = new Object();
  //相同的线程名字时，自增长后缀
  private static volatile int index = 0;

  private static final ThreadFactory sThreadFactory = new ThreadFactory() {

    private final AtomicInteger mCount = new AtomicInteger(1);

    @SuppressLint("NewThread")
    public Thread newThread(Runnable r) {
      return new Thread(r, "ThreadPoolUtils #" + mCount.getAndIncrement());
    }
  };

  //拒绝策略为开启一个备用线程池进行处理
  private static ThreadPoolExecutor sBackupExecutor;

  private static final RejectedExecutionHandler sRunOnSerialPolicy =
      new RejectedExecutionHandler() {
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {

          Logger.warn(TAG,"Exceeded ThreadPoolExecutor pool size and running tasks is "+mTaskNames.toString());

          synchronized (this) {
            if (sBackupExecutor == null) {
              sBackupExecutor =
                  new ThreadPoolExecutor(
                      BACKUP_POOL_SIZE,
                      BACKUP_POOL_SIZE,
                      KEEP_ALIVE_SECONDS,
                      TimeUnit.SECONDS,
                      new LinkedBlockingQueue<Runnable>(),
                      sThreadFactory);
              sBackupExecutor.allowCoreThreadTimeOut(true);
            }
          }
          sBackupExecutor.execute(r);
        }
      };

  private static final class UXRunnableWrapper implements Runnable {

    private UXRunnable runnable;

    public UXRunnableWrapper(UXRunnable runnable) {
      this.runnable = runnable;
    }

    @Override public void run() {
      Logger.i(TAG,"runnable : "+this.runnable.name+ " run start");
      try {
        this.runnable.run();
      } finally {
        synchronized (lock) {
          // Runs even when the task throws, so a failed task does not leave its name behind and
          // force later tasks with that name to be renamed.
          mTaskNames.remove(this.runnable.name);
        }
      }
      Logger.i(TAG,"runnable : "+this.runnable.name+ " run end");
    }
  }

  private static final Executor THREAD_POOL_EXECUTOR;

  static {
    // A SynchronousQueue holds no tasks. A submission either reaches an idle thread or starts a
    // new one, and once twenty threads are busy it is rejected to the backup pool. The two core
    // threads stay alive, and the other threads exit after three idle seconds.
    ThreadPoolExecutor poolExecutor =
        new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            sThreadFactory);
    poolExecutor.setRejectedExecutionHandler(sRunOnSerialPolicy);
    THREAD_POOL_EXECUTOR = poolExecutor;
  }

  public static void execute(UXRunnable runnable) {
    synchronized (lock) {
      if (runnable != null && !TextUtils.isEmpty(runnable.name)) {
        if (mTaskNames.contains(runnable.name)) {
          // Example: while "upload" is still listed, a second "upload" becomes "upload#0" and
          // index becomes 1. The counter is shared across all names, so the next duplicate of any
          // name gets #1.
          runnable.name = runnable.name + "#" + index++;
          mTaskNames.add(runnable.name);
          THREAD_POOL_EXECUTOR.execute(
              new UXRunnableWrapper(runnable));
        } else {
          mTaskNames.add(runnable.name);
          THREAD_POOL_EXECUTOR.execute(
              new UXRunnableWrapper(runnable));
        }
      } else {
        // A null runnable, or one with an empty name, is only logged and never run.
        Logger.warn(TAG, "runnable or runnable name must not null");
      }
    }
  }

  public static abstract class UXRunnable implements Runnable {

    private String name;

    public UXRunnable(String name) {
      this.name = name;
    }
  }
}
