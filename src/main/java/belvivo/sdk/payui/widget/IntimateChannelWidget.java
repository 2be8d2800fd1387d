/*
 * Renders the intimate-account row, which shows an arrow and a line of text on the right instead
 * of a select icon. bind writes a count-based message into that text in a fixed color.
 * showWhoPaysForMe can later replace the text with the chosen user's name in another color.
 * Because bind rewrites both text and color, calling bind after showWhoPaysForMe discards the
 * chosen user's display.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

/**
 * 亲密账户
 */
public class IntimateChannelWidget extends PayChannelBaseWidget {

    public IntimateChannelWidget(Context context) {
        super(context);
    }

    public IntimateChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntimateChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyViewVisibility() {
        rightSummaryText.setVisibility(GONE);
        marketing1Text.setVisibility(GONE);
        marketing2Text.setVisibility(GONE);
        rightContentText.setVisibility(GONE);
        selectIcon.setVisibility(GONE);
        arrowIcon.setVisibility(VISIBLE);
        arrowContentText.setVisibility(VISIBLE);
        bottomSummary1Text.setVisibility(GONE);
        yinlianIcon.setVisibility(GONE);
    }

    @Override
    public void bind(PayChannelAdapterDto dto) {
        super.bind(dto);
        // With a count of 3, for example, the format string receives 3. A count of zero or less
        // shows the fixed no-account string instead.
        if (dto.getIntimateNum() > 0) {
            String content = String.format(context.getString(R.string.sdk_pay_ui_how_can_use_intimate_account), dto.getIntimateNum());
            arrowContentText.setText(content);
        } else {
            arrowContentText.setText(getResources().getString(R.string.sdk_pay_ui_no_can_use_intimate_account));
        }
        arrowContentText.setTextColor(Color.parseColor("#88888E"));
    }

    /**
     * A null user leaves the current text untouched. Otherwise the text is made visible and filled
     * with the user's name.
     */
    public void showWhoPaysForMe(@Nullable IntimatePayWayDto.IntimateUsersBean user) {
        if (user != null) {
            arrowContentText.setVisibility(VISIBLE);
            String content = String.format(context.getString(R.string.sdk_pay_ui_who_pay_for_me), user.getUserName());
            arrowContentText.setText(content);
            arrowContentText.setTextColor(Color.parseColor("#00BB2C"));
        }
    }

    @Override
    protected int getIconRes(PayChannelAdapterDto dto) {
        return R.drawable.sdk_pay_ui_icon_intimate;
    }

    @Override
    protected String getTitle(PayChannelAdapterDto dto) {
        String title = "";
        if (dto != null) {
            title = dto.getName();
        }
        // Falls back to the bundled intimate-pay string when the DTO is null or its name is null
        // or empty.
        return TextUtils.isEmpty(title) ? context.getString(R.string.sdk_pay_ui_intimate_pay) : title;
    }

}
