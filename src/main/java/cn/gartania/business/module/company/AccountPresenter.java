/*
 * Loads the company account screen in two chained requests: the first page of invest records (page
 * 1, size 5) is fetched and handed to AccountFragment, and only when its code is 0 does the
 * account query for the current company number run. The account amounts then go down one of two
 * fragment binding paths, chosen by whether the limit amount is positive. A separate method
 * fetches a company's invoice configuration and either opens the invest page or shows a dialog
 * that leads to an invoice web page. Results return to the view through the fragment field
 * inherited from BasePresenter2.
 */
package cn.gartania.business.module.company;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.DTO.response.InvestList;
import cn.gartania.biz.common.DTO.response.InvoiceConfig;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.helper.EventTrackUtil;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.company.account.AccountV2;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.UserManager;

import com.belvivo.rxretrofit.BaseEntity;

import belvivo.sdk.track.Tracker;

import rx.Observable;
import rx.functions.Func1;

class AccountPresenter extends BasePresenter2<AccountFragment> {
    public AccountPresenter(AccountFragment fragment) {
        super(fragment);
    }

    /**
     * Runs the list request and the account request in sequence, so the list is bound before the
     * account query starts; a non-zero list code shows the list error and no account query is
     * made.
     */
    public void loadAccount() {
        BusinessApi.getInstance().fetchInvestList(1, 5)
        .compose(bindUntilDestroyView())
        .flatMap(new Func1<BaseEntity<InvestList>, Observable<BaseEntity<AccountV2>>>() {
            @Override
            public Observable<BaseEntity<AccountV2>> call(BaseEntity<InvestList> investListBaseEntity) {
                // Code 0 marks a successful list response; a null data body is replaced by an
                // empty InvestList so bindInvestList is never handed null.
                if (investListBaseEntity.code == 0) {
                    InvestList r = investListBaseEntity.data;

                    if (r == null) {
                        r = new InvestList();
                    }
                    fragment.bindInvestList(r);

                    // The account query uses the company number held by UserManager, and its
                    // response is what the subscriber below receives.
                    return BusinessApi2.getInstance().queryAccount(UserManager.getCompanyNo());
                } else {
                    fragment.showListError();
                    return null;
                }
            }
        })
        .compose(bindUntilDestroyView())
        .subscribe(new BusinessSubscriber<AccountV2>() {
            @Override
            protected void onCCSuccess(AccountV2 data) {
                long acountBalance = data.getAvailableAmount();
                long accountDetailBalance = data.getPrincipalAmount();
                long donateAmount = data.getDonateAmount();
                long frozenAmount = data.getFrozenAmount();
                long limitAmount = data.getLimitAmount();

                // A positive limit selects the balance-with-limit binding (available, limit,
                // frozen); zero or a negative value selects the four-amount binding (available,
                // principal, donate, frozen), so limitAmount 0 leads to bindInvestAmounts.
                if (limitAmount > 0) {
                    fragment.bindBalanceInfo(acountBalance, limitAmount, frozenAmount);
                } else {
                    fragment.bindInvestAmounts(acountBalance, accountDetailBalance, donateAmount, frozenAmount);
                }
                // Runs after either binding branch, so the list state is refreshed only when the
                // account request succeeds.
                fragment.updateListState();
            }

            @Override
            protected void onFailed(int resultCode, String message) {
                super.onFailed(resultCode, message);
                // The failure is reported to the event tracker with a fixed event id before the
                // list error is shown.
                EventTrackUtil.trackEventIfFailed(resultCode, message, "J47006251");
                fragment.showListError();
            }
        });

    }

    /**
     * Decides from the company's invoice configuration whether the user goes straight to investing
     * or is first sent to set up invoicing.
     */
    public void loadInvoiceConfig(String companyId) {
        BusinessApi.getInstance().fetchInvoiceConfig(companyId).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<InvoiceConfig>() {
            @Override
            protected void onCCSuccess(InvoiceConfig data) {
                //无配置或 isDefaultMode 不为0时提示选择开票类型；抬头未完善且开票模式为2时提示填写；否则进入充值
                if (data == null || data.getIsDefaultMode() != 0
                        || (data.getIsInvoiceTitleComplete() == 0 && data.getInvoiceMode() == 2)) {
                    String title;
                    // The checks repeat the outer condition in order, so a missing config or a
                    // non-zero isDefaultMode wins over the incomplete-title case; for example
                    // isDefaultMode 1 with invoiceMode 2 and an incomplete title shows the
                    // choose-type dialog, not the fill-in one.
                    if (data == null || data.getIsDefaultMode() != 0) {
                        Tracker.trackEvent("J163323", "");
                        title = CommonUtil.getContext().getString(R.string.bs_charged_invoice_dialog_title);
                        DialogUtils.showConfirm(fragment.getActivity(), title, null,
                                "取消", "去选择", true, true, false, new DialogUtils.DialogListener() {
                            @Override
                            public boolean onRightClick() {
                                // The right-hand button opens the invoice type page through
                                // WebLinkHelper.
                                WebLinkHelper.openWebPageWithTitle("offical/invoice/company/type", true);
                                return true;
                            }
                        });
                    } else if (data.getIsInvoiceTitleComplete() == 0 && data.getInvoiceMode() == 2) {
                        title = CommonUtil.getContext().getString(R.string.bs_charged_invoice_dialog_title_2);
                        DialogUtils.showConfirm(fragment.getActivity(), title, null,
                                "取消", "去填写", true, true, false, new DialogUtils.DialogListener() {
                            @Override
                            public boolean onRightClick() {
                                WebLinkHelper.openWebPageWithTitle("offical/invoice/company/entry", true);
                                return true;
                            }
                        });
                    }
                } else {
                    // Reached only when a config exists with isDefaultMode 0 and either the title
                    // is complete or the invoice mode is not 2.
                    fragment.openCompanyInvest();
                }
            }

            @Override
            protected void onFailed(int resultCode, String message) {
                // A failure only runs the base subscriber handling: no dialog is shown and the
                // invest page is not opened.
                super.onFailed(resultCode, message);
            }
        });
    }

}
