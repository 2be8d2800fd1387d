/*
 * Draws one vertical dashed line down the horizontal centre of the view. onDraw builds the Paint
 * and its dash pattern lazily from the current height, colour and dash ratio. Changing any of
 * these drops the cached Paint, so the next draw rebuilds it.
 */
package cn.belvivo.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.bus.R;

public class VerticalDashLineView extends View {

    private Paint dashPaint;
    /**
     * 0 means unset; the draw then falls back to a colour resource.
     */
    private int lineColor = 0;
    /**
     * These are proportions, not pixels; onDraw scales them to the height.
     */
    private int dashOn = 5;
    private int dashOff = 3;

    public VerticalDashLineView(Context context) {
        super(context);
        //关闭硬件加速，虚线才能有效显示
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public VerticalDashLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public VerticalDashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        this.dashPaint = null;
        invalidate();
    }

    public void setDash(int on, int off) {
        this.dashOn = on;
        this.dashOff = off;
        this.dashPaint = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dash lengths follow the height, so a size change must rebuild the Paint.
        this.dashPaint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No Paint is built at zero height, so no intervals are cached from it.
        if(getHeight() == 0) {
            return;
        }
        if(dashPaint == null) {
            dashPaint = new Paint();
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(lineColor == 0 ? getResources().getColor(R.color.bus_color_ffdfe3e6) : lineColor);
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setStrokeWidth(SizeUtil.dpToPx(1.0F));
            // Height splits into dash, gap, dash: with 5 and 3 at height 130, each dash is 50 and
            // the gap 30, so 50+30+50 fills it exactly.
            PathEffect effects = new DashPathEffect(new float[]{
                    getHeight() * dashOn * 1.0f / (dashOff + dashOn * 2), getHeight() * dashOff * 1.0f / (dashOff + dashOn * 2)
            }, 0);
            dashPaint.setPathEffect(effects);
        }
        float x = 0.5f * getWidth();
        canvas.drawLine(x, 0f, x, getHeight(), dashPaint);
    }
}
