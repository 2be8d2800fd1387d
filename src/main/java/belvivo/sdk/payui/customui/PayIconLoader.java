package belvivo.sdk.payui.customui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import belvivo.sdk.payui.R;

/**
 * The row icons and colours, the host's own (CustomUiParam) where it gave them.
 */
public class PayIconLoader {
    private static final int DEFAULT_DEDUCTION_COLOR = Color.parseColor("#FF6A00");
    private static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#88888E");

    /**
     * A new select icon whose level tells the state: 2 unavailable, 5 not chosen, 8 chosen.
     */
    public static Drawable loadIcon(CustomUiParam param, Context context) {
        int res = param != null && param.getSelectedIcon() > 0 ? param.getSelectedIcon() : R.drawable.sdk_pay_ui_select_level;
        Drawable icon = ContextCompat.getDrawable(context, res);
        return icon == null ? null : icon.mutate();
    }

    public static Drawable createButtonBackground(CustomUiParam param, Context context) {
        return ContextCompat.getDrawable(context, param.getConfirmBtnDrawable());
    }

    /** The colour of an amount the account takes off the bill. */
    public static int getDeductionTextColor(CustomUiParam param) {
        return color(param == null ? null : param.getAmountDesDeductionColorl(), DEFAULT_DEDUCTION_COLOR);
    }

    public static int getNormalTextColor(CustomUiParam param) {
        return DEFAULT_NORMAL_COLOR;
    }

    /** The colour of "not enough" on an account that can't pay. */
    public static int getUnavailableTextColor(CustomUiParam param) {
        return color(param == null ? null : param.getAmountDesNoEnoughColor(), DEFAULT_NORMAL_COLOR);
    }

    private static int color(String value, int fallback) {
        return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value);
    }
}
