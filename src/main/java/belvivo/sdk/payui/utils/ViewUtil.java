package belvivo.sdk.payui.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Small view helpers of the pay screens.
 */
public class ViewUtil {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** The view's text, "" for none. */
    public static String getText(TextView view) {
        return view.getText() == null ? "" : view.getText().toString();
    }
}
