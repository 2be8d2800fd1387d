/*
 * Draws a loading overlay on top of the image. After the image is drawn, onDraw fills the view
 * with a fixed colour and draws a 300-degree white arc centred in the view. It then schedules the
 * next frame, so the arc turns by 20 degrees every 80 ms. showProgressBar and hideProgressBar
 * toggle isShow, which decides whether onDraw paints the overlay and so whether the animation
 * keeps running. The arc's bounds are kept in rectF and rebuilt from the current size on each
 * frame.
 */
package com.belvivo.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import belvivo.sdk.uximage.UXImageView;

@SuppressLint("AppCompatCustomView")
public class CoverProgressImageView extends UXImageView {

    private Paint paintCircle;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    private float startAngle = 0;
    /**
     * Arc radius in pixels, giving an 80 by 80 box around the centre.
     */
    private static final int RADIUS = 40;
    /**
     * Milliseconds between animation frames.
     */
    private static final int DELAY_TIME = 80;

    private RectF rectF;

    /**
     * Starts true, so a new view shows the overlay without any call to showProgressBar.
     */
    private boolean isShow = true;

    /**
     * Kept as a single instance so removeCallbacks can cancel the pending frame before the next
     * one is posted.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
        }
    };

    public CoverProgressImageView(Context context) {
        super(context);
        init();
    }

    public CoverProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Applied to the canvas in onDraw to smooth the arc and any bitmap scaling.
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paintCircle = new Paint();
        paintCircle.setColor(Color.WHITE);
        paintCircle.setStrokeWidth(8);
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Leaves rectF null while the view has no size, which handleCircle treats as a reason to retry
     * on a later frame.
     */
    private void initArc() {
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: in a 200 by 100 view the centre is (100, 50), so the box runs from (60, 10)
            // to (140, 90).
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            rectF = new RectF(centerX - RADIUS, centerY - RADIUS, centerX + RADIUS, centerY + RADIUS);
        }
    }

    /**
     * Recomputed on every frame so the arc stays centred if the view is resized; it reuses the
     * existing RectF rather than allocating one per frame.
     */
    private void updateArc() {
        if (getWidth() > 0 && getHeight() > 0) {
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            if (rectF == null) {
                rectF = new RectF(centerX - RADIUS, centerY - RADIUS, centerX + RADIUS, centerY + RADIUS);
            } else {
                rectF.set(centerX - RADIUS, centerY - RADIUS, centerX + RADIUS, centerY + RADIUS);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
       // When hidden, only the image is drawn and no next frame is posted.
       if (isShow){
           canvas.setDrawFilter(paintFlagsDrawFilter);
           canvas.drawColor(Color.parseColor("#96696970"));
           handleCircle(canvas);
       }
    }

    public void showProgressBar(){
        // Redraws only on an actual change of state, so repeated calls cost nothing.
        if (!isShow){
            isShow = true;
            postInvalidate();
        }
    }

    public void hideProgressBar(){
        if (isShow){
            isShow = false;
            postInvalidate();
        }
    }

    private void handleCircle(Canvas canvas) {
        // Before layout the size is zero, so it keeps requesting redraws until a size is known
        // instead of drawing.
        if (getHeight() == 0 || getWidth() == 0) {
            initArc();
            postInvalidate();
            return;
        }
        if (rectF != null) {
            drawCircle(canvas);
        } else {
            initArc();
            invalidate();
        }
    }

    private void drawCircle(Canvas canvas) {
        updateArc();
        canvas.drawArc(rectF, startAngle, 300, false, paintCircle); //画圆弧
        // Example: 340 becomes 360, which is not above 360 and is kept; the next frame makes 380,
        // and the modulo brings it to 20.
        startAngle += 20;
        if (startAngle > 360) {
            startAngle = startAngle % 360;
        }
        // Each drawn frame schedules the next one, in place of any still pending, so an extra draw
        // starts no second loop. After hideProgressBar, onDraw skips this, so the loop stops.
        removeCallbacks(nextFrame);
        postDelayed(nextFrame, DELAY_TIME);
    }

}
