package com.belvivo.im.view;

import android.view.animation.Interpolator;

public class ImInterpolator implements Interpolator {
    /**
     * Maps a value representing the elapsed fraction of an animation to a value that represents
     * the interpolated fraction. This interpolated value is then multiplied by the change in
     * value of an animation to derive the animated value at the current elapsed animation time.
     *
     * @param input A value between 0 and 1.0 indicating our current point
     *              in the animation where 0 represents the start and 1.0 represents
     *              the end
     * @return The interpolation value. This value can be more than 1.0 for
     * interpolators which overshoot their targets, or less than 0 for
     * interpolators that undershoot their targets.
     */
    @Override
    public float getInterpolation(float input) {
        // A triangle curve that rises to 1 at the midpoint and falls back, so the animation ends
        // where it started. For example, 0.25 gives 0.5, 0.5 gives 1, 0.75 gives 0.5, and 1 gives
        // 0.
        return input < 0.5 ? (2 * input) : (2 - 2 * input);
    }
}
