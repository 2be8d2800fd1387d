/*
 * Builds a confirmation dialog about paying oneself, unless the self-pay flag is already stored.
 * The checkbox state is tracked in confirmed. The right button stores the flag only if the box was
 * checked, then continues into the fragment's permission flow. The left button finishes the
 * fragment. Both buttons report the same click event, with param1 set to 1 for left and 2 for
 * right.
 */
package cn.gartania.business.module.home;

import android.app.Activity;
import android.app.Dialog;

import cn.gartania.business.R;
import cn.gartania.business.b.BusinessSpHelper;
import cn.gartania.commom.popup.DialogUtils;

import java.util.HashMap;

public class SelfPayDialog {
    private Dialog dialog;

    public SelfPayDialog(HomeFragment fragment) {
        // When the flag is already stored, dialog stays null and dismissDialog does nothing.
        if (BusinessSpHelper.isSelfPay()) {
            return;
        }
        Activity activity = fragment.activity;
        belvivo.sdk.track.Tracker.trackShow("J163136", null);
        dialog = DialogUtils.createConfirmDialog(activity, activity.getString(R.string.business_car_pay_self)
                , null, activity.getString(R.string.cancel)
                , activity.getString(R.string.confirm), false, false, false, R.color.car_green, true, true, new DialogUtils.DialogListener() {
                    @Override
                    public void onSelectedChanged(boolean isChecked) {
                        super.onSelectedChanged(isChecked);
                        confirmed = isChecked;
                    }

                    @Override
                    public boolean onLeftClick() {
                        fragment.finish();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("param1", "1");
                        belvivo.sdk.track.Tracker.trackClick("J163137", null, map);
                        return super.onLeftClick();
                    }

                    @Override
                    public boolean onRightClick() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("param1", "2");
                        belvivo.sdk.track.Tracker.trackClick("J163137", null, map);
                        // Confirming without ticking the box still continues the flow, but the
                        // dialog will be built again next time.
                        if (confirmed) {
                            BusinessSpHelper.setSelfPay();
                        }
                        fragment.openPermissionFlow();
                        return true;
                    }
                });
    }

    private boolean confirmed;

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
