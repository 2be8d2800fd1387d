/*
 * Keeps the texts and callback given to the constructor and builds its view from the kit's confirm
 * layout on first show, so setCloseable takes effect only when called before that. Any null or
 * empty text hides its view, so a null button text gives a one-button dialog. Button taps use
 * dismiss, which skips the cancel listener. The close mark, back and outside taps go through
 * cancel and so reach onCancel.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.ui.common.R;

/**
 * A centred dialog with a title, an optional content line and up to two buttons. A tap on a
 * button closes the dialog and reports the button's text; back or an outside tap (when
 * cancelable) reports onCancel.
 */
public class MiddleConfirmDialog extends UXMiddleDialog {
    private final CharSequence title;
    private final CharSequence content;
    private final String leftText;
    private final String rightText;
    private final MiddleConfirmCallback callback;
    /**
     * Read only in createContentView; false unless setCloseable is called.
     */
    private boolean closeable;

    public MiddleConfirmDialog(Context context, CharSequence title, CharSequence content, String leftText,
                               String rightText, boolean cancelable, MiddleConfirmCallback callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.callback = callback;
        // Back and outside taps are both tied to cancelable here; a caller may change the
        // outside-tap setting afterwards.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (MiddleConfirmDialog.this.callback != null) {
                    MiddleConfirmDialog.this.callback.onCancel();
                }
            }
        });
    }

    /**
     * Shows a close mark in the corner, which cancels the dialog.
     */
    public MiddleConfirmDialog setCloseable(boolean closeable) {
        this.closeable = closeable;
        // Returns this so the call can follow the constructor.
        return this;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.uxui_dialog_confirm, null);
        setText(view.findViewById(R.id.uxui_dialog_title), title);
        setText(view.findViewById(R.id.uxui_dialog_content), content);
        bindButton(view.findViewById(R.id.uxui_dialog_left), leftText, true);
        bindButton(view.findViewById(R.id.uxui_dialog_right), rightText, false);
        View close = view.findViewById(R.id.uxui_dialog_close);
        close.setVisibility(closeable ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        return view;
    }

    /**
     * Casts to TextView, so each id bound through here must be a TextView in the layout.
     */
    private static void setText(View view, CharSequence text) {
        ((TextView) view).setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(View button, final String text, final boolean left) {
        setText(button, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback runs, and so the cancel listener is not triggered.
                dismiss();
                if (callback == null) {
                    return;
                }
                // left chooses between onLeftClick and onRightClick. The button's text is passed
                // as well, so a callback can tell the buttons apart by label.
                if (left) {
                    callback.onLeftClick(text);
                } else {
                    callback.onRightClick(text);
                }
            }
        });
    }

    public interface MiddleConfirmCallback {
        void onLeftClick(String text);

        void onRightClick(String text);

        void onCancel();
    }
}
