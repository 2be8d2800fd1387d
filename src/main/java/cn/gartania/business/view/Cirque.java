/*
 * Draws a circular progress ring: a full background circle in the unfinished color, then an arc in
 * the finished color that starts at the top and sweeps clockwise by topSize / totalSize of 360
 * degrees, with optional filled dots at the arc's start and end. The constructor reads the styled
 * attributes and computes the first sweep. onMeasure derives the radius and arc rectangle from the
 * smaller side unless setRadius already set them, and onDraw reads radius, width, arcRect and
 * sweepAngle together. setTopSize and setTotalSize recompute the sweep, may swap colors through
 * updateColors, and request a redraw; the other setters do not request a redraw themselves.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.gartania.business.R;

public class Cirque extends View {
    private float width = 20;// 圆环的宽度
    private float smallRadius = 2.5f;// 小圆点的半径
    /**
     * -1 means the radius is not set yet; onMeasure derives a radius only while it still holds -1,
     * so a value from setRadius is kept.
     */
    private int radius = -1;// 圆环的半径

    private Paint ringPaint;// 画笔
    private int normalColor = Color.parseColor("#FFE2F3ED");// 未完成的圆环颜色
    private int topColor = Color.parseColor("#FF0F9B70");// 已完成圆环及圆点的颜色
    private int smallColor = Color.WHITE;// 小圆点的颜色

    private RectF arcRect;// 进度圆弧所在的矩形

    private float totalSize = 100;// 最大值
    private float topSize = 0;// 当前的目标值
    /**
     * Sweep of the progress arc in degrees; the constructor overwrites this start value with
     * topSize / totalSize * 360.
     */
    private float sweepAngle = totalSize;

    private boolean startCircle;// 是否展示起点的圆环
    private Paint dotPaint;// 画起点圆环的画笔

    private boolean start;// 是否绘制起点内的小圆点
    private boolean colorChange;//颜色是否随着进度改变

    public Cirque(Context context) {
        this(context, null);
    }

    public Cirque(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public Cirque(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cirque);
        // getDimension returns pixels, and the 20 default is used as raw pixels when the attribute
        // is absent.
        width = typedArray.getDimension(R.styleable.cirque_with, width);
        smallRadius = typedArray.getDimension(R.styleable.cirque_mSmallRadius, smallRadius);
        String smallColorStr = typedArray.getString(R.styleable.cirque_mSmallColor);
        // A missing or empty attribute falls back to the fixed color string; a non-empty string
        // that Color.parseColor cannot read makes it throw IllegalArgumentException.
        smallColor = Color.parseColor(TextUtils.isEmpty(smallColorStr) ? "#FFFFFFFF" : smallColorStr);
        String normalColorStr = typedArray.getString(R.styleable.cirque_mNormalColor);
        normalColor = Color.parseColor(TextUtils.isEmpty(normalColorStr) ? "#FFE2F3ED" : normalColorStr);
        String topColorStr = typedArray.getString(R.styleable.cirque_mTopColor);
        topColor = Color.parseColor(TextUtils.isEmpty(topColorStr) ? "#FF0F9B70" : topColorStr);
        totalSize = typedArray.getFloat(R.styleable.cirque_mTotalSize, totalSize);
        topSize = typedArray.getFloat(R.styleable.cirque_mTopSize, topSize);
        // Example: topSize 25 and totalSize 100 give 0.25 * 360 = 90 degrees, a quarter ring.
        sweepAngle = (topSize / totalSize) * 360;
        startCircle = typedArray.getBoolean(R.styleable.cirque_mStartCircle, true);
        start = typedArray.getBoolean(R.styleable.cirque_mStart, true);
        colorChange = typedArray.getBoolean(R.styleable.cirque_mColorChange, false);
        // The TypedArray must be recycled only after every attribute read above.
        typedArray.recycle();

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is as wide as the ring and is centered on a circle of radius - width / 2, so
        // it fills the band from the view edge inward.
        ringPaint.setStrokeWidth(width);
        ringPaint.setColor(Color.GRAY);

        // dotPaint is created when startCircle is first true, and onDraw uses it
        // whenever startCircle is true.
        if (startCircle) {
            dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setStyle(Paint.Style.FILL); // 设置填充样式
            dotPaint.setColor(topColor);
        }

    }

    /**
     * Picks a color pair from sweepAngle when colorChange is on: up to 108 degrees (30 %), above
     * 108 and below 180 degrees, or 180 and above. Example: topSize 40 of 100 gives 144 degrees
     * and the middle pair. It overwrites colors set through setTopColor or setNormalColor, and the
     * constructor never calls it, so attribute colors stay until the first setTopSize or
     * setTotalSize.
     */
    private void updateColors() {
        if (!colorChange) return;
        if (sweepAngle > 108 && sweepAngle < 180) {
            // #FFE19605
            topColor = Color.parseColor("#FFE19605");
            // #FFFAF5EB
            normalColor = Color.parseColor("#FFFAF5EB");
        } else if (sweepAngle <= 108) {
            // #FFD26469
            topColor = Color.parseColor("#FFD26469");
            // #FFFAF0F0
            normalColor = Color.parseColor("#FFFAF0F0");
        } else {
            // #FF0F9B70
            topColor = Color.parseColor("#FF0F9B70");
            // #FFE2F3ED
            normalColor = Color.parseColor("#FFE2F3ED");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画底部圆环
        ringPaint.setColor(normalColor);
        // Needs radius and arcRect from onMeasure or setRadius; the circle radius is reduced by
        // half the stroke so the stroke's outer edge meets the bounds.
        canvas.drawCircle(radius, radius, radius - width / 2, ringPaint);
        // 画上方圆环
        ringPaint.setColor(topColor);
        // -90 starts the arc at the top. arcRect is inset by width / 2 to match the background
        // circle, and it is built in onMeasure or setRadius.
        canvas.drawArc(arcRect, -90, sweepAngle, false, ringPaint);
        if (startCircle) {
            dotPaint.setColor(topColor);
            // sweepAngle - 90 turns the top-based sweep into a canvas angle where 0 points right
            // and y grows downward. Example: a sweep of 90 gives angle 0, so x = radius - width /
            // 2 and y = 0, which puts the dot at three o'clock.
            float y = (float)((radius - width / 2) * Math.sin(Math.PI / 180 * (sweepAngle - 90)));
            float x = (float)((radius - width / 2) * Math.cos(Math.PI / 180 * (sweepAngle - 90)));
            // The dot radius is half the ring width, so it rounds off the arc's end.
            canvas.drawCircle(radius  + x, radius + y, width / 2, dotPaint); // 绘制进度末端圆点
            // (radius, width / 2) is the top of the ring's center line, where drawArc starts at
            // -90.
            canvas.drawCircle(radius, width / 2, width / 2, dotPaint); // 绘制起始点圆点
            if (start) {
                dotPaint.setColor(smallColor);
                canvas.drawCircle(radius, width / 2, smallRadius, dotPaint); // 绘制起始点小圆点
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取view的高度和宽度
        int height = getMeasuredHeight();
        // This local shadows the field, so the ring width is read as this.width below.
        int width = getMeasuredWidth();
        if (radius == -1) {
            radius = height < width ? height / 2 : width / 2;// 取宽高中的较小值，画一个紧贴边界的圆
            // Example: a 200 x 150 view gives radius 75; with a ring width of 20 the rectangle
            // runs from 10 to 140 on both axes. Later size changes do not update it because radius
            // is no longer -1.
            arcRect = new RectF(this.width / 2, this.width / 2, radius * 2 - this.width / 2, radius * 2 - this.width / 2);
        }
    }

    // 设置未完成圆环的颜色
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    // 设置半径
    public void setRadius(int radius) {
        this.radius = radius;
        // Rebuilds arcRect from the current ring width; since radius is no longer -1, onMeasure
        // keeps this value.
        arcRect = new RectF(width / 2, width / 2, radius * 2 - width / 2, radius * 2 - width / 2);
    }

    // 设置起点处小圆点的颜色
    public void setSmallColor(int smallColor) {
        this.smallColor = smallColor;
    }

    // 设置起点处小圆点的半径
    public void setSmallRadius(float smallRadius) {
        this.smallRadius = smallRadius;
    }

    // 设置是否绘制起点处的小圆点
    public void setStart(boolean start) {
        this.start = start;
    }

    // 设置是否显示起点处的圆点
    public void setStartCircle(boolean startCircle) {
        this.startCircle = startCircle;
        // Creates the paint on first use, because onDraw uses dotPaint whenever startCircle is
        // true, even when the view was built with it off.
        if (startCircle && dotPaint == null) {
            dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setStyle(Paint.Style.FILL); // 设置填充样式
            dotPaint.setColor(topColor);
        }
    }

    // 设置已完成圆环的颜色
    public void setTopColor(int topColor) {
        // With colorChange on, this value is replaced by updateColors on the next setTopSize or
        // setTotalSize.
        this.topColor = topColor;
    }

    // 设置需要完成的值
    public void setTopSize(float topSize) {
        this.topSize = topSize;
        sweepAngle = (this.topSize / this.totalSize) * 360;
        updateColors();
        // invalidate must run on the UI thread.
        invalidate();
    }

    // 设置最大值
    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
        this.sweepAngle = (this.topSize / this.totalSize) * 360;
        updateColors();
        // Unlike setTopSize, this uses postInvalidate, which may be called from a thread other
        // than the UI thread.
        postInvalidate();
    }

    // 设置圆环的宽度
    public void setWIDTH(float width) {
        this.width = width;
        ringPaint.setStrokeWidth(width);
        // arcRect is still null before the first measure or setRadius; the background circle reads
        // the width field directly and needs no update.
        if (arcRect != null) {
            arcRect.set(width / 2, width / 2, radius * 2 - width / 2, radius * 2 - width / 2);
        }
    }
}
