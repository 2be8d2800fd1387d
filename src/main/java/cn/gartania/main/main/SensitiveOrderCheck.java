/*
 * Popup step that asks the user to explain a trip that exceeds the company standard. It is skipped
 * when the activity is gone or no SensitiveOrder was given. Otherwise it shows a dialog with a
 * single "去填写" action that routes to the reason screen and finishes the step.
 */
package cn.gartania.main.main;

import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.popup.PopupTask;
import cn.gartania.main.dto.SensitiveOrder;

import java.lang.ref.WeakReference;

import belvivo.sdk.router.Router;

/**
 * 描述：敏感行程检查
 */
public class SensitiveOrderCheck implements PopupTask.Callback {

    private WeakReference<BaseActivity> activityRef;
    private SensitiveOrder sensitiveOrder;

    public SensitiveOrderCheck(SensitiveOrder sensitiveOrder, BaseActivity context) {
        this.sensitiveOrder = sensitiveOrder;
        this.activityRef = new WeakReference<>(context);
    }

    @Override
    public void onDispatch(PopupTask callback) {
        BaseActivity context = activityRef.get();
        if (context == null || sensitiveOrder == null) {
            callback.finish();
            return;
        }

        // No left button text is passed, and this showConfirm call takes an extra trailing true
        // flag compared with the other dialogs here.
        DialogUtils.showConfirm(context, "您有一个行程超出公司标准，公司需要您填写说明", null, null, "去填写", false, false, false, true,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        // Passes latestSensitiveOrderNo as the long extra "orderNo" and the rule
                        // list as the string-list extra "sensitiveOrderRuleList"; the step is
                        // finished after navigation is requested.
                        Router.build("/business/SensitiveReasonActivity")
                                .withLong("orderNo", sensitiveOrder.latestSensitiveOrderNo)
                                .withStringArrayList("sensitiveOrderRuleList", sensitiveOrder.sensitiveOrderRuleList)
                                .navigation();

                        callback.finish();
                        return true;
                    }
                });
    }
}
