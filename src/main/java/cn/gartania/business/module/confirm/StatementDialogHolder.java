package cn.gartania.business.module.confirm;

import androidx.fragment.app.Fragment;

import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.dialog.StatementDialog;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.popup.DialogUtils;

/**
 * Keeps at most one statement dialog alive for the confirm screen and replaces it on each show.
 */
public class StatementDialogHolder {

    private Fragment fragment;
    private BaseActivity activity;
    private StatementDialog statementDialog;

    public StatementDialogHolder(ConfirmFragment confirmFragment) {

        this.fragment = confirmFragment;
        // The activity is captured once, at construction, from the fragment's field.
        activity = confirmFragment.activity;
    }

    public void dismissDialog() {
        DialogUtils.dismissAll(statementDialog);
    }

    public void showStatementDialog(StatementDTO statement, int type) {

        // The previous dialog is dismissed first so two statement dialogs never stack.
        if (statementDialog != null) {
            statementDialog.dismiss();
        }

        statementDialog = new StatementDialog(activity, statement, type);
        statementDialog.show();
    }
}
