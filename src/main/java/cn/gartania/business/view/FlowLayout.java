/*
 * Wraps its children into rows. onMeasure fills each row until the next child would not fit or the
 * row already holds maxPerLine children, then takes the height from at most maxLine rows. onLayout
 * places every row from top to bottom, and each row re-measures its children to an equal share of
 * the content width. The rows are rebuilt on every measure pass, so layout uses the rows from the
 * last measure.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 自动换行布局
 */
public class FlowLayout extends ViewGroup {
    /**
     * Rows from the last onMeasure, in order; onLayout depends on them.
     */
    private List<FlowLine> lines = new LinkedList<>();
    FlowTagHelper adapter;
    /**
     * Spacings are in pixels. These defaults convert 10 dp and 12 dp, while setSpace takes raw
     * pixels.
     */
    private int horizontalSpacing = dp2px(10);
    private int verticalSpacing = dp2px(12f);
    private FlowLine currentLine;
    private int maxLine = 10;
    private int maxPerLine = 2;
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public int dp2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public FlowTagHelper getAdapter(){
        return  this.adapter;
    }
    public int getMaxLine(){
        return  this.maxLine;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();


        for (int lineIndex = 0, lineSize = lines.size(); lineIndex < lineSize; lineIndex++) {
            FlowLine flowLine = lines.get(lineIndex);
            flowLine.layoutViews(left, top);
            top += flowLine.lineHeight;
            if (lineIndex != lineSize - 1) {
                top += verticalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lines.clear();
        currentLine = null;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int lineContentWidth =
                width - getPaddingLeft() - getPaddingRight();

        int count = getChildCount();
        for (int j = 0; j < count; j++) {
            View childView = getChildAt(j);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            if (currentLine == null) {
                currentLine = new FlowLine(lineContentWidth, horizontalSpacing);
                lines.add(currentLine);
            }

            // A new row starts when the width would overflow or the row already holds maxPerLine
            // children. With maxPerLine 2, a third child always wraps.
            if (currentLine.canAddView(childView)&&currentLine.getCount()<maxPerLine) {
                currentLine.addView(childView);
            } else {
                currentLine = new FlowLine(lineContentWidth, horizontalSpacing);
                lines.add(currentLine);
                currentLine.addView(childView);
            }
        }
        int selfHeight = getPaddingTop() + getPaddingBottom();
        // The height counts at most maxLine rows plus the spacing between them; any further rows
        // are still built but add no height.
        for (int j = 0, size = (lines.size() > maxLine ? maxLine : lines.size()); j < size; j++) {
            selfHeight += lines.get(j).lineHeight;
            if (j != 0) {
                selfHeight += verticalSpacing;
            }
        }
        setMeasuredDimension(width, selfHeight);
    }

    /**
     * Hands this layout to the helper through setContainer.
     */
    public void setAdapter(FlowTagHelper flowTagAdapter){
        this.adapter = flowTagAdapter;
        //绑定自身
        adapter.setContainer(this);
    }

    public void setMaxLine(int maxLine){
        this.maxLine = maxLine;
    }

    /**
     * Also sets how many equal columns layoutViews divides a row into.
     */
    public void setOneLineMaxSize(int size){
        this.maxPerLine = size;
    }



    public void setSpace(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * One row: it tracks the accumulated width against the content width, and the tallest child,
     * which sets the row height.
     */
    class  FlowLine  {

        private List<View> views = new LinkedList<>();
        private int lineWidth;
        private int lineHeight;
        private int maxWidth;
        private int itemSpacing;

        public FlowLine(int lineWidth, int itemSpacing) {
            this.maxWidth = lineWidth;
            this.itemSpacing = itemSpacing;
        }

        public void addView(View view) {
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            // A first child wider than the row is counted as exactly the row width, so no other
            // child fits beside it.
            if (views.size() == 0) {
                if(w>maxWidth){
                    lineWidth = maxWidth;
                }else{
                    lineWidth = w;
                }
                lineHeight = h;

            } else {
                lineWidth += w + itemSpacing;
                lineHeight = lineHeight > h ? lineHeight : h;
            }
            views.add(view);
        }

        /**
         * The first child is always accepted, even if it is wider than the row.
         */
        public boolean canAddView(View view) {
            int w = view.getMeasuredWidth();
            if (views.size() == 0) {
                return true;
            } else {
                if (lineWidth + w + itemSpacing <= maxWidth) {
                    return true;
                }
            }
            return false;
        }

        public int getCount(){
            return views.size();
        }


        /**
         * Places children left to right from left. Each child is forced to the column width at its
         * own height, so the rows line up as a grid.
         */
        public void layoutViews(int left, int maxTop) {
            int count = views.size();
            int childLeft = left;
            // Column width: a 300 px row with 10 px spacing and maxPerLine 2 gives (300 - 10) / 2
            // = 145.
            int ww = (int)((maxWidth-itemSpacing*(maxPerLine-1))*1.0f/maxPerLine);
            for (int i = 0; i < count; i++) {
                View view = views.get(i);
                int childHeight = view.getMeasuredHeight();

                int childWidth = view.getMeasuredWidth();

                // ww is 0 or less when the line is no wider than the gaps between its children;
                // children then keep their measured size.
                if(ww>0) {
                    int widthMeasureSpec = MeasureSpec.makeMeasureSpec(ww, MeasureSpec.EXACTLY);

                    int heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
                    // update views
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    childHeight = view.getMeasuredHeight();
                    childWidth = view.getMeasuredWidth();
                }

                // Centres the child vertically in the row, rounding. A 40 px row and a 30 px child
                // put the child 5 px below the row top.
                int top = (int) ((lineHeight - childHeight) / 2.0f + 0.5f) + maxTop;
                int right = childLeft + childWidth;
                int bottom = top + childHeight;
                view.layout(childLeft, top, right, bottom);
                childLeft += childWidth + itemSpacing;
            }
        }
    }

}
