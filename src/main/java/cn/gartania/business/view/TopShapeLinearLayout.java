/*
 * A LinearLayout that clips itself and all its children to a rounded rectangle by clipping the
 * canvas in draw(). By default the top two corners have an 8dp radius and the bottom corners are
 * square. The public setRadius(float) rounds all four corners instead, starting with the next
 * draw, since it does not request a redraw itself.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * @Description 顶部两角为圆角的LinearLayout
 */
@Keep
public class TopShapeLinearLayout extends LinearLayout {

    private Paint mPaint = new Paint();
    //Radius of the four corners
    private float[] radiusArray = new float[8];
    private boolean useRadiusClip = true;
    private int solidColor = 0;
    private int strokeColor = 0;
    private int strokeWidth = 0;
    /**
     * Converted to pixels when the field is initialised, before the constructor uses it.
     */
    private int cornersRadius = SizeUtil.dpToPx(8f);

    public TopShapeLinearLayout(Context context) {
        this(context, null);
    }

    public TopShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        useRadiusClip = true;

        if (cornersRadius > 0) {
            setRadius(cornersRadius, cornersRadius, 0, 0);
        }
    }

    /**
     * Path.addRoundRect takes eight values, x and y pairs clockwise from top-left, so each corner
     * is written twice for a circular curve.
     */
    private void setRadius(float topLeftCornerRadius, float topRightCornerRadius, float bottomRightRadius, float bottomLeft) {
        radiusArray[0] = topLeftCornerRadius;
        radiusArray[1] = topLeftCornerRadius;
        radiusArray[2] = topRightCornerRadius;
        radiusArray[3] = topRightCornerRadius;
        radiusArray[4] = bottomRightRadius;
        radiusArray[5] = bottomRightRadius;
        radiusArray[6] = bottomLeft;
        radiusArray[7] = bottomLeft;

    }

    public void setRadius(float radius) {
        radiusArray[0] = radius;
        radiusArray[1] = radius;
        radiusArray[2] = radius;
        radiusArray[3] = radius;
        radiusArray[4] = radius;
        radiusArray[5] = radius;
        radiusArray[6] = radius;
        radiusArray[7] = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        int w = 0;
        int h = 0;
        if (!useRadiusClip) {
            super.draw(canvas);
            return;
        }

        // Clipping between save and restore keeps the clip from affecting anything drawn after
        // this view. The path is rebuilt from the current size on every draw.
        canvas.save();
        Path path = new Path();
        // w and h are 0, so the rectangle is exactly the view's bounds.
        RectF rect = new RectF(w, h, (getWidth() + w), (getHeight() + h));
        path.addRoundRect(rect, radiusArray, Path.Direction.CW);
        canvas.clipPath(path);
        // super.draw runs inside the clip, so background, children and foreground are all cut to
        // the rounded shape.
        super.draw(canvas);
        canvas.restore();
    }


}
