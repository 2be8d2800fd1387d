/*
 * Base for bottom-anchored dialogs that span the display width. onCreate sets up the window,
 * inflates the subclass's layout into mContentView and only then calls createView, so subclasses
 * can find their views there. onStart slides the content in unless needShowAnimal returns false.
 * Clicks registered through setOnClick arrive at onClick, which subclasses override.
 */
package cn.gartania.commom.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.gartania.commom.R;
import cn.gartania.commom.util.ViewAnimationUtils;
import cn.gartania.commom.util.WindowUtils;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected View mContentView;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.transparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            // Without a window no content is inflated and createView is not called.
            return;
        }
        // Feature 1 is FEATURE_NO_TITLE; features must be requested before any content is set, or
        // the window throws.
        window.requestFeature(1);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.short_miss_and_show);
        window.setGravity(80);
        // Display width by wrap-content height (-2); these params replace the inflated root's own
        // layout size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(window.getWindowManager().getDefaultDisplay()
                .getWidth(), -2);
        setContentView(mContentView = LayoutInflater.from(getContext())
                .inflate(getLayoutId(), new FrameLayout(getContext()), false), params);
        createView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needShowAnimal()) {
            ViewAnimationUtils.slideInFromBottom(mContentView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowUtils.requestWindowLayout(hasFocus, getWindow());
    }

    protected void setOnClick(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected abstract void createView();

    protected abstract int getLayoutId();

    protected boolean needShowAnimal() {
        return true;
    }

    @Override
    public void onClick(View view) {}
}
