package cn.gartania.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The home page's ad pager; it tells its listener of every touch, so that auto-scrolling can stop
 * while a finger is on it.
 */
public class FirstAdViewPage extends ViewPager {
    private OnAdTouchListener touchListener;

    public FirstAdViewPage(Context context) {
        super(context);
    }

    public FirstAdViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListerer(OnAdTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnAdTouchListener {
        void onTouch(MotionEvent event);
    }
}
