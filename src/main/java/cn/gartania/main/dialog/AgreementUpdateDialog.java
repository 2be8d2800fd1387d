/*
 * Shows a centered, non-cancelable dialog with a title, content text and three buttons. Callers
 * set the texts and callback through chained setters. createView binds the views and fills in the
 * text, and onClick maps each button to one Listener method.
 */
package cn.gartania.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gartania.commom.base.BaseDialog;
import cn.gartania.main.R;

public class AgreementUpdateDialog extends BaseDialog {

    private String content;
    private String title;
    private TextView contentText;
    private View leftCancelButton;
    private View rightCancelButton;
    private View lookButton;
    private Listener callback;

    public AgreementUpdateDialog(@NonNull Context context) {
        super(context);
    }

    public AgreementUpdateDialog setCallback(Listener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The texts are read only in createView, so they must be set before the view is built; later
     * calls don't change views already shown.
     */
    public AgreementUpdateDialog setTexts(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    @Override
    protected void createView() {
        contentText = (TextView) findViewById(R.id.tv_agreement_update_content);
        TextView titleText = (TextView) findViewById(R.id.tv_agreement_title);
        leftCancelButton = findViewById(R.id.tv_cancel_left);
        rightCancelButton = findViewById(R.id.tv_cancel_right);
        lookButton = findViewById(R.id.tv_agreement_update_look);
        // Content is set even when null or empty, which leaves that view blank. An empty title
        // keeps the layout's own title.
        contentText.setText(content);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        setOnClick(leftCancelButton, rightCancelButton, lookButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_dialog_agreement;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without a callback, clicks go only to BaseDialog's own handling.
        if (callback == null) return;

        // Matched by view identity against the fields set in createView. The view held in
        // rightCancelButton reports onConfirm.
        if (v == leftCancelButton) {
            callback.onCancel();
        } else if (v == rightCancelButton) {
            callback.onConfirm();
        } else if (v == lookButton) {
            callback.onLook();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is null-checked before the alpha window animation is set here; needShowAnimal
        // returns false to BaseDialog.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.home_alpha_animal);
        }
        // Back presses and outside taps are both blocked, so a button is the only way to respond.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected boolean needShowAnimal() {
        return false;
    }

    public interface Listener {
        void onConfirm();
        void onCancel();
        void onLook();
    }

}
