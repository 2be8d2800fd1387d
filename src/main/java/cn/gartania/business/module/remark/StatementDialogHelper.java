/*
 * Keeps at most one StatementDialog open on the remark fragment's activity. Showing a new one
 * dismisses any earlier dialog first, and dismissDialog passes the current dialog to
 * DialogUtils.dismissAll.
 */
package cn.gartania.business.module.remark;

import androidx.fragment.app.Fragment;

import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.dialog.StatementDialog;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.popup.DialogUtils;

public class StatementDialogHelper {

    private Fragment fragment;
    private BaseActivity activity;

    public StatementDialogHelper(RemarkFragment fragment) {
        this.fragment = fragment;
        activity = fragment.activity;
    }

    private StatementDialog statementDialog;

    public void showStatementDialog(StatementDTO statementDTO, final int payType) {
        if (statementDialog != null) {
            statementDialog.dismiss();
        }
        statementDialog = new StatementDialog(activity, statementDTO, payType);
        statementDialog.show();
    }

    public void dismissDialog() {
        DialogUtils.dismissAll(statementDialog);
    }
}
