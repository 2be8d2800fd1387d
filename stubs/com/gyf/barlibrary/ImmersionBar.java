// Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry serves: the status bar's
// colour and dark font, and a keyboard listener, set through the platform's window calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private boolean darkFont;
    private boolean fitsSystemWindows = true;
    private int statusBarColorRes;
    private boolean keyboardEnable;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int keyboardHeight;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * One bar per activity, until destroy.
     */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * fits keeps the content below the status bar, which takes the given colour; otherwise the
     * content runs under a transparent status bar.
     */
    public ImmersionBar fitsSystemWindows(boolean fits, int statusBarColorRes) {
        this.fitsSystemWindows = fits;
        this.statusBarColorRes = statusBarColorRes;
        return this;
    }

    /**
     * The window resizes for the soft keyboard.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        this.keyboardListener = listener;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(fitsSystemWindows && statusBarColorRes != 0
                ? activity.getResources().getColor(statusBarColorRes) : Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Below API 23 a dark-font request is simply dropped here, whereas ImmersionBar also
        // darkens the status bar icons on some vendor systems through their own calls.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (keyboardListener != null && layoutListener == null) {
            final View root = decor;
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    root.getWindowVisibleDisplayFrame(visible);
                    int hidden = root.getRootView().getHeight() - visible.bottom;
                    // Less than a quarter of the screen hidden is a navigation bar, not a keyboard.
                    int height = hidden > root.getRootView().getHeight() / 4 ? hidden : 0;
                    if (height != keyboardHeight) {
                        keyboardHeight = height;
                        keyboardListener.onKeyboardChange(height > 0, height);
                    }
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void destroy() {
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        BARS.remove(activity);
    }
}
