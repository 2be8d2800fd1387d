/*
 * Converts dp to pixels with the system density, and measures text bounds with an empty rectangle
 * for empty text.
 */
package belvivo.sdk.businessview.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

public class ViewUtils2 {
    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds half up: 4.5 dp at density 2.75 gives 12.875, which becomes 12 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Rect getTextBounds(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return new Rect();
        }
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
