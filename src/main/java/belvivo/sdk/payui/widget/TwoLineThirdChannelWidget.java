/*
 * Two-line row for third-party payment channels built on TwoLinePayChannelBaseWidget. bind lets
 * the base class set the icon, title and select drawable, then sets the select level, shows
 * yinlianIcon for the UP_SE and UP_QUICK_PASS types, fills up to two marketing tags and up to two
 * bottom descriptions, and applies select mode 1 last. For both the second tag and the second
 * description, whether it fits is measured once per channel key after layout and stored in the
 * static MarketingFlagCache maps tagFlags and bottomFlags; later binds of the same key read the
 * stored flag instead of measuring.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import belvivo.sdk.log.Logger;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.config.MarketingFlagCache;
import belvivo.sdk.payui.util.PayUtils;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

import java.util.List;

public class TwoLineThirdChannelWidget extends TwoLinePayChannelBaseWidget {

    public static final String THIRD_CHANNEL_TAG = PayUtils.LOG_PREFIX + "TwoLineThirdChannelWidget";

    public TwoLineThirdChannelWidget(Context context) {
        super(context);
    }

    public TwoLineThirdChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLineThirdChannelWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the base constructor right after the view lookups, so it sets only the starting
     * state; bind later changes yinlianIcon and, in select mode 1, the select icon.
     */
    @Override
    protected void configureLayout() {
        rightSummaryView.setVisibility(GONE);
        rightContentView.setVisibility(GONE);
        selectIcon.setVisibility(VISIBLE);
        arrowIcon.setVisibility(GONE);
        yinlianIcon.setVisibility(GONE);
    }

    /**
     * Defaults to sdk_pay_ui_icon_translate with a warning for unknown types. UP_SE reads the sub
     * pay type from PayConfig.currentParam: empty gives sdk_pay_ui_icon_mi, "24", "25" and "26"
     * give their own icons, and another code such as "27" keeps the default.
     */
    @Override
    protected int getIconRes(PayChannelAdapterDto payChannelAdapterDto) {
        int result = R.drawable.sdk_pay_ui_icon_translate;
        int channelType = payChannelAdapterDto.getPayChannel().getChannelType();
        if (channelType == UXPayUIConstant.PayChannelEnum.ALI_PAY.getValue()) {
            result = R.drawable.sdk_pay_ui_icon_ali;
        } else if (channelType == UXPayUIConstant.PayChannelEnum.WEI_XIN.getValue()) {
            result = R.drawable.sdk_pay_ui_icon_wechat;
        } else if (channelType == UXPayUIConstant.PayChannelEnum.YIN_LIAN.getValue()) {
            result = R.drawable.sdk_pay_icon_unionpay;
        } else if (channelType == UXPayUIConstant.PayChannelEnum.UP_QUICK_PASS.getValue()) {
            result = R.drawable.sdk_pay_ui_icon_yun_shan_fu;
        } else if (channelType == UXPayUIConstant.PayChannelEnum.UP_SE.getValue()) {
            if (TextUtils.isEmpty(PayConfig.currentParam.getSubPayType())) {
                Logger.warn(THIRD_CHANNEL_TAG, "参数中的 subPayType 为null");
                result = R.drawable.sdk_pay_ui_icon_mi;
            } else {
                switch (PayConfig.currentParam.getSubPayType()) {
                    case "24":
                        result = R.drawable.sdk_pay_ui_icon_huawei;
                        break;
                    case "25":
                        result = R.drawable.sdk_pay_ui_icon_mi;
                        break;
                    case "26":
                        result = R.drawable.sdk_pay_ui_icon_samsung;
                        break;
                    default:
                        result = R.drawable.sdk_pay_ui_icon_translate;
                        break;
                }
            }
        } else if (channelType == UXPayUIConstant.PayChannelEnum.JIAN_SHE.getValue()) {
            result = R.drawable.sdk_pay_ui_icon_jianhang;
        } else if (channelType == UXPayUIConstant.PayChannelEnum.ZHAO_SHANG.getValue()) {
            result = R.drawable.sdk_pay_ui_icon_zhaoshang;
        } else if (channelType == UXPayUIConstant.PayChannelEnum.JING_DONG.getValue()) {
            result = R.drawable.sdk_pay_icon_jdpay;
        } else {
            Logger.warn(THIRD_CHANNEL_TAG, "出现了未知的类型. " + payChannelAdapterDto);
        }

        return result;
    }

    /**
     * Only UP_SE with sub pay type "24", "25" or "26" gets a localized string; any other case, an
     * unmatched code included, falls through the switch to getNameX.
     */
    @Override
    protected String getTitleText(PayChannelAdapterDto payChannelAdapterDto) {
        if (payChannelAdapterDto.getPayChannel().getChannelType() == UXPayUIConstant.PayChannelEnum.UP_SE.getValue()
                && !TextUtils.isEmpty(PayConfig.currentParam.getSubPayType())) {
            switch (PayConfig.currentParam.getSubPayType()) {
                case "24":
                    return context.getString(R.string.sdk_pay_ui_huawei_pay);
                case "25":
                    return context.getString(R.string.sdk_pay_ui_mi_pay);
                case "26":
                    return context.getString(R.string.sdk_pay_ui_samang_pay);
            }
        }
        return payChannelAdapterDto.getPayChannel().getNameX();
    }

    /**
     * Order matters: super.bind must run before refreshSelectState, since the level goes on the
     * drawable super.bind loads, and the select mode check must run last, because its level 2
     * replaces the level 8 or 5 set earlier.
     */
    @Override
    public void bind(PayChannelAdapterDto payChannelAdapterDto) {
        super.bind(payChannelAdapterDto);


        refreshSelectState(payChannelAdapterDto);
        // Hidden in the else branch, so rebinding the row to another channel clears the icon.
        if (payChannelAdapterDto.getPayChannel().getChannelType() == UXPayUIConstant.PayChannelEnum.UP_SE.getValue()
                || payChannelAdapterDto.getPayChannel().getChannelType() == UXPayUIConstant.PayChannelEnum.UP_QUICK_PASS.getValue()) {
            Logger.info(THIRD_CHANNEL_TAG, "refreshUI() -> 应该出现银联图标 ， " + PayUtils.channelKey(payChannelAdapterDto));
            yinlianIcon.setVisibility(VISIBLE);
        } else {
            yinlianIcon.setVisibility(GONE);
        }

        refreshMarkingTags(payChannelAdapterDto);
        refreshDiscountDesc(payChannelAdapterDto);
        if (PayConfig.selectMode == 1) {
            rightContentView.setVisibility(GONE);
            selectIcon.setVisibility(VISIBLE);
            setSelectState(2);
        }

    }

    /**
     * 刷新营销标签
     *
     * @param payChannelAdapterDto
     */
    private void refreshMarkingTags(final PayChannelAdapterDto payChannelAdapterDto) {
        // Only the first one or two tags are used, so ["a", "b", "c"] shows "a" and "b". While no
        // flag is stored, a second tag stays visible until the layout callback decides.
        boolean hasTwoTag;
        List<String> discountTags = payChannelAdapterDto.getPayChannel().getDiscountTag();
        Logger.info(THIRD_CHANNEL_TAG, "refreshMarkingTagUi() 刷新 标签 " + PayUtils.channelKey(payChannelAdapterDto)
                + PayUtils.toLogString(discountTags));

        if (discountTags == null || discountTags.size() == 0) {// 空
            marketingTag1.setVisibility(GONE);
            marketingTag2.setVisibility(GONE);
            hasTwoTag = false;
        } else {
            if (discountTags.size() == 1) {//一个标签
                marketingTag1.setVisibility(VISIBLE);
                marketingTag2.setVisibility(GONE);
                marketingTag1.setText(discountTags.get(0));
                hasTwoTag = false;
            } else {//两个标签
                marketingTag1.setVisibility(VISIBLE);
                marketingTag2.setVisibility(VISIBLE);
                marketingTag1.setText(discountTags.get(0));
                marketingTag2.setText(discountTags.get(1));
                hasTwoTag = true;
            }
        }

        //标记
        String flagTagCrowd = MarketingFlagCache.tagFlags.get(PayUtils.channelKey(payChannelAdapterDto));
        Logger.info(THIRD_CHANNEL_TAG, "refreshMarkingTagUi() 刷新 标签 " + PayUtils.channelKey(payChannelAdapterDto) + "\t flagTagCrowd=" + flagTagCrowd);

        // With no flag for this channelKey, the width is measured after layout. "flag_should_gone"
        // hides the second tag, and any other stored value shows it when there is a second tag.
        if (TextUtils.isEmpty(flagTagCrowd)) {
            dealMarketingTagGone(payChannelAdapterDto, hasTwoTag);
        } else if (TextUtils.equals(flagTagCrowd, "flag_should_gone")) {
            marketingTag2.setVisibility(GONE);
        } else {
            marketingTag2.setVisibility(hasTwoTag ? VISIBLE : GONE);
        }
    }

    /**
     * 刷新底部文案
     *
     * @param payChannelAdapterDto
     */
    private void refreshDiscountDesc(final PayChannelAdapterDto payChannelAdapterDto) {
        // Works like refreshMarkingTags for the bottom descriptions but keeps its flags in
        // bottomFlags, so tags and descriptions are measured and cached apart for the same channel
        // key. Only the first two entries are shown, one per view, while ThirdChannelWidget joins
        // them all into one text.
        final boolean hasTwoBottom;

        List<String> discountDescs = payChannelAdapterDto.getPayChannel().getDiscountDesc();
        if (discountDescs == null || discountDescs.size() == 0) {
            bottomSummary1.setVisibility(GONE);
            bottomSummary2.setVisibility(GONE);
            hasTwoBottom = false;
        } else {
            if (discountDescs.size() == 1) {
                bottomSummary1.setVisibility(VISIBLE);
                bottomSummary2.setVisibility(GONE);
                bottomSummary1.setText(discountDescs.get(0));
                hasTwoBottom = false;
            } else {
                bottomSummary1.setVisibility(VISIBLE);
                bottomSummary2.setVisibility(VISIBLE);
                bottomSummary1.setText(discountDescs.get(0));
                bottomSummary2.setText(discountDescs.get(1));
                hasTwoBottom = true;
            }
        }


        //刷新
        String flagTagCrowd = MarketingFlagCache.bottomFlags.get(PayUtils.channelKey(payChannelAdapterDto));
        // An empty or absent flag starts the measurement; "flag_should_gone" hides the second
        // description, and any other stored value shows it only when a second description exists.
        if (TextUtils.isEmpty(flagTagCrowd)) {
            dealBottomMarketingGone(payChannelAdapterDto, hasTwoBottom);
        } else if (TextUtils.equals(flagTagCrowd, "flag_should_gone")) {
            bottomSummary2.setVisibility(GONE);
        } else {
            bottomSummary2.setVisibility(hasTwoBottom ? VISIBLE : GONE);
        }
    }

    /**
     * 刷新选中状态
     *
     * @param payChannelAdapterDto
     */
    private void refreshSelectState(PayChannelAdapterDto payChannelAdapterDto) {
        // getSelected() of 1 gives level 8 on the select drawable and any other value level 5.
        if (payChannelAdapterDto.getSelected() == 1) {//选中状态
            setSelectState(8);
        } else {//未选择状态
            setSelectState(5);
        }
    }

    /**
     * Measures marketingEmptyView once after layout: a width below the sdk_pay_ui_4_dp dimension,
     * in pixels on both sides, hides the second tag. tagFlags then gets "flag_should_gone" when
     * space is short or there is no second tag, and "flag_not_gone" when a second tag exists and
     * fits.
     */
    private void dealMarketingTagGone(final PayChannelAdapterDto payChannelAdapterDto, final boolean hasTwoTag) {
        Logger.info(THIRD_CHANNEL_TAG, "dealMarketingTag_2Gone() -> 标签" + PayUtils.channelKey(payChannelAdapterDto));
        marketingEmptyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean result = marketingEmptyView.getWidth() < context.getResources().getDimension(R.dimen.sdk_pay_ui_4_dp);
                Logger.info(THIRD_CHANNEL_TAG, "dealMarketingTag_2Gone() -> tag 内部回调 \t" + PayUtils.channelKey(payChannelAdapterDto)
                        + "\t reuslt = " + result
                        + "\t isTwoTag=" + hasTwoTag
                );
                // Unregistering on the first callback keeps this to a single measurement. The
                // cache is read again below because several callbacks for one key may be pending,
                // for example after two binds before layout; only the first to run stores a flag
                // and sets visibility.
                marketingEmptyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //刷新UI
                if (TextUtils.isEmpty(MarketingFlagCache.tagFlags.get(PayUtils.channelKey(payChannelAdapterDto)))) {
                    if (result) {
                        marketingTag2.setVisibility(GONE);
                        MarketingFlagCache.tagFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_should_gone");
                    } else {
                        if (hasTwoTag) {
                            MarketingFlagCache.tagFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_not_gone");
                            marketingTag2.setVisibility(VISIBLE);
                        } else {
                            marketingTag2.setVisibility(GONE);
                            MarketingFlagCache.tagFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_should_gone");
                        }
                    }
                }
            }
        });

    }

    /**
     * Same measurement as dealMarketingTagGone, applied to bottomSummaryEmptyView, bottomSummary2
     * and bottomFlags.
     */
    private void dealBottomMarketingGone(final PayChannelAdapterDto payChannelAdapterDto, final boolean hasTwoBottom) {
        bottomSummaryEmptyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean result = bottomSummaryEmptyView.getWidth() < context.getResources().getDimension(R.dimen.sdk_pay_ui_4_dp);
                // After this single measurement, the bottomFlags check below lets only the first
                // pending callback for this key store a flag; later ones leave the view unchanged.
                bottomSummaryEmptyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //刷新UI
                if (TextUtils.isEmpty(MarketingFlagCache.bottomFlags.get(PayUtils.channelKey(payChannelAdapterDto)))) {
                    if (result) {
                        bottomSummary2.setVisibility(GONE);
                        MarketingFlagCache.bottomFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_should_gone");
                    } else {
                        if (hasTwoBottom) {
                            bottomSummary2.setVisibility(VISIBLE);
                            MarketingFlagCache.bottomFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_not_gone");
                        } else {
                            bottomSummary2.setVisibility(GONE);
                            MarketingFlagCache.bottomFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_should_gone");
                        }
                    }
                }
            }
        });

    }
}
