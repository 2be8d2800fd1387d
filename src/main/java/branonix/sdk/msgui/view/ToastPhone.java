/*
 * Shows a caller-supplied view as a floating window pinned to the top of the screen through
 * WindowManager. The window spans the width, is sized to its content, takes no focus and lets
 * outside touches pass through. The window type is chosen once at construction from the platform
 * level and overlay permission. setView must come before show; show adds the view and sets the
 * showing flag, and dismiss removes the view only while that flag is set.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import branonix.sdk.msgui.R;
import branonix.sdk.msgui.util.DebugLog;
import branonix.sdk.msgui.util.OverlayPermission;

public class ToastPhone extends BaseToast {

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view;
    private boolean showing;

    public ToastPhone(Context context) {
        // The application context is kept, while the WindowManager is taken from the context
        // passed in.
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        initLayoutParams();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void dismiss() {
        DebugLog.log("ToastPhone", "dismiss() -> isShow=" + showing);
        if (showing) {
            showing = false;
            // removeViewImmediate detaches the view synchronously, so it is gone when dismiss
            // returns.
            windowManager.removeViewImmediate(view);
        }
    }

    @Override
    public void show() {
        DebugLog.log("ToastPhone", "add() -> mView=" + view);
        if (view == null) {
            if (DebugLog.debug) {
                // With debug logging on, a missing view throws so it surfaces early. Otherwise the
                // call is ignored.
                throw new RuntimeException(" mView不应该为null ");
            }
            return;
        }
        showing = true;
        windowManager.addView(view, layoutParams);
    }

    private void initLayoutParams() {
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.windowAnimations = R.style.anim_toast;
        // API 26 and above use TYPE_APPLICATION_OVERLAY, and API 25 uses TYPE_PHONE. At API 24 and
        // below, TYPE_PHONE is used when OverlayPermission reports permission, and TYPE_TOAST
        // otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {
            if (OverlayPermission.hasPermission()) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }

        }
        // FLAG_NOT_FOCUSABLE leaves key input with the window below. FLAG_NOT_TOUCH_MODAL sends
        // touches outside this window to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        layoutParams.y = 0;
        layoutParams.x = 0;
    }
}
