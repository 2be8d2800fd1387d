package belvivo.cccx.ui.ui.views.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import belvivo.sdk.ui.common.R;

/**
 * A dialog centred on the screen. Subclasses build its content in createContentView, which runs
 * when the dialog is first shown, so their own fields are set by then.
 */
public abstract class UXMiddleDialog extends Dialog {
    protected Context mContext;

    public UXMiddleDialog(Context context) {
        this(context, R.style.uxui_dialog);
    }

    public UXMiddleDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            placeWindow(window);
        }
    }

    protected void placeWindow(Window window) {
        window.setGravity(Gravity.CENTER);
    }
}
