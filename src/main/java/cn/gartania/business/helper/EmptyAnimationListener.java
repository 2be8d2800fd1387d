/*
 * Supplies empty repeat and start callbacks so a subclass only has to implement onAnimationEnd.
 */
package cn.gartania.business.helper;

import android.view.animation.Animation;

public abstract class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
