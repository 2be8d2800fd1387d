/*
 * Logs long frame stalls by comparing each Choreographer frame timestamp with the previous one. It
 * re-registers itself every frame, so a single initial postFrameCallback keeps it running.
 */
package com.belvivo.im.debug;

import android.view.Choreographer;

import belvivo.sdk.log.SdkLogger;

public class ChoreographerMonitor implements Choreographer.FrameCallback {

    private long mFrameIntervalNanos;

    private static final String TAG = "ChoreographerMonitor";

    private long mLastFrameTimeNanos = 0;

    public ChoreographerMonitor(long vsyncTick) {
        mLastFrameTimeNanos = vsyncTick;
        // About 16,666,666 ns, the length of one frame at 60 Hz.
        mFrameIntervalNanos = (long) (1000000000 /60.0);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mLastFrameTimeNanos == 0) {
            mLastFrameTimeNanos = frameTimeNanos;
        }
        final long jitterNanos = frameTimeNanos - mLastFrameTimeNanos;
        if (jitterNanos >= mFrameIntervalNanos) {
            long skippedFrames = jitterNanos / mFrameIntervalNanos;
            // For example, a 600 ms gap gives 600,000,000 / 16,666,666 = 36 skipped frames and is
            // logged, while a 500 ms gap gives 30 and is not.
            if (skippedFrames > 30) {
                //界面卡顿 超过30帧
                SdkLogger.log(TAG, "跳了 " + skippedFrames + " 帧!  ");
            }
        }
        mLastFrameTimeNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

}
