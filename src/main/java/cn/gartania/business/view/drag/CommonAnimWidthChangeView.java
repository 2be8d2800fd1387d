/*
 * Horizontal LinearLayout that makes its own width follow the width of its first child through a
 * ValueAnimator instead of jumping. A global-layout listener on the child pins this view's layout
 * width to a pixel value. When the child's width has changed since the last layout, the listener
 * calls animateToContentWidth, which cancels any running animator and drives applyWidth frame by
 * frame. onMeasure measures the child with a near-unbounded width, so the child reports its
 * natural width even while this view's width is pinned. Frames that run while the view is hidden
 * set a flag, and becoming visible snaps the width once through resetToContentWidth.
 */
package cn.gartania.business.view.drag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 控件宽度自动匹配切入内容宽度-带动画
 */
public class CommonAnimWidthChangeView extends LinearLayout {
    protected View contentView; // 内容 View
    protected Animator widthAnimator;
    /**
     * currentWidth is the width from the previous animation frame, used to compute each frame's
     * delta. contentWidth is the last child width the listener saw; comparing against it stops a
     * layout with an unchanged child from restarting the animation.
     */
    protected int currentWidth, contentWidth; //当前 View 的宽度和内容 View 的宽度
    protected int animDuration = 300; // 动画时长，默认 300ms
    private boolean visible; // 当前是否可见
    private boolean pendingWidthUpdate; // 不可见时宽度发生了变化，可见后需要重新适配

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 固定当前宽度，内容宽度变化时执行动画
            getLayoutParams().width = getWidth();
            // Only a real change in the child's width starts an animation. Without this check,
            // every global layout, including the ones caused by the animator's own requestLayout
            // calls, would restart it.
            if (contentWidth != contentView.getWidth()) {
                contentWidth = contentView.getWidth();
                animateToContentWidth();
            }
        }
    };

    public CommonAnimWidthChangeView(Context context) {
        this(context, null);
    }

    public CommonAnimWidthChangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAnimWidthChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    protected Animator createWidthAnimator(int toWidth) {
        // The start value comes from layoutParams.width, which the layout listener has already
        // turned into a pixel width. currentWidth is seeded with the same value, so the first
        // frame's delta is measured from there.
        ValueAnimator animator = ValueAnimator.ofInt(getLayoutParams().width, toWidth);
        currentWidth = getLayoutParams().width;
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                // The delta is the previous width minus the new one, so shrinking from 200 to 180
                // gives +20. The base applyWidth ignores this argument; overrides receive it.
                int deltaHeight = currentWidth - height;

                currentWidth = height;
                applyWidth(height, deltaHeight);
                // Frames still resize the view while it is hidden. The flag makes
                // onVisibilityAggregated re-fit the width once the view is visible again.
                if (!visible) pendingWidthUpdate = true;
            }
        });
        return animator;
    }

    /**
     *不需要缓慢变化，直接将 View 的宽度直接调整到内容宽度
     */
    protected void resetToContentWidth() {
        int currentWidth = getWidth();
        // The target includes horizontal padding, so a 120 px child with 8 px padding on each side
        // gives 136.
        int newWidth = contentView.getWidth() + getPaddingLeft() + getPaddingRight();
        applyWidth(newWidth, currentWidth - newWidth);
    }

    /**
     * 以动画方式将 View 的宽度调整到内容宽度
     */
    protected void animateToContentWidth() {
        // 内容区域的目标宽度 = contentView宽度 + 内边距
        int targetWidth = contentView.getWidth() + getPaddingLeft() + getPaddingRight();
        // A running animator is cancelled so two animators never write layoutParams.width at once.
        // The new one starts from wherever the cancelled one left the width.
        if (widthAnimator != null && widthAnimator.isRunning()) {
            widthAnimator.cancel();
        }
        widthAnimator = createWidthAnimator(targetWidth);
        widthAnimator.start();
    }

    /**
     * 修改 View 的宽度
     *
     * @param width    目标宽度
     * @param transWidth 当前宽度的变化，即每次变化的宽度值
     */
    protected void applyWidth(int width, int transWidth) {
        getLayoutParams().width = width;
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Falls back to the first child when no subclass has set contentView. The listener is
        // registered on the child's observer.
        if (contentView == null) contentView = this.getChildAt(0);
        if (contentView != null) contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentView != null) getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() <= 0) return;
        if (contentView == null) contentView = this.getChildAt(0);
        if (contentView == null) return;

        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // AT_MOST with Integer.MAX_VALUE >> 2 lets the child take any width it asks for. The shift
        // keeps the size below the two mode bits of a MeasureSpec.
        int widthSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Height follows the parent's spec and the child's own layout height.
        int heightSpec = LinearLayout.getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
        contentView.measure(widthSpec, heightSpec);

    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Cached because the animator's frame callback reads it.
        visible = isVisible;
        if (visible && pendingWidthUpdate) {
            pendingWidthUpdate = false;
            resetToContentWidth();
        }
    }
}
