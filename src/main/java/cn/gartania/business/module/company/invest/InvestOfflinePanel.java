/*
 * Runs the bank-transfer section of the company recharge screen. The constructor draws the
 * agreement line and hands the account container to InvestOfflineView. updateRechargeOption stores
 * the option, redraws the agreement line with one or two links, and shows or hides the audit tip.
 * updateBankAccount forwards account data to the view.
 */
package cn.gartania.business.module.company.invest;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.business.DTO.response.CompanyBankAccount;
import cn.gartania.business.DTO.response.RechargeOption;
import cn.gartania.business.R;
import cn.gartania.business.module.company.CompanyInvestFragment;
import cn.gartania.business.module.company.agreement.AgreementSpanHelper;

public class InvestOfflinePanel {
    private View rootView;

    private InvestOfflineView offlineView;
    private RechargeOption rechargeOption;

    public InvestOfflinePanel(CompanyInvestFragment fragment, View mRootView) {
        this.rootView = mRootView;
        // rechargeOption is still null here, so the single-link agreement is shown until an option
        // arrives.
        setupAgreementText();
        offlineView = new InvestOfflineView(rootView.findViewById(R.id.tv_vip_account_parent), fragment.getContext());
    }

    private void setupAgreementText() {
        final TextView tvAgreeInvest = rootView.findViewById(R.id.tv_agree_invest_offline);
        CharSequence spanString = new SpannableString("");

        // Two links appear when the option allows the pop-up or marks a new enterprise; both 《…》
        // pairs sit in the first argument.
        if (rechargeOption != null && (rechargeOption.canToastPopUp() || rechargeOption.isNewEnterprise())) {
            spanString = AgreementSpanHelper.buildProtocolSpanWithActivity("汇款前请先阅读《星河企业版充值协议》《充值活动说明》", null);
        } else {
            spanString = AgreementSpanHelper.buildProtocolSpan("汇款前请先阅读《星河企业版充值协议》");
        }

        tvAgreeInvest.setText(spanString);
        tvAgreeInvest.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void updateRechargeOption(RechargeOption rechargeOption, boolean showDialog) {
        this.rechargeOption = rechargeOption;

        // Redrawn before the null checks, so a null option reverts the line to the single link.
        setupAgreementText();

        // When the option or its list is null, the tip keeps whatever visibility it already had.
        if (this.rechargeOption == null || this.rechargeOption.getRechargeOptionList() == null) {
            return;
        }

        if (rootView == null) {
            return;
        }

        if (this.rechargeOption.canToastPopUp()) {
            rootView.findViewById(R.id.bs_recharge_invest_tip_offline).setVisibility(View.VISIBLE);

            TextView textView = rootView.findViewById(R.id.bs_tv_recharge_invest_tip_offline);
            String tip = this.rechargeOption.getAuditContent();
            // An empty audit content falls back to the default tip string.
            textView.setText(TextUtils.isEmpty(tip) ? CommonUtil.getContext().getString(R.string.bs_charged_invoice_tip_default) : tip);
        } else {
            rootView.findViewById(R.id.bs_recharge_invest_tip_offline).setVisibility(View.GONE);
        }

    }

    public void updateBankAccount(CompanyBankAccount dto) {
        if (this.offlineView != null) {
            offlineView.updateCompanyBankAccount(dto);
        }
    }

}
