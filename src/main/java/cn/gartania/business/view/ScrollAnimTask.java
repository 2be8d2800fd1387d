/*
 * Animates a value from startValue to endValue over duration milliseconds, one step per animation
 * frame of the given view. The first run only records startTime. Each later run maps elapsed time
 * through the interpolator and reports currentValue with the index to the listener. Each run
 * reposts itself with postOnAnimation until the end value is reached or keepRunning is false, then
 * calls onfinish. cancel records stopTime, marks the task inactive and removes pending posts.
 */
package cn.gartania.business.view;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

public class ScrollAnimTask implements Runnable {
  public float startValue;
  public float endValue;
  public float currentValue = -1;
  public long startTime = -1;
  public long stopTime = -1;
  public Interpolator interpolator;
  private int index;
  private boolean keepRunning = true;
  private AnimationListener listener;
  private long duration = -1;
  private boolean active = true;
  private View view;

  public ScrollAnimTask(int index, float startValue, float endValue, Interpolator interpolator,
      long duration, View view) {
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.duration = duration;
    this.index = index;
    this.view = view;
  }

  public void setListener(AnimationListener listener) {
    this.listener = listener;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void cancel() {
    if (!active) {
      return;
    }
    stopTime = System.currentTimeMillis();
    active = false;
    view.removeCallbacks(this);
  }

  public void run() {
    if (startTime == -1) {
      startTime = System.currentTimeMillis();
    } else {
      // Elapsed time as thousandths of duration, clamped to 0..1000; duration must be positive for
      // the division. For example, 250 ms into a 1000 ms run gives 250, so the interpolator gets
      // 0.25.
      long dt = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000 / duration, 1000), 0);
      float dv = (startValue - endValue) * interpolator.getInterpolation(dt / 1000f);
      // With start 0, end 100 and a linear interpolator at 0.25, dv is -25 and currentValue
      // becomes 25; at exactly 1000 the value is set to endValue rather than computed.
      currentValue = dt == 1000 ? endValue : startValue - dv;
      if (listener != null) {
        listener.onDataChange(index, currentValue);
      }
    }
    // Finishing needs currentValue to equal endValue exactly; it is set to endValue once the full
    // duration has elapsed.
    if (!keepRunning || endValue == currentValue) {
      if (listener != null) {
        listener.onfinish(index);
      }
      return;
    }
    // After cancel, active is false, so a run that is already executing does not post itself
    // again.
    if (active) {
      ViewCompat.postOnAnimation(view, this);
    }
  }

  public static interface AnimationListener {
    void onDataChange(int i, float value);

    void onfinish(int i);
  }
}
