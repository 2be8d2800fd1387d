/*
 * Eases animation progress along a cubic Bezier curve from (0,0) to (1,1) with the two given
 * control points. getInterpolation samples the curve parameter in 4096 steps and takes the first
 * step whose x reaches the input. It returns the curve's y at that step and snaps values above
 * 0.999 to 1.
 */
package cn.gartania.commom.view.middlebubble;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    private int index = 0;

    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        controlPoint1.x = x1;
        controlPoint1.y = y1;
        controlPoint2.x = x2;
        controlPoint2.y = y2;
    }

    @Override
    public float getInterpolation(float input) {
        int COUNT = 4096;
        double y;
        float p = input;
        // the search resumes from the step matched on the previous call, or from step 0 if input went back
        if (index > 0 && cubicBezier(index * 1.0f / COUNT, 0, controlPoint1.x, controlPoint2.x, 1) > input) {
            index = 0;
        }
        // With controls (1/3,1/3) and (2/3,2/3), x equals t, so an input of 0.5 stops at step 2048
        // and returns 0.5.
        for (int i = index; i < COUNT; i++) {
            p = i * 1.0f / COUNT;
            double x = cubicBezier(p, 0, controlPoint1.x, controlPoint2.x, 1);
            if (x >= input) {
                index = i;
                break;
            }
        }
        // If no step reached the input, p is left at the last sampled step, 4095/4096.
        y = cubicBezier(p, 0, controlPoint1.y, controlPoint2.y, 1);
        if (y > 0.999) {
            y = 1;
            index = 0;
        }
        return (float) y;
    }

    public static double cubicBezier(double t, double p0, double p1, double p2, double p3) {
        return p0 * (1 - t) * (1 - t) * (1 - t) + 3 * p1 * (1 - t) * (1 - t) * t + 3 * p2 * (1 - t) * t * t + p3 * t * t * t;
    }
}
