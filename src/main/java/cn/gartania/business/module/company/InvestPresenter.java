/*
 * Runs the recharge flow for CompanyInvestFragment: submitInvest creates a recharge order, hands
 * its pay info to PayUtils, and after a reported success, or a signal that the status must be
 * checked, queries the recharge result by cashier pay number. A successful result query shows a
 * success toast and finishes the fragment, and a failed one shows an error toast. A loading dialog
 * is shown before each request and hidden in its onFinish.
 */
package cn.gartania.business.module.company;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.Invest;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;

class InvestPresenter extends BasePresenter2<CompanyInvestFragment> {
    public InvestPresenter(CompanyInvestFragment fragment) {
        super(fragment);
    }

    /**
     * Used by both the success and the check-status callbacks, so the screen closes only after the
     * server's result query succeeds.
     */
    private void queryPayResult(String cashierPayNo) {
        DialogUtils.showLoadingCurrent();

        BusinessApi.getInstance().fetchRechargeResult(cashierPayNo)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        ToastHelper.showSuccess(CommonUtil.getContext().getString(R.string.invest_success));
                        fragment.finish();
                    }

                    @Override
                    protected void onFailed(int resultCode, String message) {
                        super.onFailed(resultCode, message);
                        ToastHelper.showError(CommonUtil.getContext().getString(R.string.invest_faild));
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }
                });
    }

    public void submitInvest(long amount, String channelType, String subChannelType) {
        DialogUtils.showLoadingCurrent();
        BusinessApi.getInstance().createRechargeOrder(amount, channelType, subChannelType)
                .subscribe(new BusinessSubscriber<Invest>(true) {
                    @Override
                    protected void onCCSuccess(final Invest data) {
                        // data is final so the pay callbacks can read its cashier pay number after
                        // the payment returns.
                        PayUtils.newInstance().pay(fragment.activity, "aliPay", data.getPayInfo(), new PayResultCallBack() {
                            @Override
                            public void onSucceed(String result) {
                                queryPayResult(data.getCashierPayNo());
                            }

                            @Override
                            public void onFail() {
                                ToastHelper.showError(CommonUtil.getContext().getString(R.string.invest_faild));
                            }

                            // A cancelled payment does nothing: no toast and no result query.
                            @Override
                            public void onCancel(String result) {
                            }

                            // An uncertain payment outcome is settled by the same server query
                            // that follows a success.
                            @Override
                            public void onNeedCheckOrderPayStatus() {
                                queryPayResult(data.getCashierPayNo());
                            }
                        });

                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }
                });
    }

}
