/*
 * Every public state goes through show(), which makes this view visible and sets each child's
 * visibility again, so a state never leaks into the next one. The spinner, picture and text are
 * stacked top to bottom in a centred vertical column. hide() only hides the whole view and leaves
 * the children as they were until the next show().
 */
package belvivo.sdk.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvivo.sdk.ui.common.R;

/**
 * Stands in for a list while it has nothing to show: a spinner while loading, a picture and a
 * line when empty, or a retry line after a failure.
 */
public class EmptyView extends LinearLayout {
    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // These are raw pixels, not dp, so the gap looks smaller on denser screens.
        textView.setPadding(0, 24, 0, 24);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * An imageRes of 0 means no picture, a null text hides the line, and a null retry leaves the
     * view with no tap action.
     */
    private void show(boolean loading, int imageRes, CharSequence text, OnClickListener retry) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        imageView.setVisibility(imageRes != 0 ? VISIBLE : GONE);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        textView.setVisibility(text != null ? VISIBLE : GONE);
        textView.setText(text);
        setOnClickListener(retry);
        // setOnClickListener makes the view clickable even when given null, so this must come
        // after it to turn taps off when there is no retry.
        setClickable(retry != null);
    }

    public void showLoading() {
        show(true, 0, null, null);
    }

    /**
     * textRes must be a real string id, since getString throws for an unknown one; an imageRes of
     * 0 shows the line alone.
     */
    public void showEmpty(int textRes, int imageRes) {
        show(false, imageRes, getContext().getString(textRes), null);
    }

    /**
     * A tap runs retry.
     */
    public void resetAsFailed(View.OnClickListener retry) {
        show(false, 0, getContext().getString(R.string.uxui_load_failed), retry);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
