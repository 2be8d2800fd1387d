/*
 * Draws a row of rounded page bars and animates the selection between them as a ViewPager scrolls.
 * setCount sets how many bars exist, and setViewPage adds a page listener that stores the current
 * page and scroll fraction, then redraws. onMeasure caches the size that updateRect uses to place
 * each bar. onDraw paints every bar grey, fills the next bar with the selected color in proportion
 * to the scroll fraction, then draws the current bar in the selected color, faded by the same
 * fraction.
 */
package cn.gartania.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HomeTopIndicator extends View {

    private Paint paint;

    private int count;

    private int currentPage = 1;

    /**
     * These dp sizes come from field initializers, which run after the super constructor has
     * attached the context, so getContext() already works here.
     */
    private int indicatorHeight = dp2px(4f, getContext());

    private int edgePadding = dp2px(8f, getContext());

    private int indicatorWidth = dp2px(20f, getContext());

    private int indicatorSpacing = dp2px(4f, getContext());

    private int unselectedColor = Color.parseColor("#FFE0E0E0");

    private int selectedColor = Color.parseColor("#FF19A67E");

    private RectF rect;

    private PorterDuffXfermode xfermode;
    /**
     * Scroll fraction toward the next page, from 0 to 1; at 0.5 half of the next bar is filled and
     * the current bar is drawn at alpha 127.
     */
    private double offset;
    /**
     * Set by onMeasure and read by updateRect and onDraw, so drawing relies on a measure pass
     * having run first.
     */
    private int measuredHeight;
    private int measuredWidth;

    public HomeTopIndicator(Context context) {
        super(context);
        initPaint();
    }

    public HomeTopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HomeTopIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Rounds to the nearest pixel: 4 dp at density 1.5 gives 6, plus 0.5, cast down to 6.
     */
    private int dp2px(float dp, Context c) {
        float density = c.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Bar 0 is a short bar, edgePadding wide, starting at x 0. Bar p from 1 on starts after the
     * edge bar, p spacings and p-1 full bars. At density 1 (edge 8, spacing 4, width 20), bar 1
     * spans 12 to 32 and bar 2 spans 36 to 56.
     */
    private void updateRect(int position) {
        int top = measuredHeight / 2 - indicatorHeight / 2;
        int bottom = top + indicatorHeight;
        int left;
        int right;
        if (position == 0) {
            left = 0;
            right = left + edgePadding;
        } else {
            left = edgePadding + indicatorSpacing * position + indicatorWidth * (position - 1);
            right = left + indicatorWidth;
        }
        rect.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(unselectedColor);
        paint.setAlpha(255);

        for (int i = 0; i < count; i++) {
            updateRect(i);
            canvas.drawRoundRect(rect, indicatorHeight / 2, indicatorHeight / 2, paint);
        }
        // fill the next indicator with the selected color in proportion to the scroll offset
        int layerId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                canvas.saveLayer(0, 0, measuredWidth, measuredHeight, null) :
                canvas.saveLayer(0, 0, measuredWidth, measuredHeight, null, Canvas.ALL_SAVE_FLAG);
        // The next bar goes into the offscreen layer first, so the SRC_IN fill below keeps only
        // pixels inside that bar's shape.
        updateRect(currentPage + 1);
        canvas.drawRoundRect(rect, indicatorHeight / 2, indicatorHeight / 2, paint);
        // The fill is one bar wide and ends off pixels past the bar's left edge: at offset 0 it
        // lies wholly left of the bar, and with width 20 and offset 0.5 it colors the bar's left
        // 10 pixels.
        int off = (int) (indicatorWidth * offset);
        rect.right = rect.left + off;
        rect.left = rect.right - indicatorWidth;
        paint.setXfermode(xfermode);
        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, indicatorHeight / 2, indicatorHeight / 2, paint);
        canvas.restoreToCount(layerId);
        // Clearing the xfermode lets the current bar composite normally; the paint keeps the
        // selected color.
        paint.setXfermode(null);
        // fade out the current indicator as the offset grows
        updateRect(currentPage);
        paint.setAlpha((int) (255 - offset * 255));
        canvas.drawRoundRect(rect, indicatorHeight / 2, indicatorHeight / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            // The preferred width ends at the last bar's right edge: count 3 at density 1 gives
            // 2*(20+4)+8 = 56, matching bar 2 in updateRect.
            int width = getPaddingLeft()
                    + getPaddingRight()
                    + (count - 1) * (indicatorWidth + indicatorSpacing)
                    + edgePadding;
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(width, widthSize);
            } else {
                measuredWidth = width;
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            int height = getPaddingTop() + getPaddingBottom() + indicatorHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(height, heightSize);
            } else {
                measuredHeight = height;
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }

    public void setViewPage(ViewPager viewPage) {
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
                HomeTopIndicator.this.offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Only the page changes here; the offset keeps its last scrolled value.
                currentPage = position;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
