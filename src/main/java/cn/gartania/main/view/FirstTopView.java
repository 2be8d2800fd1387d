package cn.gartania.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The top area of the home page, behind the status bar; the page sets its height.
 */
public class FirstTopView extends FrameLayout {

    public FirstTopView(Context context) {
        super(context);
    }

    public FirstTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
