/*
 * Counts down on the Handler's thread. startDelay checks the times and posts FLAG_DELAY; handling
 * that message calls onTick with the full time and schedules FLAG_TICK. Each tick subtracts
 * interval, then either calls onFinish or reports the remaining time and reschedules. stop removes
 * every pending message, so neither callback fires after it.
 */
package belvivo.sdk.payui.yinlian.helper;

import android.os.Handler;
import android.os.Message;

/**
 * 时钟倒数。
 * <p/>
 * 抽象方法{@link #onTick(long)}，每个间隔回调一次（间隔由构造内传入）
 * <p/>
 * 抽象方法{@link #onFinish()}，回调结束。
 */
public abstract class CountDownTimer {


  public static final int SUCCESS = 0;
  public static final int ERROR_TIME_LEFT_INVALID = -1;
  public static final int ERROR_INTERVAL_INVALID = -2;
  public static final int ERROR_TIME_LEFT_LESS_THAN_INTERVAL = -3;

  private static final String TAG = "CountDownTimer";
  private static final int FLAG_TICK = 1;
  private static final int FLAG_DELAY = 2;
  private long timeLeft;
  private long interval;

  /**
   * Created without a Looper argument, so it binds to the Looper of the thread that constructs the
   * timer, and both callbacks run on that thread.
   */
  private Handler  mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case FLAG_TICK: {
          tick();
        }
        break;
        case FLAG_DELAY: {
          onTick(timeLeft);
          scheduleTick(interval);
        }
        break;
      }
    }
  };

  /**
   * @param timeLeft 总时间
   * @param interval 间隔时间
   */
  public CountDownTimer(long timeLeft, long interval) {
    this.timeLeft = timeLeft;
    this.interval = interval;
  }

  /**
   * 开始倒数.
   */
  public boolean start() {
    return startDelay(0);
  }

  /**
   * 时间参数是否有效.
   */
  public boolean isTimeValid() {
    return getTimesStatus() == SUCCESS;
  }

  /**
   * Checks run in order and only the first failure is returned. timeLeft shrinks while counting,
   * so after a finished run this gives ERROR_TIME_LEFT_INVALID and startDelay returns false.
   */
  private int getTimesStatus() {
    int error = SUCCESS;
    if (timeLeft <= 0) {
      error = ERROR_TIME_LEFT_INVALID;
    } else if (interval <= 0) {
      error = ERROR_INTERVAL_INVALID;
    } else if (timeLeft < interval) {
      error = ERROR_TIME_LEFT_LESS_THAN_INTERVAL;
    }
    return error;
  }

  private void scheduleTick(long millis) {
    mHandler.sendEmptyMessageDelayed(FLAG_TICK, millis);
  }

  /**
   * @param firstInterval 指定开始时间
   * @return 时间参数无效时返回false
   */
  public boolean startDelay(long firstInterval) {
    int error = getTimesStatus();
    if (error != SUCCESS) {
      return false;
    }
    if (firstInterval <= 0) {
      mHandler.sendEmptyMessageDelayed(FLAG_DELAY, 0L);
    } else {
      mHandler.sendEmptyMessageDelayed(FLAG_DELAY, firstInterval);
    }
    return true;
  }

  private void tick() {
    // Example with 10000 and 3000: onTick receives 10000, 7000, 4000 and 1000. The last wait is
    // min(1000, 3000) = 1000 ms, after which timeLeft becomes -2000 and onFinish runs, 10000 ms
    // after the start.
    timeLeft -= interval;
    if (timeLeft <= 0) {
      onFinish();
    } else {
      onTick(timeLeft);
      scheduleTick(Math.min(timeLeft, interval));
    }
  }

  /**
   * 停止倒数，onFinish也不执行。
   */
  public void stop() {
    mHandler.removeCallbacksAndMessages(null);
  }

  public abstract void onFinish();

  /**
   * 倒数中
   *
   * @param millisUntilFinished 剩余时间
   */
  public abstract void onTick(long millisUntilFinished);
}
