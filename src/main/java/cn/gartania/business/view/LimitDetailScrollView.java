/*
 * Caps its height at 140 dp. onMeasure replaces the parent's height spec with AT_MOST 140 dp, so
 * shorter content wraps and longer content scrolls.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import cn.gartania.commom.util.ViewUtils2;

/**
 * 限制高度的ScrollView
 */
public class LimitDetailScrollView extends NestedScrollView {
    private Context context;

    public LimitDetailScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public LimitDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height limit is ignored here. If the conversion throws, the original spec
        // is used unchanged.
        try {
            int WORK_MODLE = MeasureSpec.AT_MOST;// 高度最多为给定值
            int HeightSpec = ViewUtils2.dp2px(140.0F);// 最大高度140dp
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(HeightSpec, WORK_MODLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
