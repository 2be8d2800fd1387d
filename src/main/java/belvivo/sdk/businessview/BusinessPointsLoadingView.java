/*
 * A loading placeholder layout that shows one of three states. In the content state its children
 * are visible and it draws nothing itself. In the loading state the children are hidden and it
 * draws three pulsing dots, with optional text below them. In the error state it draws a centred
 * message and becomes clickable; a tap restarts loading and then notifies the RetryListener. A
 * self-reposting runnable redraws the loading animation. onMeasure computes the dot positions that
 * onDraw uses.
 */
package belvivo.sdk.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import belvivo.sdk.businessview.util.ViewUtils2;

public class BusinessPointsLoadingView extends RelativeLayout {
    /**
     * The state value: 0 means content, 1 loading and 2 error. showContent, startLoading and
     * showError set it, and onDraw switches on it.
     */
    private int status = 0;
    /**
     * Centres of the three dots, recomputed from the measured size on every onMeasure.
     */
    private float pointY, point1X, point2X, point3X;
    private int drawableRes;

    private int textPadding = ViewUtils2.dp2px(16);
    private String loadingText;
    private int loadingTextSize;
    private int loadingTextColor;

    public static final int defaultColor = Color.parseColor("#FF9B9BA5");
    private int textSize;
    private String errorMessage;

    /**
     * Milliseconds per animation phase, so one full cycle over the three dots lasts 3 × speed.
     */
    private int speed = 200;
    private int radius;
    private int space;

    private RetryListener retryListener;
    private int errorTextColor = defaultColor;

    /**
     * Time at which loading started; drawLoading measures the elapsed time from it.
     */
    private long startTime;

    /**
     * One paint is shared by the error and loading text, so each user applies its own size and
     * colour first.
     */
    private Paint textPaint;
    private Paint pointPaint;

    public BusinessPointsLoadingView(Context context) {
        this(context, null);
    }

