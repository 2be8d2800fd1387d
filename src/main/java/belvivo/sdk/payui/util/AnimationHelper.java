/*
 * Starts the sheet a full screen height down, then lets a ViewPropertyAnimator slide it to rest
 * with a slight overshoot.
 */
package belvivo.sdk.payui.util;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import belvivo.sdk.payui.event.SpringAnimStopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The sheet's enter animation: it springs up from below the screen; SpringAnimStopEvent follows
 * when it rests.
 */
public class AnimationHelper {
    private static final long ENTER_DURATION = 400;

    public static void playEnter(View sheet) {
        // A full display height places the sheet off screen whatever its own height.
        sheet.setTranslationY(sheet.getResources().getDisplayMetrics().heightPixels);
        sheet.animate()
                .translationY(0)
                .setDuration(ENTER_DURATION)
                .setInterpolator(new OvershootInterpolator(1.2f))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The end action runs only if the animation ends normally, so a cancelled
                        // animation posts no event.
                        EventBus.getDefault().post(new SpringAnimStopEvent());
                    }
                })
                .start();
    }
}
