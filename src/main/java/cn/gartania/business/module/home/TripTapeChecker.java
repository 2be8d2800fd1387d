/*
 * Requests role info and shows the agreement dialog when the company allows trip tape but the
 * customer's value is not 1. The static flag is shared by every instance, so once the dialog has
 * been shown, later requestCheck calls return without a request. The per-instance dismissed flag
 * drops a response that arrives after markDismissed.
 */
package cn.gartania.business.module.home;

import cn.gartania.business.dialog.AgreementDialog;
import cn.gartania.business.http.ConfigRequestManager;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.provider.RoleInfoProvider;

public class TripTapeChecker {
    private boolean dismissed;
    private static boolean tripTapeDialogShown;

    private void checkAndShowDialog(BaseActivity activity, RoleInfo info) {
        if (!info.isCompanyAllowTripTape()) {
            return;
        }
        if (info.getCustomerAllowTripTape() == 1) {
            return;
        }
        // Set before showing, so checks started afterwards stop early even if the dialog is
        // closed.
        tripTapeDialogShown = true;
        AgreementDialog dialog = new AgreementDialog(activity);
        dialog.show();
    }

    public void markDismissed() {
        dismissed = true;
    }

    public void requestCheck(BaseActivity activity) {
        if (tripTapeDialogShown) {
            return;
        }
        // Errors are ignored, so a failed request simply shows nothing.
        ConfigRequestManager.requestRoleInfo(new RoleInfoProvider.RoleInfoListener() {
            @Override
            public void onRoleError(int code) {

            }

            @Override
            public void onRoleLoaded(RoleInfo info) {
                if (dismissed) {
                    return;
                }
                checkAndShowDialog(activity, info);
            }
        });
    }
}
