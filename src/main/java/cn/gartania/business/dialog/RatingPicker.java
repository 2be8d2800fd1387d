/*
 * A two-choice rating control, bad or not bad, bound to views inside a given root. Tapping a
 * choice removes any layout transitions, plays a pop-in scale on that choice's icon, tells the
 * listener whether bad was picked, then marks that choice selected and clears the other. While its
 * animation runs the tapped choice is disabled. When the animation ends a 300 ms layout transition
 * is added back and the label reappears. Only the not-bad choice also starts the fireworks view.
 */
package cn.gartania.business.dialog;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartania.business.R;
import cn.gartania.business.view.FireworksView;

public class RatingPicker implements View.OnClickListener {
    private View notBadRoot;

    private View notBadIcon;

    private TextView notBadText;

    private LinearLayout notBadLayout;

    private View badIcon;

    private TextView badText;
    private LinearLayout badLayout;

    private FireworksView fireworksView;

    private OnRatingChangeListener listener;

    public RatingPicker(View root) {
        bindViews(root);
    }

    private void bindViews(View root) {
        // Taps go to the not-bad outer view and to the bad layout. These same two views carry the
        // selected state.
        notBadRoot = root.findViewById(R.id.rl_not_bad);
        notBadLayout = root.findViewById(R.id.ll_not_bad);
        notBadIcon = root.findViewById(R.id.iv_not_bad);

        notBadText = root.findViewById(R.id.tv_not_bad);
        badLayout = root.findViewById(R.id.ll_bad);
        badIcon = root.findViewById(R.id.iv_bad);

        badText = root.findViewById(R.id.tv_bad);

        notBadText = root.findViewById(R.id.tv_not_bad);

        fireworksView = root.findViewById(R.id.fire_view);

        badLayout.setOnClickListener(this);
        notBadRoot.setOnClickListener(this);
    }

    /**
     * The argument names the choice just selected. true clears not-bad and false clears bad.
     */
    private void resetSelection(boolean isBad) {
        if (isBad) {
            notBadRoot.setSelected(false);
        } else {
            badLayout.setSelected(false);
        }
    }

    private void playBadAnimation() {
        // Disabling the choice blocks repeated taps until onAnimationEnd enables it again.
        badLayout.setEnabled(false);
        // With no transition, hiding the label happens at once and is not animated.
        badLayout.setLayoutTransition(null);

        badIcon.setVisibility(View.VISIBLE);
        badText.setVisibility(View.GONE);
        // The icon scales from 0 to 1 around its center over 400 ms. The overshoot interpolator
        // makes it pop slightly past full size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                badLayout.setEnabled(true);
                LayoutTransition layoutTransition = new LayoutTransition();
                layoutTransition.setDuration(300);
                // A fresh transition is set only after the scale ends, so the label fading back in
                // is animated.
                badLayout.setLayoutTransition(layoutTransition);
                badText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        badIcon.startAnimation(scaleAnimation);
    }

    private void playNotBadAnimation() {
        notBadRoot.setEnabled(false);
        notBadLayout.setLayoutTransition(null);

        notBadIcon.setVisibility(View.VISIBLE);
        notBadText.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notBadRoot.setEnabled(true);
                LayoutTransition layoutTransition = new LayoutTransition();
                layoutTransition.setDuration(300);
                notBadLayout.setLayoutTransition(layoutTransition);
                notBadText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        notBadIcon.startAnimation(scaleAnimation);
        // The fireworks start together with the icon scale and do not wait for it.
        fireworksView.start();
    }

    public void performSelect(boolean isBad) {
        if (isBad) {
            notBadRoot.performClick();
        } else {
            badLayout.performClick();
        }
    }

    public void setListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_not_bad) {
            // Transitions are cleared on both layouts, so a change in the other choice does not
            // animate while this one pops.
            notBadLayout.setLayoutTransition(null);
            badLayout.setLayoutTransition(null);
            playNotBadAnimation();

            // The listener is told before the selected flags change, so it sees the old selection
            // state.
            if (listener != null)
                listener.onRatingChanged(false);
            notBadRoot.setSelected(true);
            resetSelection(false);
        } else if (v.getId() == R.id.ll_bad) {
            notBadLayout.setLayoutTransition(null);
            badLayout.setLayoutTransition(null);
            playBadAnimation();
            if (listener != null)
                listener.onRatingChanged(true);

            badLayout.setSelected(true);
            resetSelection(true);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(boolean isBad);
    }
}
