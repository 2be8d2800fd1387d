/*
 * Draws either a three-dot loading animation or a single message directly on its own canvas,
 * hiding any child views while loading. Styled attributes set the text size, dot radius and
 * spacing, frame speed, text color and message, and the constructor derives a minimum size from
 * them. startLoading sets state 1, hides the children and starts frameRunnable, which advances the
 * active dot every speed milliseconds and invalidates so onDraw repaints. stopLoading sets state
 * 0, hides the view and cancels the runnable. A click restarts loading and notifies the
 * RetryListener; startLoading and stopLoading both turn clicking off.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.utils.ViewUtil;

public class PointsLoadingView extends RelativeLayout {
    public static final int DEFAULT_COLOR = Color.parseColor("#FF88888E");
    /**
     * Delay in milliseconds between dot frames, passed to postDelayed.
     */
    private              int       speed      = 200;
    private              Paint     textPaint;
    private              Paint     activeDotPaint;
    private              Paint     inactiveDotPaint;
    private              int       textColor  = DEFAULT_COLOR;
    private              float     centerY;
    private              float     dot1X;
    private              float     dot2X;
    private              float     dot3X;
    private              int       state      = 0;// 0-init 1-loading 2-error
    /**
     * Index from 0 to 2 of the dot drawn with the active paint. It wraps back to 0 after 2.
     */
    private              int       dotFrame   = 0;
    private              String    message;
    private              int       textSize;
    private              int dotRadius;
    private int dotSpacing;
    private              RetryListener retryListener;

    public interface RetryListener {
        void onRetry();
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public PointsLoadingView(Context context) {
        this(context, null);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are set in dp first and replaced only by attributes actually present, because
        // the loop below visits only the indices that getIndexCount reports.
        TypedArray themedAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SdkPayUiPointsLoadingView, defStyleAttr, 0);
        this.textSize = ViewUtil.dp(14.0f);
        this.dotRadius = ViewUtil.dp(4.0f);
        this.dotSpacing = ViewUtil.dp(6.0f);
        int indexCount = themedAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = themedAttributes.getIndex(i);
            if (attr == R.styleable.SdkPayUiPointsLoadingView_textSize) {
                this.textSize = themedAttributes.getDimensionPixelSize(attr, 14);
            } else if (attr == R.styleable.SdkPayUiPointsLoadingView_radius) {
                this.dotRadius = themedAttributes.getDimensionPixelOffset(attr, 4);
            } else if (attr == R.styleable.SdkPayUiPointsLoadingView_space) {
                this.dotSpacing = themedAttributes.getDimensionPixelOffset(attr, 6);
            } else if (attr == R.styleable.SdkPayUiPointsLoadingView_speed) {
                this.speed = themedAttributes.getInt(attr, 200);
            } else if (attr == R.styleable.SdkPayUiPointsLoadingView_textColor) {
                this.textColor = themedAttributes.getInt(attr, DEFAULT_COLOR);
            } else if (attr == R.styleable.SdkPayUiPointsLoadingView_errorMessage) {
                this.message = themedAttributes.getString(attr);
            }
        }
        themedAttributes.recycle();
        setBackgroundColor(Color.WHITE);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        activeDotPaint = new Paint();
        activeDotPaint.setStrokeWidth(1);
        activeDotPaint.setColor(Color.parseColor("#88888E"));
        activeDotPaint.setAntiAlias(true);
        inactiveDotPaint = new Paint();
        inactiveDotPaint.setStrokeWidth(1);
        inactiveDotPaint.setColor(Color.parseColor("#e1e1e4"));
        inactiveDotPaint.setAntiAlias(true);

        // Without an errorMessage attribute, the bundled reload string is used, so the message is
        // never empty when it is measured below.
        if (TextUtils.isEmpty(message)) {
            message = getResources().getString(R.string.sdk_pay_ui_loading_failed_click_to_reload);
        }
        Rect messageTextRect = ViewUtil.measureText(textPaint, message);
        // A minimum size is filled in only when none was given. Height fits the message or one dot
        // diameter. Width fits the message or twice the sum of six radii and one spacing; for
        // example, radius 4 and spacing 6 give 60 px.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(Math.max(messageTextRect.height(), (dotRadius << 1)));
        }
        if (getMinimumWidth() == 0) {
            setMinimumWidth(Math.max(messageTextRect.width(), ((dotRadius * 6) + dotSpacing) << 1));
        }

        // The animation restarts before the listener runs, so the listener sees the view already
        // loading.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoading();
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });

    }

    /**
     * Dot positions depend on the measured size, so they are recomputed on every measure pass.
     * startLoading requests a layout to trigger this.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getCenterY();
        dot1X = getDot1X();
        dot2X = getDot2X();
        dot3X = getDot3X();
    }

    private void setChildrenVisibility(int visibility) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // State 0 draws nothing beyond the white background, state 1 draws the dots and state 2
        // draws the message.
        switch (state) {
            case 1:
                drawDots(canvas);
                break;
            case 2:
                drawMessage(canvas);
            default:
                break;
        }

    }

    private void drawMessage(Canvas canvas) {
        Rect rect = ViewUtil.measureText(textPaint, message);
        canvas.drawText(message, getTextX(rect), getTextY(rect), textPaint);
    }

    /**
     * Integer division drops any half pixel; for example, width 101 and text width 40 give x = 30.
     */
    private float getTextX(Rect rect) {
        return (getWidth() - rect.width()) / 2;
    }

    /**
     * Uses the text bounds height as the baseline offset. For example, height 100 and text height
     * 20 give a baseline at 60.
     */
    private float getTextY(Rect rect) {
        return (getHeight() + rect.height()) / 2;
    }

    /**
     * dotFrame chooses exactly one of the three dots to draw with the active paint; the other two
     * use the inactive paint.
     */
    private void drawDots(Canvas canvas) {
        switch (dotFrame) {
            case 0:
                canvas.drawCircle(dot1X, centerY, dotRadius, activeDotPaint);
                canvas.drawCircle(dot2X, centerY, dotRadius, inactiveDotPaint);
                canvas.drawCircle(dot3X, centerY, dotRadius, inactiveDotPaint);
                break;
            case 1:
                canvas.drawCircle(dot1X, centerY, dotRadius, inactiveDotPaint);
                canvas.drawCircle(dot2X, centerY, dotRadius, activeDotPaint);
                canvas.drawCircle(dot3X, centerY, dotRadius, inactiveDotPaint);
                break;
            case 2:
                canvas.drawCircle(dot1X, centerY, dotRadius, inactiveDotPaint);
                canvas.drawCircle(dot2X, centerY, dotRadius, inactiveDotPaint);
                canvas.drawCircle(dot3X, centerY, dotRadius, activeDotPaint);
                break;
            default:
                break;
        }

    }

    /**
     * The dots sit one diameter plus dotSpacing apart around the middle one. For example, width
     * 200, radius 4 and spacing 6 give x = 86, 100 and 114.
     */
    private float getDot1X() {
        return (getMeasuredWidth() / 2) - dotSpacing - (dotRadius << 1);
    }

    private float getDot2X() {
        return (getMeasuredWidth() / 2);
    }

    private float getDot3X() {
        return (getMeasuredWidth() / 2) + dotSpacing + (dotRadius << 1);
    }

    private float getCenterY() {
        return (getMeasuredHeight() / 2);
    }

    /**
     * Removing pending frames first prevents repeated calls from running two animation loops at
     * once.
     */
    public void startLoading() {
        setVisibility(VISIBLE);
        removeCallbacks(frameRunnable);
        setClickable(false);
        state = 1;
        setChildrenVisibility(GONE);
        // The first run happens immediately and advances dotFrame before the first loading draw,
        // so drawing starts one frame past where dotFrame was left.
        scheduleFrame(0);
        this.requestLayout();
    }

    private void scheduleFrame(int delay) {
        postDelayed(frameRunnable, delay);
    }

    /**
     * Reposts itself with the speed delay until removeCallbacks cancels it. With the default
     * speed, the frames cycle 0, 1, 2, 0 every 200 ms.
     */
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            dotFrame++;
            if (dotFrame > 2) {
                dotFrame = 0;
            }
            invalidate();
            scheduleFrame(speed);
        }
    };

    /**
     * dotFrame is not reset, so the next startLoading continues from the frame after the current
     * one.
     */
    public void stopLoading() {
        this.state = 0;
        this.setVisibility(INVISIBLE);
        setChildrenVisibility(INVISIBLE);
        removeCallbacks(frameRunnable);
        setClickable(false);
    }

}
