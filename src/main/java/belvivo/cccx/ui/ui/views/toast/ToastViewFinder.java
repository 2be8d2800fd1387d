package belvivo.cccx.ui.ui.views.toast;

import android.view.View;
import android.widget.TextView;

import belvivo.sdk.uximage.UXImageView;

/**
 * Finds a toast layout's parts by the platform ids: icon, title and message. A layout that is
 * just a TextView is its own message view.
 */
public class ToastViewFinder {

    public static UXImageView findIconView(IToast toast, View view) {
        View icon = view.findViewById(android.R.id.icon);
        return icon instanceof UXImageView ? (UXImageView) icon : null;
    }

    public static TextView findMessageView(IToast toast, View view) {
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            return (TextView) message;
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    public static TextView findTitleView(IToast toast, View view) {
        View title = view.findViewById(android.R.id.title);
        return title instanceof TextView ? (TextView) title : null;
    }
}
