/*
 * NestedScrollView that caps its own height at the bsScrollViewMaxHeight attribute, which defaults
 * to 140dp, and scrolls any content taller than that.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import cn.gartania.business.R;
import cn.gartania.commom.util.ViewUtils2;

public class BusinessLimitScrollView extends NestedScrollView {

    private Context context;

    private int maxHeight;

    public BusinessLimitScrollView(Context context) {
        this(context, null);
    }

    public BusinessLimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.BusinessLimitScrollView, 0, 0);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.BusinessLimitScrollView_bsScrollViewMaxHeight, ViewUtils2.dp2px(140f));
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's height spec is replaced with AT_MOST maxHeight, so even an EXACTLY spec
            // from the parent is ignored and the view is never taller than maxHeight.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
