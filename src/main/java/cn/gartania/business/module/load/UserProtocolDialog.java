package cn.gartania.business.module.load;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ProcessUtil;

import cn.gartania.business.R;

/**
 * Non-cancelable dialog shown when the user refuses. Each button dismisses it before notifying the
 * callback. The exit button ends the process without calling back.
 */
public class UserProtocolDialog extends UXMiddleDialog {

    private final ProtocolCallback callback;

    public UserProtocolDialog(@NonNull Context context, ProtocolCallback callback) {
        super(context);
        this.callback = callback;
        // Back and outside taps cannot close it, so one of the three buttons must be pressed.
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.bs_dialog_user_protocol, null);
        TextView agreeTv = dialog.findViewById(R.id.compat_dialog_protocol_confirm);
        TextView noAgreeTv = dialog.findViewById(R.id.compat_dialog_protocol_cancel);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onDisagree();
            }
        });
        noAgreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onAgree();
            }
        });
        dialog.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessUtil.killSelf();
            }
        });
        return dialog;
    }


    public interface ProtocolCallback {
        /**
         * 点击取消按钮
         */
        void onAgree();

        /**
         * 点击确认按钮
         */
        void onDisagree();
    }
}
