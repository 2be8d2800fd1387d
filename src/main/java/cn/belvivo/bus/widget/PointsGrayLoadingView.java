/*
 * Draws three horizontally spaced dots centred in the view and highlights one at a time, cycling
 * left, middle, right. A Runnable that posts itself again advances frameIndex every 200 ms and
 * invalidates the view. onDraw then paints the dot matching frameIndex with the active paint,
 * using dot centres that onMeasure caches from the measured size. Attaching to a window starts the
 * cycle, and stopAnimation removes the pending frame.
 */
package cn.belvivo.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * 三个灰色小点轮流高亮的加载动画
 */

public class PointsGrayLoadingView extends View {
    private int frameIndex = 0;
    /**
     * Static, so all instances share these sizes; each constructor rewrites them with the same dp
     * conversions.
     */
    private static int pointRadius;
    private static int pointSpacing;
    private float leftX;
    private float centerX;
    private float rightX;
    private float centerY;
    private Paint activePaint;
    private Paint inactivePaint;
    /**
     * Wraps frameIndex through 0, 1, 2 and posts itself again, so once started it keeps running
     * until removed from the view's queue.
     */
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            frameIndex++;
            if (frameIndex > 2) {
                frameIndex = 0;
            }
            invalidate();
            scheduleFrame(200);
        }
    };

    public PointsGrayLoadingView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointRadius = SizeUtil.dpToPx(4.0F);
        pointSpacing = SizeUtil.dpToPx(6.0F);

        activePaint = new Paint();
        activePaint.setStrokeWidth(1);
        activePaint.setColor(Color.parseColor("#AAAAB3"));
        activePaint.setAntiAlias(true);

        inactivePaint = new Paint();
        inactivePaint.setStrokeWidth(1);
        // Same RGB as the active paint with an alpha byte in front, so the dimmed dots are
        // semi-transparent.
        inactivePaint.setColor(Color.parseColor("#59AAAAB3"));
        inactivePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centres are refreshed on each measure pass and stay 0 until the first one.
        centerY = this.getPY();
        leftX = this.getP1X();
        centerX = this.getP2X();
        rightX = this.getP3X();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoints(canvas);
    }

    private void drawPoints(Canvas canvas) {
        switch (frameIndex) {
            case 0:
                canvas.drawCircle(leftX, centerY, pointRadius, activePaint);
                canvas.drawCircle(centerX, centerY, pointRadius, inactivePaint);
                canvas.drawCircle(rightX, centerY, pointRadius, inactivePaint);
                break;
            case 1:
                canvas.drawCircle(leftX, centerY, pointRadius, inactivePaint);
                canvas.drawCircle(centerX, centerY, pointRadius, activePaint);
                canvas.drawCircle(rightX, centerY, pointRadius, inactivePaint);
                break;
            case 2:
                canvas.drawCircle(leftX, centerY, pointRadius, inactivePaint);
                canvas.drawCircle(centerX, centerY, pointRadius, inactivePaint);
                canvas.drawCircle(rightX, centerY, pointRadius, activePaint);
                break;
        }
    }

    //x
    private float getP1X() {
        // The centre-to-centre step is pointSpacing plus one diameter, leaving pointSpacing
        // between dot edges; e.g. width 100 px at density 1 gives centres 36, 50 and 64.
        return this.getMeasuredWidth() / 2 - pointSpacing - (pointRadius << 1);
    }

    private float getP2X() {
        return this.getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return this.getMeasuredWidth() / 2 + pointSpacing + (pointRadius << 1);
    }

    //y
    private float getPY() {
        return this.getMeasuredHeight() / 2;
    }

    public void stopAnimation() {
        removeCallbacks(frameRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing any queued frame before posting keeps a re-attach from starting a second,
        // parallel cycle.
        stopAnimation();
        scheduleFrame(200);
    }

    private void scheduleFrame(int delay) {
        postDelayed(frameRunnable, delay);
    }
}