    public BusinessPointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessPointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.BusinessPointsLoadingView, defStyleAttr, 0);

        textSize = ViewUtils2.dp2px(14);
        radius = ViewUtils2.dp2px(4.5f);
        space = ViewUtils2.dp2px(7);

        drawableRes = ta.getResourceId(R.styleable.BusinessPointsLoadingView_gwLoadDrawable, 0);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(1);
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(ta.getColor(R.styleable.BusinessPointsLoadingView_gwLoadPointColor,
                Color.parseColor("#5AAAAAB3")));

        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int index = ta.getIndex(i);
            if (index == R.styleable.BusinessPointsLoadingView_gwLoadTextSize) {
                textSize = ta.getDimensionPixelSize(index, 14);
            } else if (index == R.styleable.BusinessPointsLoadingView_gwLoadRadius) {
                radius = ta.getDimensionPixelOffset(index, radius);
            } else if (index == R.styleable.BusinessPointsLoadingView_gwLoadSpace) {
                space = ta.getDimensionPixelOffset(index, 7);
            } else if (index == R.styleable.BusinessPointsLoadingView_gwLoadSpeed) {
                speed = ta.getInt(index, 200);
            } else if (index == R.styleable.BusinessPointsLoadingView_gwLoadTextColor) {
                errorTextColor = ta.getInt(index, defaultColor);
            } else if (index == R.styleable.BusinessPointsLoadingView_gwLoadErrorMessage) {
                errorMessage = ta.getString(index);
            }
        }

        this.loadingTextColor = ta.getInt(R.styleable.BusinessPointsLoadingView_gwLoadingTextColor,
                defaultColor);
        this.loadingTextSize = ta.getDimensionPixelSize(
                R.styleable.BusinessPointsLoadingView_gwLoadingTextSize, ViewUtils2.dp2px(14));
        this.loadingText = ta.getString(R.styleable.BusinessPointsLoadingView_gwLoadingTextMessage);

        ta.recycle();

        // A background is always set, which also lets this ViewGroup's onDraw run.
        if (drawableRes == 0) {
            setBackgroundColor(0xffffffff);
        } else {
            setBackgroundResource(drawableRes);
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        // The error size must be applied before the error message's bounds are measured, because
        // the bounds depend on text size.
        setupErrorPaint();

        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getResources().getString(R.string.bs_ux_ui_loading_failed_click_to_reload);
        }

        Rect rect = ViewUtils2.getTextBounds(textPaint, errorMessage);

        // The minimum height covers either the error text or the dot diameter, plus the loading
        // text and textPadding when loading text is set.
        if (getMinimumHeight() == 0) {
            if (!TextUtils.isEmpty(loadingText)) {
                setupLoadingPaint();
                Rect rect2 = ViewUtils2.getTextBounds(textPaint, loadingText);
                setMinimumHeight(Math.max(rect.height(), (radius << 1) + rect2.height() + textPadding));
            } else {
                setMinimumHeight(Math.max(rect.height(), radius << 1));
            }
        }
        if (getMinimumWidth() == 0) {
            // With radius 9 and space 14 this gives (54 + 14) × 2 = 136 px, comfortably wider than
            // the dots' span of w/2 ± 41 px.
            setMinimumWidth(Math.max(rect.width(), (radius * 6 + space) << 1));
        }

        // Clicking first switches to loading, which also disables clicks, and only then notifies
        // the listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
                if (retryListener == null)
                    return;
                retryListener.onRetry();
            }
        });
        // Clicks stay disabled until showError enables them.
        setClickable(false);
    }

    private void drawError(Canvas canvas) {
        setupErrorPaint();
        Rect rect = ViewUtils2.getTextBounds(textPaint, errorMessage);
        canvas.drawText(errorMessage, getCenteredX(rect), getCenteredY(rect), textPaint);
    }

    private void drawLoading(Canvas canvas) {
        // Example with speed 200 and 450 ms elapsed: loopTime = 50, switchCount = 2, p = (int)(50
        // × 0.65 / 200 × 255) = 41.
        final long currTime = System.currentTimeMillis() - startTime;

        long loopTime = currTime % speed;
        int switchCount = (int) ((currTime / speed) % 3);
        int p = (int) (loopTime * 0.65 / speed * 255);
        // In each phase the leading dot fades from 255 towards about 90, the next one rises from
        // 89 towards about 254, and the third stays at 89. In the example, case 2 gives alphas of
        // 130, 89 and 214.
        switch (switchCount) {
            case 0:
                pointPaint.setAlpha(255 - p);
                canvas.drawCircle(point1X, pointY, radius, pointPaint);
                pointPaint.setAlpha((int) (p + 255 * 0.35));
                canvas.drawCircle(point2X, pointY, radius, pointPaint);
                pointPaint.setAlpha((int) (255 * 0.35));
                canvas.drawCircle(point3X, pointY, radius, pointPaint);
                break;
            case 1:
                pointPaint.setAlpha((int) (255 * 0.35));
                canvas.drawCircle(point1X, pointY, radius, pointPaint);
                pointPaint.setAlpha(255 - p);
                canvas.drawCircle(point2X, pointY, radius, pointPaint);
                pointPaint.setAlpha((int) (p + 255 * 0.35));
                canvas.drawCircle(point3X, pointY, radius, pointPaint);
                break;
            case 2:
                pointPaint.setAlpha((int) (p + 255 * 0.35));
                canvas.drawCircle(point1X, pointY, radius, pointPaint);
                pointPaint.setAlpha((int) (255 * 0.35));
                canvas.drawCircle(point2X, pointY, radius, pointPaint);
                pointPaint.setAlpha(255 - p);
                canvas.drawCircle(point3X, pointY, radius, pointPaint);
                break;
        }

        // The text is drawn only when loading text is set, with its baseline placed below the
        // dots.
        if (TextUtils.isEmpty(loadingText)) {
            return;
        }
        setupLoadingPaint();
        Rect rect = ViewUtils2.getTextBounds(textPaint, loadingText);
        // The baseline sits radius + half the text height + textPadding below the dots' centre
        // line, matching the upward shift in getPY.
        canvas.drawText(loadingText, getCenteredX(rect), pointY + radius + rect.height() / 2 + textPadding, textPaint);
    }

    private float getCenteredX(Rect rect) {
        return (getWidth() - rect.width()) / 2;
    }

    private float getCenteredY(Rect rect) {
        // Using (height + textHeight) / 2 as the baseline roughly centres the text block
        // vertically.
        return (getHeight() + rect.height()) / 2;
    }

    /**
     * Invalidates and reposts itself every 50 ms for as long as it stays queued. Every state
     * change removes it first, so only one chain runs at a time.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postRefresh(50);
        }
    };

    private void postRefresh(int delayMillis) {
        postDelayed(refreshRunnable, delayMillis);
    }

    private void setupErrorPaint() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(errorTextColor);
    }

    private void setupLoadingPaint() {
        /*** 加载文本尺寸*/
        textPaint.setTextSize(loadingTextSize);
        /*** 加载文本颜色*/
        textPaint.setColor(loadingTextColor);
    }

    private float getPY() {
        // Without loading text the dots sit at the vertical centre. With text they move up by half
        // the padding plus the text height, so that dots and text together are centred.
        float py = getMeasuredHeight() / 2;
        if (TextUtils.isEmpty(loadingText)) {
            return py;
        }
        setupLoadingPaint();
        Rect rect = ViewUtils2.getTextBounds(textPaint, loadingText);
        return py - textPadding / 2 - rect.height();
    }

    private float getP1X() {
        // The dot centres are 2 × radius + space apart, leaving a gap of space between
        // neighbouring circles.
        return getMeasuredWidth() / 2 - space - (radius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + space + (radius << 1);
    }

    private void setChildrenVisibility(int visibility) {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    /**
     * Only stops the redraw loop; status is left as it is.
     */
    public void stopRefresh() {
        removeCallbacks(refreshRunnable);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Hides the children, stops the animation, redraws to show the message and enables
     * tap-to-retry.
     */
    public void showError() {
        status = 2;
        removeCallbacks(refreshRunnable);
        setChildrenVisibility(View.GONE);
        invalidate();
        setClickable(true);
    }

    /**
     * Shows the children again and stops the animation; invalidate is not called here.
     */
    public void showContent() {
        status = 0;
        removeCallbacks(refreshRunnable);
        setChildrenVisibility(View.VISIBLE);
        setClickable(false);
    }

    /**
     * Returns early when already loading, so startTime is not reset and the animation keeps its
     * phase. requestLayout leads to onMeasure recomputing the dot positions.
     */
    public void startLoading() {
        if (status == 1) {
            return;
        }
        removeCallbacks(refreshRunnable);
        setClickable(false);
        status = 1;
        setChildrenVisibility(View.GONE);
        startTime = System.currentTimeMillis();
        postRefresh(0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dot positions are derived after super.onMeasure, because they need the measured
        // width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        pointY = getPY();
        point1X = getP1X();
        point2X = getP2X();
        point3X = getP3X();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (status) {
            case 0:
                // nothing to do
                break;
            case 1:
                drawLoading(canvas);
                break;
            case 2:
                drawError(canvas);
                break;
        }
    }

    /**
     * 重试监听
     *
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
