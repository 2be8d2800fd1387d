/*
 * Fills one payment channel row built on PayChannelBaseWidget: bind passes the data to the base
 * class, then sets the marketing tags, the select icon level, the joined discount text and
 * yinlianIcon from the channel type. getIconRes and getTitle pick the icon and title, and for the
 * UP_SE type they also read the sub pay type from the static PayConfig.currentParam. Whether the
 * second marketing tag fits is decided once per channel key: the first bind measures
 * marketingEmpty after layout and stores the outcome in the static MarketingFlagCache.tagFlags
 * map, which later binds read instead of measuring.
 */
package belvivo.sdk.payui.widget;

import android.annotation.TargetApi;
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

/**
 * 第三方支付的Widget
 *
 */
public class ThirdChannelWidget extends PayChannelBaseWidget {

    public ThirdChannelWidget(Context context) {
        super(context);
    }

    public ThirdChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdChannelWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the fixed starting visibility of the side views. bind later changes yinlianIcon for
     * each channel and sets the select icon again in select mode 1.
     */
    @Override
    protected void applyViewVisibility() {
        rightSummaryText.setVisibility(GONE);
        rightContentText.setVisibility(GONE);
        selectIcon.setVisibility(VISIBLE);
        arrowIcon.setVisibility(GONE);
        yinlianIcon.setVisibility(GONE);
    }

    /**
     * The select mode check must stay last: it replaces the level 8 or 5 set by refreshSelectState
     * with level 2, so moving it earlier would let the selected or unselected level win.
     */
    @Override
    public void bind(PayChannelAdapterDto payChannelAdapterDto) {
        super.bind(payChannelAdapterDto);

        //营销标签显示
        refreshMarkingTags(payChannelAdapterDto);

        refreshSelectState(payChannelAdapterDto);

        //底部的折扣描述
        refreshDiscountDesc(payChannelAdapterDto);

        // Both branches set the visibility, so a row rebound to another channel does not keep the
        // icon from the previous one.
        if (payChannelAdapterDto.getPayChannel().getChannelType() == UXPayUIConstant.PayChannelEnum.UP_SE.getValue()
                || payChannelAdapterDto.getPayChannel().getChannelType() == UXPayUIConstant.PayChannelEnum.UP_QUICK_PASS.getValue()) {
            Logger.info("ThirdChannelWidget", "refreshUI() -> 应该出现银联图标 ， " + payChannelAdapterDto);
            yinlianIcon.setVisibility(VISIBLE);
        } else {
            yinlianIcon.setVisibility(GONE);
        }

        //此处强制选中，并且隐藏右侧文字
        if (PayConfig.selectMode == 1) {
            rightContentText.setVisibility(GONE);
            selectIcon.setVisibility(VISIBLE);
            setSelectState(2);
        }
    }

