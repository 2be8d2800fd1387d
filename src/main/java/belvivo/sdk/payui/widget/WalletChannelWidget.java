/*
 * Draws the wallet payment channel as a single row without a balance line. applyViewVisibility
 * hides the optional fields, and bind layers the wallet-specific state over the base binding. It
 * uses shared static state from PayConfig and MarketingFlagCache. The later walletMode check can
 * override the availability result.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.config.MarketingFlagCache;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.customui.PayIconLoader;
import belvivo.sdk.payui.utils.AmountFormatter;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

public class WalletChannelWidget extends PayChannelBaseWidget {

    public WalletChannelWidget(Context context) {
        super(context);
    }

    public WalletChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Hides the optional fields this row does not use and, unlike the two-line wallet widget,
     * shows no balance line.
     */
    @Override
    protected void applyViewVisibility() {
        // 底部文字描述12专享立减
        rightSummaryText.setVisibility(View.GONE);
        // 布局字段6 营销文案1
        marketing1Text.setVisibility(View.GONE);

        // 布局字段7 营销文案2
        marketing2Text.setVisibility(View.GONE);

        // 布局字段8 底部文字描述1
        bottomSummary1Text.setVisibility(View.GONE);

        // 布局字段10 右侧图标配置
        arrowIcon.setVisibility(View.GONE);

        // 布局字段11 右侧文案配置11
        arrowContentText.setVisibility(View.GONE);

        //仅用在绑卡页面
        yinlianIcon.setVisibility(View.GONE);
    }

    @Override
    public void bind(PayChannelAdapterDto bindData) {
        // The base binding runs first, so every change below is applied over it.
        super.bind(bindData);
        //0,不可用,原因显示在rightContentText中，1，可用
        switch (bindData.getIsAvailable()) {
            case 0:
                //不可用
                selectIcon.setVisibility(View.GONE);
                rightContentText.setVisibility(View.VISIBLE);
                // Trade type 11 always gets the not-enough text. Otherwise, a nonzero available
                // amount with no deduction info shows the partial-deduction message. In the
                // remaining cases the not-enough fallback uses the configured unavailable color,
                // not a fixed one.
                if (PayConfig.currentParam.getTradeType() == 11) {
                    rightContentText.setText(context.getString(R.string.sdk_pay_ui_wallet_not_enough));
                    rightContentText.setTextColor(PayIconLoader.getUnavailableTextColor(bindData.getUiParam()));
                } else if (bindData.getAvailableAmount() != 0 && PayConfig.getDeductionInfo() == null) {
                    rightContentText.setText(context.getString(R.string.sdk_pay_ui_wallet_deduction, AmountFormatter.format(bindData.getAvailableAmount())));
                    rightContentText.setTextColor(PayIconLoader.getDeductionTextColor(bindData.getUiParam()));
                } else {
                    rightContentText.setText(context.getString(R.string.sdk_pay_ui_wallet_not_enough));
                    rightContentText.setTextColor(PayIconLoader.getUnavailableTextColor(bindData.getUiParam()));
                }

                break;
            case 1:
                //可用
                rightContentText.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);
                // A selected value of 1 uses state 8, and any other value uses 5.
                if (bindData.getSelected() == 1) {
                    setSelectState(8);
                } else {
                    setSelectState(5);
                }
                break;
        }

        // Runs after the switch, so walletMode 1 hides the reason text and forces select state 2
        // even when the wallet is unavailable.
        if (PayConfig.walletMode == 1) {
            //只能展示钱包支付样式
            rightContentText.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);
            setSelectState(2);
        }

        //钱包显示营销信息
        if (MarketingFlagCache.isEnabled()) {
            // A null span leaves the title as it was. Otherwise the title combined with the wallet
            // attach string replaces it, capped at 18 ems.
            SpannableString spannableString = MarketingFlagCache.buildSpan(context, getTitle(bindData), PayConfig.currentParam.getWalletAttachString());
            if (spannableString != null) {
                titleText.setText(spannableString);
                titleText.setMaxEms(18);
            }
        }
    }

    @Override
    protected int getIconRes(PayChannelAdapterDto bindData) {
        return R.drawable.sdk_pay_ui_icon_wallet;
    }

    @Override
    protected String getTitle(PayChannelAdapterDto bindData) {
        // A null DTO or an empty name falls back to the built-in wallet-pay label.
        String titleText = bindData != null ? bindData.getName() : "";
        if (TextUtils.isEmpty(titleText)) {
            titleText = context.getString(R.string.sdk_pay_ui_wallet_pay);
        }

        return titleText;
    }

}
