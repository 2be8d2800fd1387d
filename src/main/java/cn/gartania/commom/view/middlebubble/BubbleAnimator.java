/*
 * Plays bubble animations one at a time through play(). If nothing is running, the animator starts
 * at once; otherwise it is held as the single pending animator. A shared listener on the running
 * animator calls playNext when it ends, is cancelled or is paused. playNext then starts the
 * pending animator, or, while looping is on and nothing is pending, asks the provider for a fresh
 * animator and starts that. Looping is on only when the last animator passed to play is an
 * ObjectAnimator, so a provider must be set before such an animator finishes.
 */
package cn.gartania.commom.view.middlebubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import belvivo.sdk.log.Logger;

public class BubbleAnimator {

    private Animator pendingAnimator;
    private Animator currentAnimator;

    private boolean looping = false;

    private AnimatorProvider provider;

    private BubbleAnimator() {
    }

    private AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);

            playNext();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            playNext();
        }

        @Override
        public void onAnimationPause(Animator animation) {
            super.onAnimationPause(animation);

            playNext();
        }
    };

    private void playNext() {

        // The finished animator is detached first so that a later cancel or restart of it cannot
        // call playNext again.
        removeListeners(currentAnimator);

        // a looping animation restarts from the provider until another one is queued
        if (looping && pendingAnimator == null) {
            currentAnimator = provider.createAnimator();

            currentAnimator.addListener(listener);

            currentAnimator.start();
        } else {
            currentAnimator = null;

            Animator temp = pendingAnimator;

            if (temp != null) {
                currentAnimator = temp;

                pendingAnimator = null;

                currentAnimator.addListener(listener);

                currentAnimator.start();
            }
        }

    }

    public static BubbleAnimator create() {
        return new BubbleAnimator();
    }

    /**
     * An ObjectAnimator drops every listener, including ones added elsewhere, while an AnimatorSet
     * loses only the shared one; other Animator types keep theirs.
     */
    private void removeListeners(Animator animator) {
        if (animator == null) {
            return;
        }
        if (animator instanceof ObjectAnimator) {
            animator.removeAllListeners();
        } else if (animator instanceof AnimatorSet) {
            animator.removeListener(listener);
        }
    }

    public void setProvider(AnimatorProvider provider) {
        this.provider = provider;
    }

    public void play(Animator animator) {

        if (animator instanceof ObjectAnimator) {
            looping = true;
        } else {
            looping = false;
        }

        // while an animation runs, the new one is queued and started when it finishes
        if (currentAnimator != null && currentAnimator.isStarted()) {
            // Only the latest queued animator is kept; an earlier pending one is overwritten and
            // never played.
            pendingAnimator = animator;

            if (currentAnimator instanceof ObjectAnimator) {
                Logger.i("BubbleA", "当前在跳跃,isLoop:" + looping);
            }
            return;
        }

        Logger.i("BubbleA", "当前没有动画，直接播放");

        currentAnimator = animator;

        pendingAnimator = null;

        animator.addListener(listener);
        currentAnimator.start();
    }
}