    /**
     * Starts from sdk_pay_ui_icon_translate, so an unknown type logs a warning and still gets a
     * drawable. For UP_SE the sub pay type decides: empty gives sdk_pay_ui_icon_mi, "24", "25" and
     * "26" give their own icons, and another code such as "27" falls to the default.
     * PayConfig.currentParam must be non-null when a UP_SE row binds.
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
                Logger.warn("ThirdChannelWidget", "参数中的 subPayType 为null");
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
            Logger.warn("ThirdChannelWidget", "出现了未知的类型. " + payChannelAdapterDto);
        }

        return result;
    }

    /**
     * A localized title is returned only for UP_SE with sub pay type "24", "25" or "26"; an empty
     * or unmatched code, such as "27", leaves the switch and falls through to getNameX, as every
     * other type does.
     */
    @Override
    protected String getTitle(PayChannelAdapterDto payChannelAdapterDto) {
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
     * 刷新营销标签
     *
     * @param payChannelAdapterDto
     */
    private void refreshMarkingTags(final PayChannelAdapterDto payChannelAdapterDto) {
        // At most the first two tags are shown, so ["a", "b", "c"] shows "a" and "b". hasTwoTag
        // feeds the flag handling below.
        boolean hasTwoTag;
        List<String> discountTags = payChannelAdapterDto.getPayChannel().getDiscountTag();
        if (discountTags == null || discountTags.size() == 0) {// 空
            marketing1Text.setVisibility(GONE);
            marketing2Text.setVisibility(GONE);
            hasTwoTag = false;
        } else {
            if (discountTags.size() == 1) {//一个标签
                marketing1Text.setVisibility(VISIBLE);
                marketing2Text.setVisibility(GONE);
                marketing1Text.setText(discountTags.get(0));
                hasTwoTag = false;
            } else {//两个标签
                marketing1Text.setVisibility(VISIBLE);
                marketing2Text.setVisibility(VISIBLE);
                marketing1Text.setText(discountTags.get(0));
                marketing2Text.setText(discountTags.get(1));
                hasTwoTag = true;
            }
        }

        //标记
        String flagTagCrowd = MarketingFlagCache.tagFlags.get(PayUtils.channelKey(payChannelAdapterDto));
        Logger.info("ThirdChannelWidget", "refreshMarkingTagUi() 刷新 标签 " + PayUtils.channelKey(payChannelAdapterDto) + "\t flagTagCrowd=" + flagTagCrowd);

        // With no flag yet, the tags stay as set above and the width is measured after layout.
        // "flag_should_gone" hides the second tag, and any other stored value shows it when there
        // is a second tag.
        if (TextUtils.isEmpty(flagTagCrowd)) {
            // While no flag is stored, a second tag stays visible until the layout callback
            // decides.
            dealMarketingGone(payChannelAdapterDto, hasTwoTag);
        } else if (TextUtils.equals(flagTagCrowd, "flag_should_gone")) {
            marketing2Text.setVisibility(GONE);
        } else {
            marketing2Text.setVisibility(hasTwoTag ? VISIBLE : GONE);
        }
    }

    /**
     * Registers a layout listener on marketingEmpty; after layout, a width below the
     * sdk_pay_ui_4_dp dimension hides the second tag. tagFlags then gets "flag_should_gone" when
     * space is short or there is no second tag, and "flag_not_gone" when a second tag exists and
     * fits.
     */
    private void dealMarketingGone(final PayChannelAdapterDto payChannelAdapterDto, final boolean hasTwoTag) {
        Logger.info("ThirdChannelWidget", "dealMarketing_2Gone() -> " + PayUtils.channelKey(payChannelAdapterDto));
        marketingEmpty.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getWidth is in pixels and getDimension converts the resource to pixels, so the
                // comparison holds at any screen density.
                boolean result = marketingEmpty.getWidth() < context.getResources().getDimension(R.dimen.sdk_pay_ui_4_dp);
                // Unregistering on the first callback limits this to one measurement. The cache is
                // read again below because several callbacks for one key may be pending, for
                // example after two binds before layout; only the first to run stores a flag and
                // sets visibility.
                marketingEmpty.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Logger.info("ThirdChannelWidget", "dealMarketing_2Gone() -> 内部回调 reuslt = " + result);

                //刷新UI
                if (TextUtils.isEmpty(MarketingFlagCache.tagFlags.get(PayUtils.channelKey(payChannelAdapterDto)))) {
                    if (result) {
                        marketing2Text.setVisibility(GONE);
                        MarketingFlagCache.tagFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_should_gone");
                    } else {
                        if (hasTwoTag) {
                            MarketingFlagCache.tagFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_not_gone");
                            marketing2Text.setVisibility(VISIBLE);
                        } else {
                            marketing2Text.setVisibility(GONE);
                            MarketingFlagCache.tagFlags.put(PayUtils.channelKey(payChannelAdapterDto), "flag_should_gone");
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新底部文案
     *
     * @param payChannelAdapterDto
     */
    private void refreshDiscountDesc(final PayChannelAdapterDto payChannelAdapterDto) {
        // Joins every description, each followed by a space: ["a", "b"] becomes "a b ". Null or
        // empty only hides the view and leaves its old text.
        List<String> discountDescs = payChannelAdapterDto.getPayChannel().getDiscountDesc();
        if (discountDescs == null || discountDescs.size() == 0) {
            hideDiscountDesc();
        } else {
            showDiscountDesc();
            StringBuilder sb = new StringBuilder();
            for (String s : discountDescs) {
                sb.append(s).append(" ");
            }
            bottomSummary1Text.setText(sb.toString());
        }
    }

    /**
     * 隐藏底部折扣描述
     */
    private void hideDiscountDesc() {
        bottomSummary1Text.setVisibility(GONE);
    }

    /**
     * 显示底部折扣描述
     */
    @TargetApi(17)
    private void showDiscountDesc() {
        bottomSummary1Text.setVisibility(VISIBLE);
    }

    /**
     * 刷新选中状态
     *
     * @param payChannelAdapterDto
     */
    private void refreshSelectState(PayChannelAdapterDto payChannelAdapterDto) {
        // getSelected() of 1 sets level 8 on the select icon's drawable and any other value level
        // 5; what each level shows is up to that drawable.
        if (payChannelAdapterDto.getSelected() == 1) {//选中状态
            setSelectState(8);
        } else {//未选择状态
            setSelectState(5);
        }
    }
}
