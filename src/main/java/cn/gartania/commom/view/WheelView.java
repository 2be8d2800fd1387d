package cn.gartania.commom.view;

import android.content.Context;
import android.util.AttributeSet;

import belvivo.cccx.ui.ui.views.time.TimeWheelView;

/**
 * The wheel of the app's picker dialogs: the ui-kit TimeWheelView under the name the dialogs use.
 */
public class WheelView extends TimeWheelView {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnWheelSelectListener extends OnSelectListener {
    }
}
