/*
 * Keeps at most one StatementDialog for the waiting fragment's activity, replacing any earlier one
 * when a new statement is shown.
 */
package cn.gartania.business.module.waiting;

import androidx.fragment.app.Fragment;

import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.dialog.StatementDialog;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.popup.DialogUtils;

public class StatementDialogHolder {

    private BaseActivity activity;
    private Fragment fragment;
    private StatementDialog dialog;

    public StatementDialogHolder(WaitingFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.activity;
    }

    public void dismissDialog() {
        DialogUtils.dismissAll(dialog);
    }

    public void showStatement(StatementDTO statementDTO, int productId) {
        // Dismisses the earlier dialog before replacing the reference, so it is not left on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new StatementDialog(activity, statementDTO, productId);
        dialog.show();
    }
}
