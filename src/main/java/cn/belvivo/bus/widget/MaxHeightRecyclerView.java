/*
 * RecyclerView whose height can be capped by the maxHeight XML attribute: when that value is
 * positive, measuring uses an AT_MOST spec of that height in place of the parent's height spec.
 */
package cn.belvivo.bus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import cn.belvivo.bus.R;

/**
 * 自定义的View,只是为了修改RecyclerView的父类的默认的测量行为
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Stays 0 when the attribute is missing or when the one-argument constructor is used, since
     * that constructor reads no attributes; the parent's spec is used in both cases.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content as negative values, and
        // these fall back to the parent's spec.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeightMeasure = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        // With maxHeight 600, the list measures up to 600 px even if the parent's own spec was
        // smaller.
        super.onMeasure(widthSpec, maxHeight > 0 ? maxHeightMeasure : heightSpec);
    }
}
