/*
 * Fetches a journey share key for one order and opens a share dialog whose link is built from that
 * key. The constructor starts a silent fetch so that a later share() can usually open the dialog
 * at once. If the key is still empty, share() fetches again with a loading indicator and opens the
 * dialog when the key arrives. The request is bound to the presenter's lifecycle, and the last
 * dialog is kept so that dismissShareDialog() can close it.
 */
package cn.gartania.business.module.service;

import android.text.TextUtils;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.dialog.ShareDialog;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.ToastHelper;

import java.text.MessageFormat;

/**
 * 分享相关管理类，用以管理分享key
 */
public class OrderShareHelper<T extends BaseFragment> {
    private BasePresenter2<T> provider;
    private BaseActivity activity;
    private OrderDetail orderDetail;
    /**
     * Stays null until a fetch succeeds; share() reads it to choose between opening the dialog and
     * fetching.
     */
    private String shareKey;
    private ShareDialog shareDialog;

    public OrderShareHelper(BaseActivity activity, OrderDetail orderDetail, BasePresenter2<T> provider) {
        this.provider = provider;
        this.activity = activity;
        this.orderDetail = orderDetail;
        fetchShareKey(false);
    }

    /**
     * With showLoading false, a failure is silent and a key is only cached; with true, the failure
     * message is shown as a toast and a key opens the dialog at once.
     */
    private void fetchShareKey(final boolean showLoading) {
        if (showLoading) {
            DialogUtils.showLoading(activity);
        }
        BusinessApi.getInstance().generateJourneyShareKey(orderDetail.getOrderNo(), orderDetail.getDriverNo())
                .compose(provider.bindToLifecycle())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        if (showLoading) {
                            ToastHelper.showMessage(msg);
                        }
                    }

                    // Dismisses loading after every request, including the silent prefetch that
                    // never showed it.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }

                    @Override
                    protected void onCCSuccess(String key) {
                        shareKey = key;
                        if (showLoading) {
                            showShareDialog();
                        }
                    }
                });
    }

    private String buildShareContent() {
        return MessageFormat.format("我正在使用行易企业版，车牌{0}，司机{1}", orderDetail.getCarNumber(), orderDetail.getDriverName());
    }

    private String buildShareUrl() {
        // For key abc the link is the H5 base URL followed by offical/safe/share?key=abc, with the
        // key appended exactly as received.
        return ApiConfig.getH5BaseUrl() + "offical/safe/share?key=" + shareKey;
    }

    private void showShareDialog() {
        shareDialog = new ShareDialog(activity, buildShareUrl(), null, buildShareContent(), "", "点击可查看行程动态");
        shareDialog.show();
    }

    public void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.cancel();
        }
    }

    /**
     * A null or empty key, whether the prefetch failed or has not finished yet, triggers a visible
     * refetch.
     */
    public void share() {
        if (TextUtils.isEmpty(shareKey)) {
            fetchShareKey(true);
        } else {
            showShareDialog();
        }
    }
}
