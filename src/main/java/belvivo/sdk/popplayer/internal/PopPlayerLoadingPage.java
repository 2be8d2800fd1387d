package belvivo.sdk.popplayer.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The loading cover over a pop layer's page while it loads; its children come from the layout.
 */
public class PopPlayerLoadingPage extends FrameLayout {

    public PopPlayerLoadingPage(Context context) {
        super(context);
    }

    public PopPlayerLoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        setVisibility(View.GONE);
    }
}
