/*
 * Renders the company-payment row on the shared channel layout. applyViewVisibility hides the
 * summary, marketing, arrow and card-logo views, leaving the icon, title, right-hand text and
 * select icon. bind fills these from the DTO, hides the select icon in both handled cases, and
 * writes the shared static PayConfig.payChannelState as 1, 2 or 3 depending on availability and
 * amount. PayChannelBaseWidget.shouldShowDonate reads that state, so the row must be bound before
 * that check reflects it.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.customui.PayIconLoader;
import belvivo.sdk.payui.utils.AmountFormatter;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

/**
 * 企业支付条目
 */

public class CompanyChannelWidget extends PayChannelBaseWidget {

    public CompanyChannelWidget(Context context) {
        super(context);
    }

    public CompanyChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the base constructor before this subclass's constructor body runs, so it may
     * touch only views that initViews has already looked up.
     */
    @Override
    protected void applyViewVisibility() {
        rightSummaryText.setVisibility(GONE);
        marketing1Text.setVisibility(GONE);
        marketing2Text.setVisibility(GONE);
        bottomSummary1Text.setVisibility(GONE);
        arrowIcon.setVisibility(GONE);
        arrowContentText.setVisibility(GONE);
        yinlianIcon.setVisibility(GONE);
    }

    @Override
    public void bind(PayChannelAdapterDto dto) {
        super.bind(dto);
        // Only isAvailable values 0 and 1 are handled. Any other value leaves the row as the base
        // bind set it and leaves payChannelState unchanged.
        switch (dto.getIsAvailable()) {
            case 0:
                // Clears any listener from an earlier bind call, so only the unusable branch below
                // ends with a click handler.
                setOnClickListener(null);
                selectIcon.setVisibility(GONE);
                rightContentText.setVisibility(VISIBLE);
                // A positive available amount takes priority over isUsable. For example, amount
                // 500 shows the deduction text with the formatted amount and sets state 2. Amount
                // 0 with isUsable 1 shows the not-enough text, also state 2. Anything else gives
                // state 3 and a toast on click.
                if (dto.getAvailableAmount() > 0) {
                    PayConfig.payChannelState = 2;
                    rightContentText.setText(context.getString(R.string.sdk_pay_ui_wallet_deduction, AmountFormatter.format(dto.getAvailableAmount())));
                    rightContentText.setTextColor(PayIconLoader.getDeductionTextColor(dto.getUiParam()));
                } else if (dto.getIsUsable() == 1) {
                    PayConfig.payChannelState = 2;
                    rightContentText.setText(context.getString(R.string.sdk_pay_ui_wallet_not_enough));
                    rightContentText.setTextColor(PayIconLoader.getNormalTextColor(dto.getUiParam()));
                } else {
                    PayConfig.payChannelState = 3;
                    rightContentText.setText(context.getString(R.string.sdk_pay_ui_company_not_use));
                    rightContentText.setTextColor(PayIconLoader.getNormalTextColor(dto.getUiParam()));
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_use_company_pay));
                        }
                    });
                }
                break;
            // An available channel always shows the deduction amount and sets state 1. With state
            // 1, every path through shouldShowDonate returns false.
            case 1:
                PayConfig.payChannelState = 1;
                rightContentText.setVisibility(VISIBLE);
                selectIcon.setVisibility(GONE);
                rightContentText.setText(context.getString(R.string.sdk_pay_ui_wallet_deduction, AmountFormatter.format(dto.getAvailableAmount())));
                rightContentText.setTextColor(PayIconLoader.getDeductionTextColor(dto.getUiParam()));
                break;
            default:
                break;
        }

    }

    @Override
    protected int getIconRes(PayChannelAdapterDto dto) {
        return R.drawable.sdk_pay_ui_icon_company;
    }

    @Override
    protected String getTitle(PayChannelAdapterDto dto) {
        String title = "";
        if (dto != null) {
            title = dto.getName();
        }
        // Falls back to the bundled company-pay string when the DTO is null or its name is null or
        // empty.
        return TextUtils.isEmpty(title) ? context.getString(R.string.sdk_pay_ui_company_pay) : title;
    }

}
