/*
 * Draws a breathing animation of concentric translucent circles centred in the view, spreading
 * outward while running is true. onMeasure sets the centre, a maximum radius of half the diagonal
 * and the ring spacing. onDraw then calls invalidate on itself every frame until stop clears
 * running. applyTheme switches between two colour-and-speed presets and rebuilds the paints.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Description:呼吸效果
 */
public class BreathView extends View {


    private Paint strokePaint;
    private Paint fillPaint;

    //放大倍数最大值
    private final float scaleMax = 1.2f;
    //缩小倍数最小值
    private final float scaleMin = 0.6f;
    //画笔透明度最大值
    private float alphaMax = 1.0f;
    //画笔透明度最小值
    private float alphaMin = 0.6f;
    //最大半径
    private double maxRadius;
    //最小半径
    private int minRadius;
    //动画更新的半径
    private float radius;
    //开关
    private boolean running;

    private int strokeColor = Color.parseColor("#0F9B70");
    private int strokeWidth = 1;
    private int fillColor = Color.parseColor("#0F9B70");

    /**
     * Pixels added to the radius per frame: 3 from start and setSlowSpeed, 6 from setFastSpeed.
     */
    private int speed = 3;//3/6
    private boolean highlighted = false;

    private int middleX;
    private int middleY;

    private double radiusStep;

    public BreathView(Context context) {
        this(context, null);
    }

    public BreathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(SizeUtil.dpToPx(strokeWidth, getContext()));
        strokePaint.setColor(strokeColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(SizeUtil.dpToPx(strokeWidth, getContext()));
        fillPaint.setColor(fillColor);

        // 10dp in pixels: the starting radius and the innermost ring that is still drawn.
        minRadius = SizeUtil.dpToPx(10.0f, getContext());
    }

    public void applyTheme(boolean highlighted) {
        this.highlighted = highlighted;
        if (this.highlighted) {
            strokeColor = Color.parseColor("#D08E4B");
            fillColor = Color.parseColor("#D08E4B");
            setFastSpeed();
        } else {
            strokeColor = Color.parseColor("#0F9B70");
            fillColor = Color.parseColor("#0F9B70");
            setSlowSpeed();
        }

        initPaints();
    }

    /**
     * Resets the speed to 3 even after applyTheme(true), so applyTheme has to come after start to
     * keep the fast speed.
     */
    public void start() {
        running = true;
        speed = 3;
        invalidate();
    }

    public void setFastSpeed() {
        this.speed = 6;
        invalidate();
    }

    public void setSlowSpeed() {
        this.speed = 3;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }

        float r = radius;
        // Steps inward from the current radius one radiusStep at a time, so rings sit radiusStep
        // apart. Before the first measure radiusStep is 0, and nothing is drawn. Rings beyond
        // maxRadius are skipped.
        while (radiusStep > 0 && r >= minRadius) {
            if (r <= maxRadius) {
                // Alpha fades outward: with minRadius 30 and maxRadius 180, a ring at r 30 gets
                // 180*25/150 = 30 and one at r 180 gets 30*25/150 = 5, out of 255.
                int strokePaintAlpha = (int) ((maxRadius - r + minRadius) * 25 / (maxRadius - minRadius));
                strokePaint.setAlpha(strokePaintAlpha);

                int fillPaintAlpha = (int) ((maxRadius - r + minRadius) * 25 / (maxRadius - minRadius));
                fillPaint.setAlpha(fillPaintAlpha);

                canvas.drawCircle(middleX, middleY, r, strokePaint);
                canvas.drawCircle(middleX, middleY, r, fillPaint);
            }

            r -= radiusStep;
        }

        // radius keeps growing without reset, and only rings inside [minRadius, maxRadius] are
        // drawn, so the rings appear to move steadily outward.
        radius += speed;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        middleX = getMeasuredWidth() / 2;
        middleY = getMeasuredHeight() / 2;

        // Half the diagonal reaches the corners; a 200x150 px view gives sqrt(100² + 75²) = 125.
        maxRadius = Math.sqrt(middleX * middleX + middleY * middleY);

        // Five gaps between minRadius and maxRadius: 125 and 30 give a 19px step.
        radiusStep = (maxRadius - minRadius) / 5;
        radius = minRadius;
    }

    public void setInit() {
        radius = minRadius;
    }

    public void setMiddleX(int middleX) {
        this.middleX = middleX;
    }

    public void setMiddleY(int middleY) {
        this.middleY = middleY;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
