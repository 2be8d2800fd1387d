/*
 * Makes a floating frame draggable inside its RelativeLayout parent by changing its right and
 * bottom margins as the finger moves. On release, a short touch that barely moved goes to the
 * stored listener as a click. Any other release animates the view to a side edge and eases the
 * bottom margin back into its allowed band. Touches are refused while that animation runs, and a
 * delayed run() posted with each snap clears the flag and clamps the margins if the animation
 * listeners have not.
 */
package cn.gartania.main.moudle.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class GWTouchView extends FrameLayout implements Runnable {

    /**
     * lastRawY and lastRawX hold the raw screen point of the last move that was applied.
     */
    private float lastRawY;

    private float lastRawX;

    /**
     * Together with downTime, the down point is used only on release to decide whether the touch
     * was a click.
     */
    private float downRawX;

    private float downRawY;

    private long downTime;

    /**
     * Display size is read once at construction and used for the snap targets and the
     * bottom-margin band.
     */
    private int screenWidth, screenHeight;

    /**
     * The view's own size is captured on a measure pass only while viewWidth is still 0.
     */
    private int viewWidth, viewHeight;

    /**
     * Stays true from the start of a snap until the end value is applied or run() fires.
     */
    private boolean animating;

    private OnClickListener clickListener;

    public GWTouchView(@NonNull Context context) {
        super(context);
        readScreenSize(context);
    }

    public GWTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readScreenSize(context);
    }

    public GWTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readScreenSize(context);
    }

    /**
     * Called on each frame with the current right margin. The bottom margin moves by the same
     * share of minBottomOffset that the right margin has travelled. For example, going from 832 to
     * 48 with marginBottom 20 and offset 64, a value of 440 gives v = 0.5 and a bottom margin of
     * 52. The early return in snapToEdge keeps startRight and endRight apart, so the division is
     * never by zero.
     */
    private void applyMargins(int animatedValue, int startRight, int endRight, int minBottomOffset, int marginBottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.rightMargin = animatedValue;
        float v = (animatedValue - startRight) * 1f / (endRight - startRight);
        int minOriginOffset = (int) (minBottomOffset * v + marginBottom);
        layoutParams.bottomMargin = minOriginOffset;
        this.setLayoutParams(layoutParams);
        if (animatedValue == endRight) {
            animating = false;
        }
    }

    private void readScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    // Animates the right margin to endRight and moves the bottom margin back into its allowed range.
    private void snapToEdge(int endRight) {
        // Drops any earlier fallback and posts a new one 350 ms out, just past the 300 ms
        // animation. The fallback also clamps the bottom margin when the early return below skips
        // the animation.
        this.removeCallbacks(this);
        this.postDelayed(this, 350);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            final int startRight = layoutParams.rightMargin;
            final int marginBottom = layoutParams.bottomMargin;
            final int endRightFinal = endRight;
            // This is the shift needed to bring the bottom margin into the band from 28dp to
            // screenHeight - viewHeight - 44dp. It is positive below the band, negative above it
            // and 0 inside it.
            int minBottomOffset = 0;
            int minValue = SizeUtil.dpToPx(28);
            if (marginBottom < minValue) {
                int minOffset = minValue - marginBottom;
                minBottomOffset = minOffset;
            }
            int maxValue = screenHeight - viewHeight - SizeUtil.dpToPx(44);
            if (marginBottom > maxValue) {
                int maxOffset = maxValue - marginBottom;
                minBottomOffset = maxOffset;
            }
            final int minOriginOffset = minBottomOffset;
            if (startRight == endRight) {
                return;
            }
            this.animating = true;
            ValueAnimator animator = ValueAnimator.ofInt(startRight, endRightFinal);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    applyMargins(animatedValue, startRight, endRightFinal, minOriginOffset, marginBottom);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                // End, cancel and pause each drop the pending fallback and apply the final
                // margins, so a stopped animation still leaves the view at its target.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeCallbacks(GWTouchView.this);
                    applyMargins(endRightFinal, startRight, endRightFinal, minOriginOffset, marginBottom);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    removeCallbacks(GWTouchView.this);
                    applyMargins(endRightFinal, startRight, endRightFinal, minOriginOffset, marginBottom);
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    removeCallbacks(GWTouchView.this);
                    applyMargins(endRightFinal, startRight, endRightFinal, minOriginOffset, marginBottom);
                }
            });
            animator.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a snap runs, returning false refuses the whole gesture, so children receive no
        // events either.
        if (this.animating) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                this.lastRawY = ev.getRawY();
                this.lastRawX = ev.getRawX();
                this.downRawY = lastRawY;
                this.downRawX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getRawY();
                float nowX = ev.getRawX();
                int distanceY = (int) (nowY - this.lastRawY);
                int distanceX = (int) (nowX - this.lastRawX);
                // Moves under 3 pixels on both axes are not applied and lastRaw stays put, so a
                // slow drag adds up until it passes the threshold.
                if (Math.abs(distanceY) < 3 && Math.abs(distanceX) < 3) {
                    return super.dispatchTouchEvent(ev);
                }
                ViewGroup.LayoutParams params = this.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
                    // The margins are measured from the bottom-right, so a finger moving down or
                    // right shrinks them by the distance moved.
                    layoutParams.bottomMargin -= distanceY;
                    layoutParams.rightMargin -= distanceX;
                    this.setLayoutParams(layoutParams);
                }
                this.lastRawY = nowY;
                this.lastRawX = nowX;
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a release, so it too can end in a click or a snap.
            case MotionEvent.ACTION_CANCEL:
                long upTime = System.currentTimeMillis() - downTime;
                float upY = Math.abs(ev.getRawY() - this.downRawY);
                float upX = Math.abs(ev.getRawX() - this.downRawX);
                int clickDistance = SizeUtil.dpToPx(3);
                // A short touch that barely moved counts as a click.
                if (upTime <= 200 && (upY <= clickDistance && upX <= clickDistance)) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    return super.dispatchTouchEvent(ev);
                }
                // The release point picks the side. On a 1080 px screen with a 200 px view the
                // split is at 440. Releasing right of it sets the right margin to 16dp; otherwise
                // the margin becomes 1080 - 200 - 16dp, against the left edge.
                if (ev.getRawX() > screenWidth / 2 - viewWidth / 2) {
                    int x = SizeUtil.dpToPx(16);
                    this.snapToEdge(x);
                } else {
                    int x = screenWidth - viewWidth - SizeUtil.dpToPx(16);
                    this.snapToEdge(x);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.viewWidth == 0) {
            this.viewWidth = this.getMeasuredWidth();
            this.viewHeight = this.getMeasuredHeight();
        }
    }

    @Override
    public void run() {
        this.animating = false;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int nowRight = layoutParams.rightMargin;
        int nowBottom = layoutParams.bottomMargin;
        if (nowBottom < SizeUtil.dpToPx(28)) {
            layoutParams.bottomMargin = SizeUtil.dpToPx(28);
        }
        if (nowBottom > screenHeight - viewHeight - SizeUtil.dpToPx(44)) {
            layoutParams.bottomMargin = screenHeight - viewHeight - SizeUtil.dpToPx(44);
        }
        if (nowRight < screenWidth / 2 - viewWidth / 2) {
            layoutParams.rightMargin = SizeUtil.dpToPx(16);
        } else {
            layoutParams.rightMargin = screenWidth - viewWidth - SizeUtil.dpToPx(16);
        }
        this.setLayoutParams(layoutParams);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is kept here instead of being passed to View, because dispatchTouchEvent
        // calls it after telling clicks from drags.
        this.setClickable(true);
        this.clickListener = l;
    }
}
