/*
 * Draws a vertical route strip with a start dot, an end dot, optional middle dots and a dashed
 * connector between each pair of neighbouring dots. Dot diameter, item height, item margin and dot
 * count come from XML attributes. layoutPoints precomputes every dot centre into points, which the
 * draw helpers then read in onDraw. onMeasure sizes the view to one dot diameter wide and the
 * stacked item heights tall. setPointNum recomputes the centres and requests both a new layout and
 * a redraw.
 */
package cn.belvivo.bus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import cn.belvivo.bus.R;

import java.util.ArrayList;

public class AddressLineView extends View {

    //颜色
    private static final int[] colors = new int[] {
            Color.parseColor("#0F9B70"),
            Color.parseColor("#0A96C8"),
            Color.parseColor("#D26469") };

    //图标直径
    private float pointDiameter;
    //item 外边距
    private float itemMargin;
    //item的高度
    private float itemHeight;
    //点的个数
    private int pointNum;
    //点的坐标
    private ArrayList<Point2> points = new ArrayList<>();
    //绘图工具
    private Paint paint = new Paint();

    public AddressLineView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public AddressLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AddressLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AddressLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    //读取属性
    private void readAttributes(Context context, @Nullable AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.BusAddressLineView);
        if (a != null) {
            // Defaults apply when an attribute is missing, all in pixels: diameter 7, margin 8,
            // item height 20 and a count of 2.
            pointDiameter = a.getDimension(R.styleable.BusAddressLineView_bus_point_diameter, 7);
            itemMargin = a.getDimension(R.styleable.BusAddressLineView_bus_item_margin, 8);
            itemHeight = a.getDimension(R.styleable.BusAddressLineView_bus_item_height, 20);
            pointNum = a.getInteger(R.styleable.BusAddressLineView_bus_point_num, 2);
            a.recycle();
            layoutPoints();
        }
    }

    /**
     * 布局点
     */
    private void layoutPoints() {
        // A zero or negative count leaves the previously computed centres in place.
        if (pointNum > 0) {
            points.clear();
            for (int i = 0; i < pointNum; i++) {
                // The centre sits one radius in from the left edge, so each dot touches the view's
                // left side.
                float offsetX = pointDiameter / 2f;
                //圆的中心偏移量scaledOffset: y=i*itemHeight+i*itemMargin+itemHeight/2f
                //整理其中的i和itemHeight得到 y=(i*2+1)*itemHeight/2f+i*itemMargin
                float offsetY = (i * 2 + 1) * itemHeight / 2f + i * itemMargin;
                //设置position
                Point2 point = new Point2();
                // With the defaults (height 20, margin 8), the centres fall at y = 10, 38, 66 and
                // so on, each one mid-way down its item.
                point.positionX = offsetX;
                point.positionY = offsetY;
                points.add(point);
            }
        }
    }

    /**
     * 设置点的个数
     *
     * @param num num
     */
    public void setPointNum(int num) {
        // Setting the current count again does nothing.
        if (num != pointNum) {
            pointNum = num;
            layoutPoints();
            // A new layout is needed because the measured height depends on the count.
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画起点
        drawStartPoint(canvas);
        //画终点
        drawEndPoint(canvas);
        //画线
        drawConnectors(canvas);

        //画出起终点中间的点
        drawMiddlePoints(canvas);
    }

    /**
     * 画起点
     */
    void drawStartPoint(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(colors[0]);
        // Reads the first centre, so at least one point must be laid out; with a single point the
        // start and end dots share one position.
        Point2 point = points.get(0);
        canvas.drawCircle(point.positionX, point.positionY, pointDiameter / 2f, paint);
    }

    /**
     * 画终点
     */
    void drawEndPoint(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(colors[2]);
        Point2 point = points.get(points.size() - 1);
        canvas.drawCircle(point.positionX, point.positionY, pointDiameter / 2f, paint);
    }

    /**
     * 画连接线：与上下的点各有7px的间距
     */
    void drawConnectors(Canvas canvas) {
        //起点和终点
        if (points.size() >= 2) {
            paint.reset();
            paint.setAntiAlias(true);
            // The line is 1 dp thick, converted to pixels with the screen density.
            paint.setStrokeWidth(dpToPx(getContext(), 1));
            paint.setStyle(Paint.Style.STROKE);

            //画线
            for (int i = 0; i < points.size() - 1; i++) {
                // The centres are copied, so edits made while drawing cannot move the stored
                // points.
                Point2 startPoint = points.get(i).copy();
                Point2 endPoint = points.get(i + 1).copy();
                //由于起终点需要内收绘制
                float startRealY = startPoint.positionY + pointDiameter / 2f + 7;
                float endRealY = endPoint.positionY - pointDiameter / 2f - 7;

                //1.画底色
                paint.setColor(Color.parseColor("#8A9399"));
                // Each grey line stops 7 px beyond the edge of each dot; with the defaults, dots
                // at y 10 and 38 with radius 3.5 give a line from 20.5 to 27.5.
                canvas.drawLine(startPoint.positionX, startRealY, endPoint.positionX, endRealY, paint);

                //2.画白色虚线
                float height = endRealY - startRealY;
                /*虚线个数*/
                int count = 3;
                /*基准*/
                float unit = height / 15f;
                // The line is split into 15 units and white dashes cover units 3–4, 7–8 and 11–12,
                // which leaves four grey pieces of 3 units each.
                for (int j = 0; j < count; j++) {
                    paint.setColor(Color.parseColor("#ffffff"));
                    //线段中间间隔
                    float sy = startRealY + ((j + 1) * 3 + j) * unit;
                    float ey = sy + unit;
                    canvas.drawLine(startPoint.positionX, sy, endPoint.positionX, ey, paint);
                }
            }

        }
    }

    /**
     * 画出起终点中间的点
     */
    void drawMiddlePoints(Canvas canvas) {
        // The middle dots use indices 1 to pointNum-2, so points must hold pointNum entries.
        if (pointNum >= 3) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(colors[1]);

            for (int i = 1; i < pointNum - 1; i++) {
                Point2 point = points.get(i);
                canvas.drawCircle(point.positionX, point.positionY, pointDiameter / 2f, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the count, item height and diameter are all positive, the parent's measure specs
        // are ignored.
        if (pointNum > 0 && itemHeight > 0f && pointDiameter > 0) {
            // With the defaults (2 points), this gives a height of 20*2 + 8*1 = 48 px and a width
            // of 7 px.
            int height = (int) calculateContentHeight();
            setMeasuredDimension((int) pointDiameter, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 将dp转换为与之相等的px
     */
    public static float dpToPx(Context context, float dpValue) {
        // The result is density * dp + 0.5 and stays a float; for example, 1 dp at density 3 gives
        // 3.5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * Mutable holder for one dot centre; copy returns a separate instance with the same
     * coordinates.
     */
    static class Point2 {

        public float positionX;
        public float positionY;

        public Point2() {
        }

        public Point2(float positionX, float positionY) {
            this.positionX = positionX;
            this.positionY = positionY;
        }

        public Point2 copy() {
            return new Point2(this.positionX, this.positionY);
        }
    }

    // 内容高度，点的个数小于2时为0
    private float calculateContentHeight() {
        // For example, 3 points with the defaults give 20*3 + 8*2 = 76 px; fewer than 2 points
        // give 0.
        return pointNum < 2 ? 0 : itemHeight * pointNum + itemMargin * (pointNum - 1);
    }
}
