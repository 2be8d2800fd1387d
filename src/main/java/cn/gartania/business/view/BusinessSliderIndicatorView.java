/*
 * Dot indicator for a GaiaX slider that draws indicatorCount 4dp dots in a row, 4dp apart, and
 * colours the dot at selectedIndex with selectedColor. The overridden base hooks
 * setIndicatorCount, setIndicatorColor and updateSelectedIndex feed it. Only updateSelectedIndex
 * requests a redraw.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import com.alibaba.gaiax.render.view.container.slider.GXSliderBaseIndicatorView;

/**
 * slider 的小圆点指示器
 */
public class BusinessSliderIndicatorView extends GXSliderBaseIndicatorView {

    //小圆点直径间隔
    private static final int gapWidth =  SizeUtil.dpToPx(4.0f);
    //普通小圆点的直径
    private static final int dotWidth =  SizeUtil.dpToPx(4.0f);
    //选中小圆点的直径
    private static final int selectedWidth =  SizeUtil.dpToPx(4.0f);

    //小圆点的高度
    private static final int dotHeight =  SizeUtil.dpToPx(4.0f);


    private Paint paint;
    //小圆点的个数
    private int indicatorCount = 0;
    //选中的小圆点的位置
    private int selectedIndex;
    //之前选中的小圆点的位置
    private int previousIndex = 0;
    //选中时的颜色
    private int selectedColor = -1;
    //普通时的颜色
    private int normalColor = -1;

    public BusinessSliderIndicatorView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BusinessSliderIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.selectedIndex = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // every dot is drawn with the selected dot's radius
        int vRadius = selectedWidth / 2;
        // x of the current dot's left edge, advanced by dot width plus gap after each dot.
        int smallDotLeft = 0;
        for (int i = 0; i < indicatorCount; i++) {
            if (i == selectedIndex) {
                // With -1 the paint keeps the colour it last had, which for a fresh Paint is
                // black.
                if (selectedColor != -1) {
                    paint.setColor(selectedColor);
                }
                if(canvas != null){
                    // Circles are centred vRadius down from the top, so the 4dp dots fill the 4dp
                    // height.
                    canvas.drawCircle(smallDotLeft + vRadius, vRadius, vRadius, paint);
                }
                smallDotLeft += selectedWidth;
                smallDotLeft += gapWidth;
                continue;
            }
            if (normalColor != -1) {
                paint.setColor(normalColor);
            }
            if(canvas != null){
                canvas.drawCircle(smallDotLeft + vRadius, vRadius, vRadius, paint);
            }
            smallDotLeft += dotWidth;
            smallDotLeft += gapWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width counts the dots plus one fewer gaps: 3 dots give 2*4 + 4 + 2*4 = 20dp. Zero dots
        // measure zero wide, and the incoming specs are ignored.
        int w = indicatorCount > 0 ? (indicatorCount - 1) * dotWidth + selectedWidth + (indicatorCount - 1) * gapWidth : 0;
        int h = dotHeight;
        setMeasuredDimension(w, h);
    }

    @Override
    public void setIndicatorColor(@Nullable Integer selectedColor, @Nullable Integer normalColor) {
        // A null argument keeps the current colour, so either colour can be changed alone.
        if (selectedColor != null) {
            this.selectedColor = selectedColor;

        }
        if (normalColor != null) {
            this.normalColor = normalColor;
        }
    }

    @Override
    public void setIndicatorCount(int count) {
        // Neither requestLayout nor invalidate is called, so the new count shows only after the
        // next measure and draw.
        this.indicatorCount = count;
    }

    @Override
    public void updateSelectedIndex(int selectedIndex) {
        previousIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        invalidate();
    }
}
