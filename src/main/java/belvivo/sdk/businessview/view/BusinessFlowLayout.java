/*
 * A ViewGroup that wraps visible children into rows. onMeasure builds a list of FlowLine rows,
 * starting a new one when a child would overflow the width or the row already holds
 * maxCountPerLine children. The measured height sums only the first maxLine rows plus vertical
 * gaps. onLayout then places each row below the previous one. When fillLine is on, each row
 * re-measures its children to equal shares of the width. setAdapter stores an adapter and hands it
 * this layout.
 */
package belvivo.sdk.businessview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.businessview.R;

import java.util.LinkedList;
import java.util.List;

public class BusinessFlowLayout extends ViewGroup {
    /**
     * Rebuilt from scratch on every onMeasure and read by onLayout, so layout relies on a prior
     * measure pass.
     */
    private List<FlowLine> lines = new LinkedList<FlowLine>();

    private int horizontalSpace = dp2px(10);

    private int verticalSpace = dp2px(12);

    private int maxLine = 10;

    private int maxCountPerLine = 2;

    private boolean fillLine;

    FlowAdapter adapter;

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.BusinessFlowLayout, defStyleAttr, 0);
        // Attribute defaults are fill on and two children per row; the spacing defaults come from
        // the dp values above.
        fillLine = ta.getBoolean(R.styleable.BusinessFlowLayout_bsFlowFill, true);
        maxCountPerLine = ta.getInteger(R.styleable.BusinessFlowLayout_bsFlowMaxCount, 2);
        verticalSpace = ta.getDimensionPixelSize(R.styleable.BusinessFlowLayout_bsFlowVerticalSpace,
                verticalSpace);
        horizontalSpace = ta.getDimensionPixelSize(R.styleable.BusinessFlowLayout_bsFlowHorizontalSpace,
                horizontalSpace);
        ta.recycle();
    }

    public BusinessFlowLayout(Context context) {
        this(context, null);
    }

    public BusinessFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessFlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int getMaxLine() {
        return maxLine;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rows are stacked from the top padding, with verticalSpace added between rows but not
        // after the last one.
        int currLeft = getPaddingLeft();
        int currTop = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            FlowLine line = lines.get(i);
            line.layoutViews(currLeft, currTop);
            currTop += line.lineHeight;
            if (i != lines.size() - 1) {
                currTop += verticalSpace;
            }
        }
    }

    private FlowLine currentLine;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clearing first keeps rows from repeated measure passes from piling up.
        lines.clear();
        currentLine = null;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int fullSize = width - this.getPaddingLeft() - this.getPaddingRight();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Children must be measured before canAddView and addView read their measured widths
            // and heights.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (currentLine == null) {
                currentLine = new FlowLine(fullSize, horizontalSpace);
                lines.add(currentLine);
            }
            // Example with width 300, spacing 10 and max count 2: children 100, 120 and 90 wide.
            // The second fits (100 + 120 + 10 = 230 ≤ 300); the third starts a new row because the
            // first already holds two.
            if (!currentLine.canAddView(child) || currentLine.getViewCount() >= maxCountPerLine) {
                currentLine = new FlowLine(fullSize, horizontalSpace);
                lines.add(currentLine);
            }
            currentLine.addView(child);
        }

        int height = getPaddingTop() + getPaddingBottom();
        // Example: two rows of height 40 with verticalSpace 12 give 40 + 12 + 40 = 92 plus
        // padding.
        int lineCount = lines.size() > maxLine ? maxLine : lines.size();
        for (int i = 0; i < lineCount; i++) {
            height += lines.get(i).lineHeight;
            if (i != 0) {
                height += verticalSpace;
            }
        }
        // The width is taken straight from the spec's size whatever its mode.
        setMeasuredDimension(width, height);
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        // The layout reference is passed to the adapter as soon as it is set.
        adapter.attach(this);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setOneLineMaxSize(int max) {
        this.maxCountPerLine = max;
    }

    public void setSpace(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    /**
     * One row: tracks its views, the width used including gaps, and the tallest child's height.
     */
    class FlowLine {
        FlowLine(int maxWidth, int spacing) {
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }

        private List<View> views = new LinkedList<View>();
        private int usedWidth;
        private int lineHeight;

        private int maxWidth;
        private int spacing;

        public void addView(View view) {
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            if (views.size() == 0) {
                // The first child's width is capped at the row width, so an oversized child still
                // takes a row of its own.
                usedWidth = w > maxWidth ? maxWidth : w;
                lineHeight = h;
            } else {
                usedWidth += w;
                usedWidth += spacing;
                lineHeight = lineHeight > h ? lineHeight : h;
            }
            views.add(view);
        }

        public boolean canAddView(View view) {
            int w = view.getMeasuredWidth();
            if (views.size() == 0) {
                // An empty row always accepts a child, which guarantees progress even for children
                // wider than the row.
                return true;
            } else if ((usedWidth + w + spacing) <= maxWidth) {
                return true;
            } else {
                return false;
            }
        }

        public int getViewCount() {
            return views.size();
        }

        public void layoutViews(int left, int top) {
            final int childCount = views.size();
            // Each child's share of the row width once the gaps are taken out: (300 − 10 × 1) / 2
            // = 145 for two children. The divisor is guarded against zero.
            int childWidth = (int) ((maxWidth - spacing * (childCount - 1) * 1.0f) / (childCount == 0 ? 1 : childCount));
            // This local accumulates the x offset of the next child, hiding the row's width field
            // inside the loop.
            int maxWidth = 0;
            for (int i = 0; i < childCount; i++) {
                View v = views.get(i);
                int w = v.getMeasuredWidth();
                int h = v.getMeasuredHeight();
                if (childWidth > 0 && fillLine) {
                    // Re-measured exactly at the shared width while keeping its own height, so the
                    // row's children fill it evenly.
                    v.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                    w = v.getMeasuredWidth();
                    h = v.getMeasuredHeight();
                }
                // Centres the child vertically within the row, rounding half up: a 30 px child in
                // a 40 px row gets offset 5.
                int offsetTop = (int) ((this.lineHeight - h) / 2.0f + 0.5f);
                v.layout(left + maxWidth, offsetTop + top, left + maxWidth + w, offsetTop + top + h);
                // The next child starts after this one's width plus spacing, e.g. at 155 after a
                // 145 px child with a 10 px gap.
                maxWidth += w;
                maxWidth += spacing;
            }
        }
    }
}
