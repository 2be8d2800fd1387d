/*
 * An ImageView whose drawable must be an AnimationDrawable; every visibility change, whether shown
 * or hidden, also calls start on that animation.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProgressView extends AppCompatImageView {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        final AnimationDrawable drawable;
        // Throws if the drawable is missing or is not an AnimationDrawable.
        drawable = (AnimationDrawable) getDrawable();
        drawable.start();
    }

}
