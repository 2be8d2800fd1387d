/*
 * An EditText that, while touched, asks its parent to stop taking over the gesture, so the field
 * can scroll its own text inside a scrolling container; all other touch handling is left to the
 * base class.
 */
package cn.belvivo.bscomplaint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class SlidEditText extends AppCompatEditText {

    public SlidEditText(Context context) {
        super(context);
    }

    public SlidEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 防止edittext嵌套在在scrollview或者listview中与子view出现滑动焦点的问题
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The request is made on ACTION_DOWN and made again on each ACTION_MOVE, so the parent
        // cannot take over the drag partway through. ACTION_UP and all other actions change
        // nothing. getAction is compared without masking, so secondary-pointer actions match no
        // case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // The base result is always returned, which keeps cursor placement, selection and text
        // scrolling as they are.
        return super.onTouchEvent(event);
    }


}
