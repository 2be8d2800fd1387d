package cn.belvivo.bus.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import belvivo.sdk.basis.tool.utils.NumberUtil;

import cn.belvivo.bus.R;

import java.math.BigDecimal;

import phone.call.intent.util.PhoneCallHelper;

/**
 * Numbers of the bus pages: days of hire, fees in fen, phone numbers.
 */
public class NumberUtils {
    /** Hire for less than a day. */
    public static final int RENT_HALF_DAY = 1;
    /** Hire by whole days. */
    public static final int RENT_BY_DAY = 2;

    /** The number in text, or 0 when it is none. */
    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Without trailing zeros: 2.0 gives "2", 0.5 gives "0.5". */
    public static String format(float value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /** A fee in fen as yuan, e.g. 150000 gives "¥1500.00". */
    public static String formatFee(Context context, int fee) {
        return context.getString(R.string.bus_fee_yuan, NumberUtil.toRMB(fee));
    }

    public static int getRentType(float useDay) {
        return useDay < 1 ? RENT_HALF_DAY : RENT_BY_DAY;
    }

    /** Opens the dialer with the number; nothing without a number. */
    public static void callPhone(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            activity.startActivity(PhoneCallHelper.createCallIntent(phone));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Whether the page is the one the user sees. */
    public static boolean isForeground(Activity activity) {
        return activity instanceof LifecycleOwner
                && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
