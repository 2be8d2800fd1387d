/*
 * Animates a float from mScrollFrom to mScrollTo over mDuration ms by reposting itself on mView's
 * animation frames. Each frame reports the value, with the count tag, to a Listener, which also
 * hears when the target is reached. The first run only records the start time. stop and start
 * pause and resume the animation by moving the start time forward by the paused span.
 */
package com.belvivo.im.imui.view;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

public class SmoothScrollRunnable implements Runnable {
    public Interpolator mInterpolator;

    public float mScrollTo;
    public float mScrollFrom;
    private long mDuration = -1;
    public long mStopTime = -1;
    public float mCurrent = -1;
    private boolean mContinueRunning = true;
    public long mStartTime = -1;
    private Listener onFinishListener;
    private int mcount;
    private boolean mStart = true;
    private View mView;

    public SmoothScrollRunnable(int count, float fromY,
                                float mScrollToY, Interpolator interpolator, long duration, View view) {
        this.mScrollFrom = fromY;
        this.mScrollTo = mScrollToY;
        this.mInterpolator = interpolator;
        this.mDuration = duration;
        this.mcount = count;
        this.mView = view;
    }

    @Override
    public void run() {
        if (mStartTime == -1) {
            mStartTime = System.currentTimeMillis();
        } else {

            // Elapsed time in thousandths of the duration, clamped to 0..1000, so mDuration must
            // be above zero. For example, a 300 ms duration after 150 ms gives 500.
            long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            // For example, going from 0 to 100 with a linear interpolator at 500 gives deltaY =
            // 0.5 × (0 − 100) = −50, so the value is 0 − (−50) = 50.
            float deltaY = mInterpolator.getInterpolation(normalizedTime / 1000f) * (mScrollFrom - mScrollTo);
            // At the end the value is set exactly to mScrollTo, so the equality check below ends
            // the loop.
            mCurrent = normalizedTime == 1000 ? mScrollTo : mScrollFrom - deltaY;

            if (null != onFinishListener) {
                onFinishListener.onDataChange(mcount, mCurrent);
            }
        }

        // If we're not at the target Y, keep going...
        if (mContinueRunning && mScrollTo != mCurrent) {
            if (mStart) {
                ViewCompat.postOnAnimation(mView, this);
            }

        } else {
            if (null != onFinishListener) {
                onFinishListener.onfinish(mcount);
            }
        }

    }

    /**
     * 数据回调
     */
    public void setOnListener(Listener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }


    public interface Listener {
        /**
         * 回调数据
         *
         * @param count 当前处理的是第几个
         * @param value 改变的值
         */
        void onDataChange(int count, float value);

        /**
         * 动画完成时调用
         */
        void onfinish(int count);
    }

    /**
     * Only the flag changes; no times are adjusted, unlike in start and stop.
     */
    public void setStart(boolean start) {
        this.mStart = start;

    }

    /**
     * Does nothing unless stop() came first. For example, a start at 1000, a stop at 1400 and a
     * resume at 2000 move mStartTime to 1600, so the elapsed time continues from 400 ms. The frame
     * is then run right away.
     */
    public void start() {
        if (mStart) {
            return;
        }
        mStart = true;
        mStartTime = mStartTime + System.currentTimeMillis() - mStopTime;
        mStopTime = -1;
        run();

    }

    /**
     * Only records the pause time; the frame already posted finishes its step but does not post
     * another.
     */
    public void stop() {
        if (!mStart) {
            return;
        }
        mStopTime = System.currentTimeMillis();
        mStart = false;
    }
}
