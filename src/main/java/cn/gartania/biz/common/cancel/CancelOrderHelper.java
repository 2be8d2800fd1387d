/*
 * Shows at most one order-cancellation notice at a time on the top activity, then checks the
 * order's status when the user confirms. showCancelDialog is the entry point: on the home page it
 * queues the dialog through PopupManager so it waits its turn, and elsewhere it shows it at once.
 * The static dialog field is shared by all calls and acts as a lock: it is set when a dialog is
 * created and cleared by the dismiss listener. After confirmation, clickLeft fetches the status,
 * routes to the order-process page or posts a cancel event, and then cancels the notice.
 */
package cn.gartania.biz.common.cancel;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.listener.MessageDispatcher;
import cn.gartania.commom.DTO.EnventCancel;
import cn.gartania.commom.R;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.commom.popup.PopupTask;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderHelper {

    /**
     * Non-null while a notice is showing; showCancelDialog returns early until a dismiss listener
     * resets it to null.
     */
    private static Dialog dialog = null;

    /**
     * True only for a BaseActivity with page id 1 whose container fragment is a BaseFragment
     * tagged "/business/homePageVc"; any other activity yields false.
     */
    private static boolean isOnHomePage(Activity activity) {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.getPageId() == 1) {
                Fragment f = baseActivity.getSupportFragmentManager().findFragmentById(baseActivity.getFragmentContainerId());
                return f instanceof BaseFragment && "/business/homePageVc".equals(((BaseFragment) f).fragmentTag);
            }
        }

        return false;
    }

    public static void showCancelDialog(String orderNo, String message) {
        // Blocks a second notice while one is open, and skips a null message.
        if (dialog != null || message == null) {
            return;
        }

        Activity activity = ActivityRegistry.getTopActivity();
        if (activity == null) {
            return;
        }

        // The activity captured here is the one used later, when the queued task runs.
        if (isOnHomePage(activity)) {
            // 首页时排队等待弹窗
            PopupManager.getInstance().enqueue(new PopupTask(60))
                    .registerCallback(
                            60, (task) -> {
                                createCancelDialog(orderNo, message, activity);
                                // This listener replaces the one set in createCancelDialog, so it
                                // must clear the field itself and also finish the task so the
                                // popup queue can move on.
                                dialog.setOnDismissListener((d) -> {
                                    dialog = null;
                                    task.finish();
                                });
                            }
                    );
        } else {
            createCancelDialog(orderNo, message, activity);
        }
    }

    public static void createCancelDialog(final String orderNo, String message, Activity activity) {
        String title = CommonUtil.getContext().getString(R.string.canceldialog_tips);
        String str = CommonUtil.getContext().getString(R.string.know);
        Tracker.onEvent("J163307");
        // The dialog's only button runs clickLeft with the order number.
        dialog = DialogUtils.showConfirm(activity, title, message, null, str, false, false, false, new DialogUtils.DialogListener() {
            @Override
            public boolean onRightClick() {
                clickLeft(orderNo);

                return false;
            }
        });

        // Resetting the field on dismiss lets a later showCancelDialog call show a new notice.
        dialog.setOnDismissListener((d) -> dialog = null);
    }

    private static void clickLeft(final String orderNo) {
        try {
            final Dialog loadingDialog;
            // A loading dialog is shown only if a top activity exists; otherwise the request still
            // runs, with nothing to close.
            Activity activity = ActivityRegistry.getTopActivity();
            if (activity != null) {
                loadingDialog = DialogUtils.showLoading(activity);
                loadingDialog.show();
            } else {
                loadingDialog = null;
            }

            // A non-numeric orderNo throws here before subscribing, and the catch below only
            // prints the trace.
            BusinessApi.getInstance().fetchOrderStatus(Long.valueOf(orderNo))
                    .subscribe(new BusinessSubscriber<OrderStatus>() {
                        @Override
                        protected void onCCSuccess(OrderStatus orderStatus) {
                            // Listeners registered with MessageDispatcher receive the order number
                            // before any navigation.
                            MessageDispatcher.dispatch(orderNo);

                            // A status of 10 opens the order-process page; any other status posts
                            // EnventCancel, for example status 20.
                            if (orderStatus.getOrderStatus() == 10) {
                                Router.build("/business/orderProcess")
                                        .withString("orderNo", orderNo)
                                        .navigation();
                            } else {
                                EventBus.getDefault().post(new EnventCancel(orderNo));
                            }

                            // Cancelling the notice triggers its dismiss listener, which clears
                            // the static field.
                            if (dialog != null) {
                                dialog.cancel();
                            }
                        }

                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            // A failed status request is handled like a cancelled order, so
                            // subscribers still get the event.
                            EventBus.getDefault().post(new EnventCancel(orderNo));
                            if (dialog != null) {
                                dialog.cancel();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
