/*
 * Shows a statement's title, subtitle and body from a StatementDTO and records the user's
 * agreement with the server. Confirm calls submitConfirm, which shows a loading dialog, sends the
 * statement type, and closes this dialog only when the request succeeds. The close icon dismisses
 * without sending any request.
 */
package cn.gartania.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;

public class StatementDialog extends BaseDialog {


    private StatementDTO statement;
    private Activity activity;
    private int type;
    private Dialog loadingDialog;

    public StatementDialog(@NonNull Activity context, StatementDTO statement, int type) {
        super(context);
        this.activity = context;
        this.statement = statement;
        this.type = type;
    }

    private void submitConfirm() {
        // The loading dialog is created once and reused, so repeated confirms show the same one;
        // the null check below covers a null result from showLoading.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.showLoading(activity);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // type is sent as its decimal string. The loading dialog is cancelled in onFinish, while
        // only onCCSuccess dismisses this dialog, so on failure it stays open for another try.
        BusinessApi2.getInstance().userConfirm(type + "").subscribe(new BusinessSubscriber<String>(true) {
            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }

            @Override
            protected void onCCSuccess(String rescod) {
                StatementDialog.this.dismiss();
            }
        });
    }


    @Override
    protected void createView() {
        ((TextView) findViewById(R.id.tv_statement_title)).setText(statement.getTitle());
        ((TextView) findViewById(R.id.tv_statement_title_hint)).setText(statement.getSubTitle());
        ((TextView) findViewById(R.id.tv_statement_content)).setText(statement.getContent());
        findViewById(R.id.img_statement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_statement_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitConfirm();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_statement;
    }


}
