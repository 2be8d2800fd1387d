/*
 * A base for bottom-anchored dialogs. onCreate sets up the window, inflates the layout named by
 * getLayoutId at full display width and then calls initView, where subclasses can look up views.
 * onStart slides the content in from the bottom, and focus changes are passed to WindowUtils to
 * request a new window layout.
 */
package cn.gartania.company.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.gartania.commom.util.ViewAnimationUtils;
import cn.gartania.commom.util.WindowUtils;
import cn.gartania.company.R;

public abstract class BaseCenterDialog extends Dialog implements View.OnClickListener {
    protected View contentView;

    public BaseCenterDialog(@NonNull Context context) {
        super(context, R.style.transparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window nothing is inflated, initView is skipped and contentView stays null.
        if (window == null) {
            return;
        }
        // requestFeature has to run before setContentView, which is why the window is set up
        // first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.short_miss_and_show);
        window.setGravity(Gravity.BOTTOM);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(window.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The throwaway FrameLayout parent lets the layout's root attributes resolve without
        // attaching it, and setContentView then applies layoutParams instead.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), new FrameLayout(getContext()), false);
        setContentView(contentView, layoutParams);
        initView();
    }

    protected abstract void initView();

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Empty by default so that subclasses can call super.onClick.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        ViewAnimationUtils.slideInFromBottom(contentView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowUtils.requestWindowLayout(hasFocus,  getWindow());
    }

}
