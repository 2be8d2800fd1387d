package cn.belvivo.bus.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.belvivo.bscomplaint.widget.SlidEditText;

/**
 * The refund reason's text box: a text box in a scrolling list that scrolls its own text.
 */
public class ScrollEditText extends SlidEditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
