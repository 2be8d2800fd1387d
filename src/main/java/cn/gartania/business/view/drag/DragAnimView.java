/*
 * DragItemView variant that animates its height to the content height instead of setting it at
 * once. fitToContent, reached from the inherited layout listener through refreshHeight, cancels
 * any running animator and starts a ValueAnimator from the current layout height. Each frame
 * passes through applyHeight, which also reports the delta to the enclosing DragScrollView and to
 * an optional ViewChangeAnimListener. When an animation ends, extra makes the scroll view settle
 * its top, and the listener is notified and then cleared, so one listener covers a single
 * animation. Duration and extra come from XML attributes.
 */
package cn.gartania.business.view.drag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gartania.business.R;

/**
 * 可控制内容变化带动画View
 */
public class DragAnimView extends DragItemView {
    /**
     * Milliseconds, read from the duration attribute with 300 as the default.
     */
    protected int animDuration;
    protected Animator heightAnimator;
    protected int currentHeight;
    protected ViewChangeAnimListener viewChangeAnimListener; //带动画高度监听

    protected boolean extra; //动画结束后是否校正弹窗顶部位置
    private boolean visible; // 当前是否可见
    private boolean pendingHeightUpdate; // 不可见时高度发生了变化，可见后需要重新适配

    public DragAnimView(@NonNull Context context) {
        this(context, null);
    }

    public DragAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DragAnimView);
        animDuration = a.getInteger(R.styleable.DragAnimView_duration, 300);
        extra = a.getBoolean(R.styleable.DragAnimView_isExtra, false);
        a.recycle();
    }

    @Override
    protected void fitToContent() {
        // 内容区域的目标高度 = contentView高度 + 内边距
        int targetHeight = contentView.getHeight() + getPaddingTop() + getPaddingBottom();
        // ValueAnimator.cancel also delivers onAnimationEnd. The listener registered for the old
        // animation is therefore notified and cleared before the new animator starts, and the new
        // animator starts from the height the old one reached.
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
        heightAnimator = createHeightAnimator(targetHeight);
        heightAnimator.start();
    }

    protected Animator createHeightAnimator(int toHeight) {
        // Starts from layoutParams.height, which DragItemView's layout listener has pinned to the
        // measured height.
        ValueAnimator animator = ValueAnimator.ofInt(getLayoutParams().height, toHeight);
        currentHeight = getLayoutParams().height;
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                // The delta is the previous height minus the new one: shrinking from 300 to 250
                // gives +50. DragScrollView adds this to its top when alignDir is 2, so the
                // sheet's bottom edge stays in place.
                int deltaHeight = currentHeight - height;
                currentHeight = height;
                applyHeight(height, deltaHeight);
                if (viewChangeAnimListener != null) {
                    viewChangeAnimListener.onViewChanged(deltaHeight);
                }
                // Frames keep resizing while the view is hidden. The flag triggers a new fit once
                // the view is visible again.
                if (!visible) pendingHeightUpdate = true;
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (viewChangeAnimListener != null) {
                    viewChangeAnimListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后重新校正弹窗顶部位置
                if (extra && scrollView != null) scrollView.settleTop();
                if (viewChangeAnimListener != null) {
                    viewChangeAnimListener.onAnimationEnd();
                    // Cleared after one animation, so a caller must set the listener again before
                    // the next change if it wants further callbacks.
                    viewChangeAnimListener = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        visible = isVisible;
        // Re-runs the animated fit rather than snapping, because the height may have moved while
        // the view was hidden.
        if (visible && pendingHeightUpdate) {
            pendingHeightUpdate = false;
            fitToContent();
        }
    }

    public void setViewChangeAnimListener(ViewChangeAnimListener viewChangeAnimListener) {
        this.viewChangeAnimListener = viewChangeAnimListener;
    }
}
