/*
 * Drives the online recharge form: a three-column grid of preset amounts built from
 * RechargeOption, a free amount field, the agreement line and the invest button. A preset and a
 * typed amount never coexist: typing clears the preset selection, tapping a preset empties the
 * field, and checkAmountInput enables the button after either change. When a fragment is present,
 * the invest button only asks it to reload the option, and setRechargeOption with showDialog true
 * then shows the audit dialog or submits. submitRecharge passes the amount to fragment.invest in
 * fen, that is, yuan times 100.
 */
package cn.gartania.business.module.company.invest;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.DTO.response.AmountDTO;
import cn.gartania.business.DTO.response.OnlineShowDTO;
import cn.gartania.business.DTO.response.RechargeOption;
import cn.gartania.business.DTO.response.SelectDTO;
import cn.gartania.business.R;
import cn.gartania.business.module.company.CompanyInvestFragment;
import cn.gartania.business.module.company.InvestOnlineAdapter;
import cn.gartania.business.module.company.OnlineDecoration;
import cn.gartania.business.module.company.agreement.AgreementSpanHelper;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineInvestView implements View.OnClickListener {

    /**
     * Latest option; null until setRechargeOption is called, which keeps the agreement line at one
     * link.
     */
    private RechargeOption rechargeOption;
    private RecyclerView recyclerView;
    private TextView companyNameView;

    private View lessMoneyHint;
    private View investButton;
    private EditText amountInput;
    private View agreeButton;
    private final InvestOnlineAdapter adapter;
    /**
     * Created once and handed to the adapter; later refreshes clear and refill this same list
     * instead of replacing it.
     */
    private ArrayList<SelectDTO<OnlineShowDTO>> options;
    private View rootView;
    private CompanyInvestFragment fragment;
    /**
     * The tapped preset, or null when none is selected or after clearSelection.
     */
    private SelectDTO<OnlineShowDTO> selectedOption;

    public OnlineInvestView(CompanyInvestFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
        options = new ArrayList<>();
        // options must exist before the adapter is created, and initViews must run before
        // bindListeners, which uses the views it looks up.
        adapter = new InvestOnlineAdapter(rootView.getContext(), options, R.layout.bs_item_online);
        initViews(rootView);
        bindListeners();
    }

    /**
     * Empty input enables the button only when a preset is selected. Otherwise the integer part
     * must be at least 500 yuan: "499.99" disables it, "500" enables it. "." splits to nothing and
     * disables it. ".5" fails to parse its empty integer part, which hides the hint and disables
     * the button.
     */
    private void checkAmountInput(CharSequence s) {

        if (TextUtils.isEmpty(s)) {
            lessMoneyHint.setVisibility(View.GONE);
            investButton.setEnabled(hasSelection());
        } else {
            // String.split drops trailing empty strings, so "500." gives ["500"] and is judged
            // like "500".
            String[] split = s.toString().split("\\.");
            if (split.length == 0) {
                investButton.setEnabled(false);
                lessMoneyHint.setVisibility(View.VISIBLE);
                return;
            }
            String yuan = split[0];
            try {
                // More digits than an int holds, such as "3000000000", also fails to parse and
                // disables the button with the hint hidden.
                int money = Integer.valueOf(yuan);
                if (money < 500) {
                    investButton.setEnabled(false);
                    lessMoneyHint.setVisibility(View.VISIBLE);
                } else {
                    investButton.setEnabled(true);
                    lessMoneyHint.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                investButton.setEnabled(false);
                lessMoneyHint.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the text watcher on every non-empty change, so typing always drops a preset.
     */
    private void clearSelection() {
        selectedOption = null;
        for (SelectDTO<OnlineShowDTO> option : options) {
            option.setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {

        amountInput = view.findViewById(R.id.et_company_amount);
        investButton = view.findViewById(R.id.tv_invest);
        agreeButton = view.findViewById(R.id.tv_agree_invest);
        companyNameView = view.findViewById(R.id.tv_company_name);
        lessMoneyHint = view.findViewById(R.id.tv_less_money_hint);

        recyclerView = view.findViewById(R.id.rv_list);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new OnlineDecoration(recyclerView.getContext()));
    }

    /**
     * Uses the last option flagged as selected and converts yuan to fen: a 1000-yuan preset
     * returns 100000. Returns 0 when nothing is selected, which makes submitRecharge fall back to
     * the typed amount.
     */
    private int getSelectedAmount() {
        long amount = 0;
        for (SelectDTO<OnlineShowDTO> option : options) {
            if (option.isSelect()) {
                amount = option.getT().getAmount();
            }
        }
        return (int) (amount * 100);
    }

    private void bindListeners() {
        amountInput.requestFocus();
        amountInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // An empty field shows the 14dp size; any text switches to 18dp and clears the
                // preset selection before the check.
                if (TextUtils.isEmpty(s)) {
                    amountInput.setSelected(false);
                    amountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    amountInput.setSelected(true);
                    amountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    clearSelection();
                }
                checkAmountInput(s);

            }
        });


        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder baseHolder, View childView, int position) {
                // Ignores a position outside the current list.
                if (options.size() <= position)
                    return;

                // Emptying the field fires the text watcher, whose check runs before the new
                // preset is stored; the checkAmountInput(null) call at the end re-evaluates with
                // the selection set.
                amountInput.setText(null);

                clearSelection();

                selectedOption = options.get(position);

                if (selectedOption != null) {
                    Map<String, String> params = new HashMap<>();
                    // The tracking value is the 1-based position and the preset amount: a first
                    // tile of 1000 yuan sends "1=1000".
                    params.put("param1", (position + 1) + "=" + selectedOption.getT().getAmount());
                    Tracker.trackClickWithParams("J163275", null, params);
                }

                options.get(position).setSelect(true);
                adapter.notifyDataSetChanged();

                checkAmountInput(null);

            }
        }, R.id.tv_online);

        /**
         * 输入框埋点
         */
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackClick("J163276");
            }
        });

        companyNameView.setText(UserManager.getCompanyName());

        // Both views get this class as their listener, but onClick acts only on tv_invest.
        bindClickListeners(investButton, agreeButton);

        // Drawn here before any option exists, so it starts with the single agreement link.
        updateAgreementText();
    }

    private void submitRecharge() {

        // A selected preset takes priority over whatever the field holds.
        long amount = getSelectedAmount();
        if (amount > 0) {
            fragment.invest(amount, "1", "1");
        } else {

            try {
                String amountStr = amountInput.getText().toString();

                String[] split = amountStr.split("\\.");

                // Rejects input with more than one dot, such as "1.2.3"; a split length of 0 comes
                // from input made only of dots.
                if (split.length == 0 || split.length > 2) {
                    String fenTooMore = CommonUtil.getContext().getString(R.string.please_input_right_amount );
                    ToastHelper.showMessage(fenTooMore);
                    return;
                }

                long fenTotal = 0;
                if (split.length == 1) {
                    // Any parse failure here, including an empty field or a number too large for a
                    // long, shows the too_much_money_need_offline message.
                    try {
                        fenTotal = Long.valueOf(split[0]) * 100;
                    } catch (Exception e) {
                        ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.too_much_money_need_offline));
                        return;
                    }
                } else {
                    if (split[1].length() > 2) {
                        ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.please_input_right_amount));
                        return;
                    }
                    // A leading dot means zero yuan: ".5" becomes 0 yuan plus 50 fen.
                    if (TextUtils.isEmpty(split[0])) {
                        split[0] = "0";
                    }
                    fenTotal = Long.valueOf(split[0]) * 100;
                    // One decimal digit counts tenths: "12.5" gives 1200 + 50 = 1250 fen, while
                    // "12.05" gives 1200 + 5 = 1205.
                    if (split[1].length() == 1) {
                        fenTotal += Integer.valueOf(split[1]) * 10;
                    } else {
                        fenTotal += Integer.valueOf(split[1]);
                    }
                }

                // Catches "0", "0.00" and negative input such as "-5".
                if (fenTotal <= 0) {
                    ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.please_input_right_amount));
                    return;
                }

                // 500000000 fen is 5,000,000 yuan; anything above it gets the
                // too_much_money_need_offline message instead of a submission.
                if (fenTotal > 500000000) {
                    ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.too_much_money_need_offline));
                    return;
                } else {
                    // The 500-yuan minimum is not checked again here; it applies only through the
                    // button's enabled state.
                    fragment.invest(fenTotal, "1", "1");
                }
            } catch (Exception e) {
                // A non-numeric fraction such as "12.a" ends here and asks for a valid amount.
                ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.please_input_right_amount));
                e.printStackTrace();
            }

        }
    }

    private boolean hasSelection() {
        return selectedOption != null;
    }

    private void bindClickListeners(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    private void updateAgreementText( ) {
        final TextView tvAgreeInvest = rootView.findViewById(R.id.tv_agree_invest);
        CharSequence spanString = new SpannableString("");

        // Two links appear when the option allows the pop-up or marks a new enterprise; the second
        // pair is on a new line, and both pairs are passed as the first argument.
        if (rechargeOption != null && (rechargeOption.canToastPopUp() || rechargeOption.isNewEnterprise())) {

            StringBuilder builder = new StringBuilder();
            builder.append("点击确认充值，即表示您已同意《星河企业版充值协议》\n");
            builder.append("以及《充值活动说明》");
            spanString = AgreementSpanHelper.buildProtocolSpanWithActivity(builder.toString(), null);

        } else {

            StringBuilder builder = new StringBuilder();
            builder.append("点击确认充值，即表示您已同意《星河企业版充值协议》");
            spanString = AgreementSpanHelper.buildProtocolSpan(builder.toString());
        }

        tvAgreeInvest.setText(spanString);
        tvAgreeInvest.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // With a fragment, the click only triggers loadRechargeOption(true) and submits nothing
        // itself; submitRecharge runs directly only when fragment is null.
        if (v.getId() == R.id.tv_invest) {
            //提交充值
            Tracker.trackClick("J163173");
            if(fragment != null){
                fragment.loadRechargeOption(true);
            } else {
                submitRecharge();
            }
        }
    }

    public void setRechargeOption(RechargeOption rechargeOption, boolean showDialog) {
        this.rechargeOption = rechargeOption;
        // The agreement line is refreshed on every call, including the showDialog path.
        updateAgreementText();
        // The showDialog path submits, either directly or through the dialog, and returns without
        // rebuilding the preset grid.
        if (showDialog) {
            if (this.rechargeOption != null && this.rechargeOption.canToastPopUp()) {
                String tip = this.rechargeOption.getAuditContent();
                String showStr = TextUtils.isEmpty(tip) ? CommonUtil.getContext().getString(R.string.bs_charged_invoice_tip_default) : tip;
                // Shown only when canToastPopUp is true, with the audit content or the default tip
                // as its message; the left button opens the certification page and the right
                // button submits the recharge.
                DialogUtil.show(fragment.getActivity(), showStr, null, "去认证", "继续充值", false, new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        //to certified
                        WebLinkHelper.openWebPageWithTitle("offical/certification/index", true);
                    }

                    @Override
                    public void onRightClicked() {
                        //继续充值
                        OnlineInvestView.this.submitRecharge();
                    }

                }, true);
            } else {
                submitRecharge();
            }
            return;
        }

        // The grid is rebuilt only when the option carries a list.
        if (this.rechargeOption == null || this.rechargeOption.getRechargeOptionList() == null) {
            return;
        }

        // Emptying the list and then calling clearSelection resets selectedOption, so no earlier
        // preset survives the refill.
        options.clear();
        clearSelection();

        if (amountInput != null) {
            // Re-checks the typed amount now that no preset is selected, so an empty field
            // disables the button.
            checkAmountInput(amountInput.getText().toString());
        }

        List<AmountDTO> list = this.rechargeOption.getRechargeOptionList();
        for (AmountDTO rate : list) {
            try {
                String amountYuan = rate.getAmount();
                // Only positive whole-yuan strings become tiles: "100.5" or non-numeric amounts
                // throw and are skipped by the catch, and zero or negative ones are skipped by the
                // check.
                long parseLong = Long.parseLong(amountYuan);
                if (parseLong <= 0)
                    continue;

                // The length is taken before the unit and activity text are appended, so the 18dp
                // span covers only the digits: "1000" gives a span from 0 to 4.
                int length = amountYuan.length();
                amountYuan = amountYuan + " " + CommonUtil.getContext().getString(R.string.money_yuan);
                String activityStr = rate.getActivityMsg();
                if (!TextUtils.isEmpty(activityStr)) {
                    amountYuan = amountYuan + "\r\n" + activityStr;
                }
                SpannableStringBuilder spannable = new SpannableStringBuilder(amountYuan);
                spannable.setSpan(new AbsoluteSizeSpan(18, true), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                if (!TextUtils.isEmpty(activityStr)) {
                    // The activity message ends the string, so its span starts at the total length
                    // minus the message's own length.
                    spannable.setSpan(new AbsoluteSizeSpan(12, true), amountYuan.length()-activityStr.length(), amountYuan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFA9D3C")), amountYuan.length()-activityStr.length(), amountYuan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                SelectDTO<OnlineShowDTO> dto = new SelectDTO<>();
                OnlineShowDTO showOnline = new OnlineShowDTO();
                showOnline.setAmount(parseLong);
                showOnline.setShowString(spannable);
                dto.setT(showOnline);
                options.add(dto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
