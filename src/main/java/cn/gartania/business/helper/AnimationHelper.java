/*
 * Runs short view animations: sliding a view in or out at the bottom with XML animation resources,
 * and ValueAnimator-driven changes to a view's bottom margin or height. The ValueAnimator methods
 * start at once and write each animated int straight into the view's layout params, so the view
 * must already have params set. No method returns its animator, so callers cannot cancel it, and
 * only the height methods let them observe frames through a listener.
 */
package cn.gartania.business.helper;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.business.R;

public class AnimationHelper {
    /**
     * Clears any running animation before starting, so a repeated call restarts the slide rather
     * than running on from the old one; the listener gets the animation's callbacks.
     */
    public static void startBottomInAnimation(View view, Animation.AnimationListener animationListener) {
        Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.bs_anim_bottom_in);
        animation.setAnimationListener(animationListener);
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Animates bottomMargin over 300 ms; from 0 to 120 the margin steps through the intermediate
     * ints on each frame.
     */
    public static void animateBottomMargin(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only relative, frame and linear layout params are changed; with any other params
                // class the margin stays as it is, though setLayoutParams still runs.
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = intValue;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).bottomMargin = intValue;
                } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).bottomMargin = intValue;
                }
                // Setting the params back on the view triggers a new layout pass so the changed
                // margin shows.
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        animator.start();
    }

    /**
     * Animates height over 200 ms; on each frame the caller's listener, if given, runs before the
     * new height is applied.
     */
    public static void animateHeight(final int from, final int to, final View view, final ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ValueAnimator.AnimatorUpdateListener listener = animatorUpdateListener;
                if (listener != null) {
                    listener.onAnimationUpdate(valueAnimator);
                }
                // Writing height directly needs requestLayout afterwards, otherwise the view keeps
                // its old size until something else lays it out again.
                view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Behaves like animateHeight, with the same duration and the same listener order.
     */
    public static void animateViewHeight(final int from, final int to, final View view, final ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ValueAnimator.AnimatorUpdateListener listener = animatorUpdateListener;
                if (listener != null) {
                    listener.onAnimationUpdate(valueAnimator);
                }
                view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Unlike startBottomInAnimation, this does not clear the view's current animation before
     * starting.
     */
    public static void startBottomOutAnimation(View view, Animation.AnimationListener animationListener) {
        Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.bs_anim_bottom_out);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }
}
