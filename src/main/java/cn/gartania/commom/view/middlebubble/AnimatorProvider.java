/*
 * Supplies a new ObjectAnimator each time BubbleAnimator restarts a looping animation.
 */
package cn.gartania.commom.view.middlebubble;

import android.animation.ObjectAnimator;

public interface AnimatorProvider {
    ObjectAnimator createAnimator();
}
