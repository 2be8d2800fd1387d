/*
 * Draws a vertical column of small filled dots, centered horizontally and starting at the top
 * edge. onMeasure converts the dot radius and spacing from dp to pixels and works out how many
 * dots fit in the measured height. onDraw then draws that many dots, one spacing apart, so the
 * count and the drawing depend on each other through dotCount.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DashedCircle extends View {

    private Paint paint;
    private float dotRadius = 0.7f; // 圆点的半径
    private float dashSpacing = 3f; // 圆点之间的间距
    private int width, height, dotCount;

    public DashedCircle(Context context) {
        this(context,null);
    }

    public DashedCircle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF8A9399"));// 设置颜色 #FF8A9399
        paint.setStyle(Paint.Style.FILL);// 设置填充模式
    }

    /**
     * Rounds half away from zero; example: 0.7 dp at density 3 gives 2.1 + 0.5 = 2.6, cast to 2.
     */
    public int dpToPx (float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 1 : -1) * 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < dotCount; i++) {
            // Dot i sits i spacings below the first, whose center is one radius down so it touches
            // the top edge.
            float centerY = i * dpToPx(dashSpacing) + dpToPx(dotRadius);
            // Integer width / 2 centers the dot horizontally, to within half a pixel.
            canvas.drawCircle(width/2, centerY, dpToPx(dotRadius), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        int radiusPx = dpToPx(dotRadius);
        int spacingPx = dpToPx(dashSpacing);
        // Example: at density 1, height 100 gives (100 - 2 + 3) / 3 = 33.7, truncated to 33 dots.
        dotCount = (int) ((height - 2 * radiusPx + spacingPx) / (float) spacingPx) ; // 计算圆点的数量
    }
}
