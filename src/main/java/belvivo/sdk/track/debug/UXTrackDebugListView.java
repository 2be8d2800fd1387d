package belvivo.sdk.track.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** The event list of the TrackDebugger panel; it keeps its scroll gestures from the window below. */
public class UXTrackDebugListView extends ListView {

    public UXTrackDebugListView(Context context) {
        super(context);
    }

    public UXTrackDebugListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
