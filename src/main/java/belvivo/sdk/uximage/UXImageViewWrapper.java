/*
 * Clips every child to a rounded rectangle at draw time. setRoundCorner fills the per-corner radii
 * and records whether any clipping is needed, and dispatchDraw applies that clip only around the
 * children's drawing. With all radii zero, children draw through the plain FrameLayout path.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that clips what it holds (an image, a video) to rounded corners.
 */
public class UXImageViewWrapper extends FrameLayout {
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private boolean rounded;

    public UXImageViewWrapper(Context context) {
        super(context);
    }

    public UXImageViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UXImageViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundCorner(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        // Path.addRoundRect reads x,y pairs clockwise from top-left, so bottomRight fills slots 4
        // and 5 even though it is the last argument.
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        rounded = topLeft + topRight + bottomLeft + bottomRight > 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!rounded) {
            super.dispatchDraw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // Saving and then restoring to this count keeps the clip from reaching anything drawn on
        // the canvas after the children.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
