/*
 * Small view helpers for pixel conversion, touch-area growth, sized drawables, screen size, and
 * visibility and text setters that tolerate null. The methods share no state and can be called in
 * any order, and the visibility and text helpers skip null views instead of failing.
 */
package cn.gartania.commom.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewUtils2 {
    /**
     * @param dp dp value
     * @return int pix value
     */
    public static int dp2px(float dp) {
        // Uses the system display density rather than a context's, and adds 0.5 before truncating
        // so the result rounds. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 扩大view的touch面积.
     *
     * @param view       需要扩大touch面积的view
     * @param expandSize 扩大的像素值
     */
    public static void expandTouchArea(final View view, final int expandSize) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting to the parent defers reading the hit rect until after pending layout, so it
        // reflects the view's laid-out position rather than zeros.
        parent.post(new Runnable() {

            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Example: a hit rect from 10,10 to 50,50 with expandSize 8 becomes 2,2 to 58,58.
                rect.top = rect.top - expandSize;
                rect.bottom = rect.bottom + expandSize;
                rect.left = rect.left - expandSize;
                rect.right = rect.right + expandSize;
                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first child's delegate.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    public static Drawable getScaledDrawable(Context context, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable == null) {
            return null;
        }
        // Bounds are set to the drawable's minimum size so it has a size when drawn by code that
        // does not assign bounds itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        return drawable;
    }

    public static Drawable getDrawableWithSize(Context context, int res, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable == null) {
            return null;
        }
        drawable.setBounds(0, 0, width,
                height);
        return drawable;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void setTextSafely(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * A null text view gives an empty string rather than null.
     */
    public static String getTextSafely(TextView textView) {
        if (textView == null) {
            return "";
        }
        return textView.getText().toString();
    }

    public static void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
