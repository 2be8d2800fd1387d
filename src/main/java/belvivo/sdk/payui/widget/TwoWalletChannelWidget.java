/*
 * Draws the wallet payment channel as a two-line row that also carries a balance line.
 * configureLayout hides every optional field except walletInfoView. bind first runs the base
 * binding, then sets the availability state, the donate and real balance text, and an optional
 * marketing title. It reads shared static state from PayConfig (currentParam, walletMode,
 * deduction info) and from MarketingFlagCache. The walletMode check comes after the availability
 * switch, so it can override the switch's result.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Color;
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

public class TwoWalletChannelWidget extends TwoLinePayChannelBaseWidget {

    public TwoWalletChannelWidget(Context context) {
        super(context);
    }

    public TwoWalletChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWalletChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Of the fields set here, only walletInfoView is made visible; it holds the balance text that
     * bind fills in.
     */
    @Override
    protected void configureLayout() {
        // 底部文字描述12专享立减
        rightSummaryView.setVisibility(View.GONE);
        // 布局字段6 营销文案1
        marketingTag1.setVisibility(View.GONE);

        // 布局字段7 营销文案2
        marketingTag2.setVisibility(View.GONE);

        // 布局字段8 底部文字描述1
        bottomSummary1.setVisibility(View.GONE);

        // 布局字段9 底部文字描述2
        bottomSummary2.setVisibility(View.GONE);

        // 布局字段10 右侧图标配置
        arrowIcon.setVisibility(View.GONE);

        // 布局字段11 右侧文案配置11
        arrowContentView.setVisibility(View.GONE);

        //仅用在绑卡页面
        yinlianIcon.setVisibility(View.GONE);

        //金额显示
        walletInfoView.setVisibility(View.VISIBLE);

        //活动配置信息
        activityInfoView.setVisibility(View.GONE);
    }

    @Override
    public void bind(PayChannelAdapterDto bindData) {
        // The base binding runs first, so every view change below is applied after it and takes
        // precedence.
        super.bind(bindData);

        //0,不可用,原因显示在rightContentView中，1，可用
        switch (bindData.getIsAvailable()) {
            case 0:
                //不可用
                selectIcon.setVisibility(View.GONE);
                rightContentView.setVisibility(View.VISIBLE);
                // Trade type 11 always gets the not-enough text and skips the deduction check.
                // Otherwise, a nonzero available amount with no deduction info shows a
                // partial-deduction message with that amount. Every remaining case falls back to
                // not-enough in a fixed grey.
                if (PayConfig.currentParam.getTradeType() == 11) {
                    rightContentView.setText(context.getString(R.string.sdk_pay_ui_wallet_not_enough));
                    rightContentView.setTextColor(PayIconLoader.getUnavailableTextColor(bindData.getUiParam()));
                } else if (bindData.getAvailableAmount() != 0 && PayConfig.getDeductionInfo() == null) {
                    rightContentView.setText(context.getString(R.string.sdk_pay_ui_wallet_deduction, AmountFormatter.format(bindData.getAvailableAmount())));
                    rightContentView.setTextColor(PayIconLoader.getDeductionTextColor(bindData.getUiParam()));
                } else {
                    rightContentView.setText(context.getString(R.string.sdk_pay_ui_wallet_not_enough));
                    rightContentView.setTextColor(Color.parseColor("#88888E"));
                }
                break;
            case 1:
                //可用
                rightContentView.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);
                // A selected value of 1 uses state 8, and any other value uses 5.
                if (bindData.getSelected() == 1) {
                    setSelectState(8);
                } else {
                    setSelectState(5);
                }
                break;
        }

        String donateAmountText = context.getString(R.string.pay_donate_amount);
        String realAmountText = context.getString(R.string.pay_real_amount);
        //余额部分支付，使用新的文案
        if (bindData.getIsAvailable() == 0 && bindData.getAvailableAmount() > 0) {
            donateAmountText = context.getString(R.string.pay_deduction_donate_amount);
            realAmountText = context.getString(R.string.pay_deduction_real_amount);
        }
        // Stays empty when neither part below applies, and the view is then given an empty string.
        String moneyText = "";

        String donateAmountStr = "";
        // A part is shown when its amount is positive or the DTO reports that it has one, so a
        // reported zero amount still appears.
        if (bindData.getAvailableDonateAmount() > 0 || bindData.hasDonateAmount()) {
            donateAmountStr = donateAmountText + AmountFormatter.format(bindData.getAvailableDonateAmount());
            moneyText = donateAmountStr;
        }

        if (bindData.getAvailableRealAmount() > 0 || bindData.hasRealAmount()) {
            String realMoneyStr = AmountFormatter.format(bindData.getAvailableRealAmount());
            // The three-space separator goes in only when a donate part came first. With both
            // parts the text reads donate label and amount, three spaces, then real label and
            // amount.
            if (!TextUtils.isEmpty(donateAmountStr)) {
                moneyText += "   ";
            }
            moneyText += realAmountText + realMoneyStr;
        }
        walletInfoView.setText(moneyText);

        // Because this check runs after the switch, walletMode 1 wins over availability: even an
        // unavailable wallet drops its reason text and shows the select icon in state 2.
        if (PayConfig.walletMode == 1) {
            //只能展示钱包支付样式
            rightContentView.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);
            setSelectState(2);
        }

        //钱包显示营销信息
        if (MarketingFlagCache.isEnabled()) {
            // When buildSpan returns null, this method leaves the title as it was. Otherwise the
            // title plus the wallet attach string replaces it, capped at 18 ems.
            SpannableString spannableString = MarketingFlagCache.buildSpan(context, getTitleText(bindData), PayConfig.currentParam.getWalletAttachString());
            if (spannableString != null) {
                titleView.setText(spannableString);
                titleView.setMaxEms(18);
            }
        }
    }

    @Override
    protected int getIconRes(PayChannelAdapterDto bindData) {
        return R.drawable.sdk_pay_ui_icon_wallet;
    }

    @Override
    protected String getTitleText(PayChannelAdapterDto bindData) {
        // Falls back to the built-in wallet-pay label when the DTO is null or its name is null or
        // empty.
        String titleText = bindData != null ? bindData.getName() : "";
        if (TextUtils.isEmpty(titleText)) {
            titleText = context.getString(R.string.sdk_pay_ui_wallet_pay);
        }

        return titleText;
    }

}
