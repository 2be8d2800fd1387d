/*
 * Each call builds a fresh SystemToast from the kit's toast layout and shows it on the main
 * thread, first cancelling the previous one held in current. The three short methods differ only
 * in the icon they pass to show.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import belvivo.cccx.ui.ui.views.toast.IToast;
import belvivo.cccx.ui.ui.views.toast.SystemToast;
import belvivo.sdk.ui.common.R;
import belvivo.sdk.ui.common.UiCommonApp;

/**
 * The app's toasts: a short centred message, with a success or error icon for succ and error.
 * A new toast replaces the one on screen. Callable from any thread.
 */
public class ToastUtil {
    /**
     * The last toast shown; it is only read and written inside the runnable, which runs on the
     * main thread.
     */
    private static IToast current;

    public static void showMessage(String message) {
        show(null, message, 0);
    }

    public static void succ(String message) {
        show(null, message, R.drawable.uxui_icon_toast_success);
    }

    public static void error(String message) {
        show(null, message, R.drawable.uxui_icon_toast_error);
    }

    /**
     * Nothing shows when both texts are empty. iconRes 0 means no icon.
     */
    public static void show(final CharSequence title, final CharSequence message, final int iconRes) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        Runnable showing = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                // Takes the application from UiCommonApp rather than a caller's context, so show
                // needs no context argument.
                Application app = UiCommonApp.getApp();
                SystemToast toast = new SystemToast(app);
                View view = LayoutInflater.from(app).inflate(R.layout.uxui_toast, null);
                toast.setView(view);
                toast.setTitle(title);
                toast.setText(message);
                // For iconRes 0 the icon view is hidden and setIcon is skipped, since 0 names no
                // resource.
                view.findViewById(android.R.id.icon).setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
                if (iconRes != 0) {
                    toast.setIcon(iconRes);
                }
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                current = toast;
            }
        };
        // Runs at once on the main thread; from any other thread it is posted there and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showing);
        }
    }
}
