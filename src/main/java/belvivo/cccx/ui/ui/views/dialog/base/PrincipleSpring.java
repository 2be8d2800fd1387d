/*
 * start resets the value to 0 and drives it with a TimeAnimator. Each frame advances a spring
 * pulled toward 1 in one-millisecond steps, then reports the value. The listener sees start, one
 * update per frame and, on the frame the spring comes to rest, a last update followed by stop.
 */
package belvivo.cccx.ui.ui.views.dialog.base;

import android.animation.TimeAnimator;

/**
 * A damped spring that runs a value from 0 to 1, one update per frame, until it rests at 1.
 * Tension and friction are in the design tools' (Origami) units.
 */
public class PrincipleSpring {
    private static final float REST = 0.001f;

    private final float stiffness;
    private final float damping;
    private PrincipleSpringListener listener;
    private TimeAnimator animator;
    private float position;
    private float velocity;

    public PrincipleSpring(float tension, float friction) {
        // Maps tension and friction to stiffness and damping per unit mass: tension 30 gives 194,
        // friction 8 gives 25, friction 10 gives 31.
        stiffness = (tension - 30f) * 3.62f + 194f;
        damping = (friction - 8f) * 3f + 25f;
    }

    public void setListener(PrincipleSpringListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start drops the running animation and begins again from 0.
        if (animator != null) {
            animator.cancel();
        }
        position = 0;
        velocity = 0;
        if (listener != null) {
            listener.onPrincipleSpringStart(position);
        }
        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // One-millisecond steps keep the integration stable at any frame rate.
                for (long i = Math.min(deltaTime, 64); i > 0; i--) {
                    // Velocity is updated first and position then uses the new velocity; dividing
                    // by 1000 is the 1 ms step. At most 64 steps run per frame.
                    velocity += (-stiffness * (position - 1) - damping * velocity) / 1000f;
                    position += velocity / 1000f;
                }
                // Both the distance from 1 and the speed must fall below REST; position is then
                // snapped to exactly 1.
                boolean resting = Math.abs(position - 1) < REST && Math.abs(velocity) < REST;
                if (resting) {
                    position = 1;
                    animation.end();
                }
                if (listener != null) {
                    listener.onPrincipleSpringUpdate(position);
                    if (resting) {
                        listener.onPrincipleSpringStop(position);
                    }
                }
            }
        });
        animator.start();
    }

    public interface PrincipleSpringListener {
        void onPrincipleSpringStart(float value);

        void onPrincipleSpringStop(float value);

        void onPrincipleSpringUpdate(float value);
    }
}
