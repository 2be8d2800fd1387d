/*
 * Shows the company's bank account block on the recharge screen. updateCompanyBankAccount uses
 * isAuth to switch between a go-to-authentication layout and an account-info layout, labels the
 * auth status, fills name, bank, district and account number, and attaches the click listeners.
 * onClick then either opens the certification page with company number, user id and token, or
 * copies the stored account number to the clipboard. Clicks can only arrive after a non-null
 * account has been stored, because the listeners are attached at the end of that method.
 */
package cn.gartania.business.module.company.invest;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import belvivo.sdk.basis.tool.utils.ClickProxy;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.DTO.response.CompanyBankAccount;
import cn.gartania.business.R;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import java.text.MessageFormat;

@Keep
public class InvestOfflineView implements View.OnClickListener {

    /**
     * Used for string resources and for the clipboard service.
     */
    private Context context;
    private View rootView;

    private TextView tvAuth;
    private TextView tvDesc;

    private TextView tvCopy;

    private TextView tvCName;
    private TextView tvCBank;
    private TextView tvCArea;
    private TextView tvCNo;

    /**
     * Only written by updateCompanyBankAccount, always with a non-null value, and read by the copy
     * click.
     */
    private  CompanyBankAccount companyBankAccount;

    public InvestOfflineView(View view, Context context) {
        this.rootView = view;
        this.context = context;
        tvAuth = view.findViewById(R.id.tv_vip_account_auth);
        tvDesc = view.findViewById(R.id.tv_vip_account_auth_desc);
        tvCopy = view.findViewById(R.id.tv_vip_account_auth_copy);
        tvCName = view.findViewById(R.id.tv_vip_account_auth_cname);
        tvCBank = view.findViewById(R.id.tv_vip_account_auth_cbank);
        tvCArea = view.findViewById(R.id.tv_vip_account_auth_carea);
        tvCNo = view.findViewById(R.id.tv_vip_account_auth_cn);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_vip_account_auth) {
            // MessageFormat fills {0}, {1} and {2} with the company number, user id and token, in
            // that order.
            WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/certification/index?companyNo={0}&uid={1}&token={2}", UserManager.getCompanyNo(), UserManager.getUserId(), UserManager.getToken()), true);
        } else if (v.getId() == R.id.tv_vip_account_auth_copy) {
            try {
                // companyBankAccount is non-null here, since the listeners are attached only after
                // it is stored; any failure is caught and printed, and no toast is shown.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    clipboardManager.setText(companyBankAccount.getBankAccountNo());
                    ToastHelper.showMessage(context.getString(R.string.copy_success));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void updateCompanyBankAccount(CompanyBankAccount dto) {

        // A null account shows the authentication prompt and returns before fields or listeners
        // are touched, so a previously stored account stays in place.
        if (dto == null) {
            rootView.findViewById(R.id.tv_vip_account_go_auth_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_vip_account_info_layout).setVisibility(View.GONE);
            return;
        }
        this.companyBankAccount = dto;

        // The layout choice follows isAuth, while the label below follows getAuthStatus; the two
        // are read separately.
        if (dto.isAuth()) {
            rootView.findViewById(R.id.tv_vip_account_go_auth_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_vip_account_info_layout).setVisibility(View.VISIBLE);
            try {
                String s = context.getString(R.string.give_money_hint_vip);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
                // The character range 47 to 59 is fixed, so it depends on the exact length of
                // give_money_hint_vip; a shorter string makes setSpan throw, and the empty catch
                // leaves tvDesc's text unchanged.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A3137")), 47, 59, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvDesc.setText(spannableString);
            } catch (Throwable e){

            }


        } else {
            rootView.findViewById(R.id.tv_vip_account_go_auth_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_vip_account_info_layout).setVisibility(View.GONE);
        }

        // A code outside 1 to 4 leaves tvAuth with its previous text.
        switch (dto.getAuthStatus()) {
            case 1://1 未认证 2 认证中 3 认证失败  4 认证成功
                tvAuth.setText(context.getString(R.string.bs_charge_account_auth));
                break;
            case 2://1 未认证 2 认证中 3 认证失败  4 认证成功
                tvAuth.setText(context.getString(R.string.bs_charge_account_auth_ing));
                break;
            case 3://1 未认证 2 认证中 3 认证失败  4 认证成功
                tvAuth.setText(context.getString(R.string.bs_charge_account_auth_fail));
                break;
            case 4://1 未认证 2 认证中 3 认证失败  4 认证成功
                tvAuth.setText(context.getString(R.string.bs_charge_account_auth_success));
                break;

        }

        // Filled even when the info layout is hidden.
        tvCName .setText(dto.getAccountCompanyName());
        tvCBank.setText(dto.getBankName());
        tvCArea.setText(dto.getOpenAccountDistrict());
        tvCNo.setText(dto.getBankAccountNo());

        // Each call installs new wrappers, replacing the previous listeners rather than adding to
        // them.
        tvAuth.setOnClickListener(new ClickProxy(this));
        tvCopy.setOnClickListener(new ClickProxy(this));
    }
}
