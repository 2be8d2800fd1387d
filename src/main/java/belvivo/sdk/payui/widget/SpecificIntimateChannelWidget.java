/*
 * Renders one selectable row per intimate-account user, showing the summary text on the right and
 * the select icon. bind only applies the base icon, an empty title and the select drawable.
 * bindIntimateUser then overwrites the icon, title and summary from the user and sets the select
 * drawable's level. It must run after bind, which supplies the drawable that setSelectState
 * changes.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.utils.AmountFormatter;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

/**
 * 亲密账户
 */
public class SpecificIntimateChannelWidget extends PayChannelBaseWidget {

    public SpecificIntimateChannelWidget(Context context) {
        super(context);
    }

    public SpecificIntimateChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecificIntimateChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyViewVisibility() {
        rightSummaryText.setVisibility(VISIBLE);
        marketing1Text.setVisibility(GONE);
        marketing2Text.setVisibility(GONE);
        rightContentText.setVisibility(GONE);
        selectIcon.setVisibility(VISIBLE);
        arrowIcon.setVisibility(GONE);
        arrowContentText.setVisibility(GONE);
        bottomSummary1Text.setVisibility(GONE);
        yinlianIcon.setVisibility(GONE);
    }

    @Override
    public void bind(PayChannelAdapterDto dto) {
        super.bind(dto);
    }

    /**
     * user must be non-null. An unavailable user gets semi-transparent title and summary colors, a
     * 0.3 alpha icon and select level 2. An available user gets level 8 when selected and 5
     * otherwise.
     */
    public void bindIntimateUser(IntimatePayWayDto.IntimateUsersBean user) {
        titleIcon.setBackground(context.getResources().getDrawable(R.drawable.sdk_pay_ui_icon_intimate));
        String titleText = String.format(context.getString(R.string.sdk_pay_ui_who_pay_for_me), user.getUserName());
        this.titleText.setText(titleText);
        // The user's available amount passes through AmountFormatter before it is inserted into
        // the remaining-balance string.
        String content = String.format(context.getString(R.string.sdk_pay_ui_remaining_availablity), AmountFormatter.format(user.getAvailableAmount()));
        rightSummaryText.setText(content);

        if (user.getIsAvailable() == 1) {
            this.titleText.setTextColor(Color.parseColor("#44444B"));
            this.rightSummaryText.setTextColor(Color.parseColor("#666670"));
            if (user.getSelected() == 1) {
                setSelectState(8);
            }else {
                setSelectState(5);
            }
        } else {
            this.titleText.setTextColor(Color.parseColor("#4D44444B"));
            this.rightSummaryText.setTextColor(Color.parseColor("#4D666670"));
            titleIcon.setAlpha(0.3f);
            setSelectState(2);
        }

    }

    @Override
    protected int getIconRes(PayChannelAdapterDto dto) {
        return R.drawable.sdk_pay_ui_icon_intimate;
    }

    @Override
    protected String getTitle(PayChannelAdapterDto dto) {
        // Returns an empty string because bindIntimateUser supplies the title. Until that call,
        // the base bind shows a blank title.
        return "";
    }

}
