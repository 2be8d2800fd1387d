/*
 * Shows a non-cancelable agree/disagree dialog for the service and privacy agreements.
 * createContentView inflates the layout and routes both buttons to onClick, which tells the
 * Callback and then dismisses. show fills in the agreement text, and its link spans open the two
 * agreement pages.
 */
package cn.gartania.login.privacy;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;

import cn.gartania.login.R;
import cn.gartania.login.util.AgreementText;

/** 隐私协议 */
public class PrivacyDialog extends UXMiddleDialog implements View.OnClickListener {
    private View contentView;
    /**
     * May be null; the buttons then only dismiss the dialog.
     */
    private Callback callback;

    public PrivacyDialog(@NonNull Context context, Callback callback) {
        super(context);
        this.callback = callback;
        // Back presses and outside taps can't close the dialog, so choosing a button is the only
        // way out.
        setCancelable(false);
    }

    /**
     * contentView is set only by createContentView, so until then this returns without doing
     * anything.
     */
    public void setupProtocolText() {
        if (contentView == null) {
            return;
        }
        TextView tv_protocol_content = contentView.findViewById(R.id.login_protocol_content);
        SpannableString spannableString =
                AgreementText.buildAgreementText("为了更好的保障您的合法权益、请您阅读并同意《服务协议》《个人信息保护及隐私协议》", null);
        tv_protocol_content.setText(spannableString);
        // 设置ClickableSpan，必须加入，否则无点击效果。
        tv_protocol_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected View createContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.login_dialog_privacy_rights, null);
        // 不同意
        contentView.findViewById(R.id.login_protocol_not_agree).setOnClickListener(new ClickProxy(this));
        // 同意
        contentView.findViewById(R.id.login_protocol_agree).setOnClickListener(new ClickProxy(this));
        return contentView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_protocol_not_agree) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        } else if (view.getId() == R.id.login_protocol_agree) {
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // The text is applied on every show, after super.show; if contentView is still null, it is
        // skipped.
        setupProtocolText();
    }

    /**
     * Only onConfirm must be implemented; onCancel does nothing unless overridden.
     */
    public static abstract class Callback {
        public abstract void onConfirm();

        public void onCancel() {}
    }
}
