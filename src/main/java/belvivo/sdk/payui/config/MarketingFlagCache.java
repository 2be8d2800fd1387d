package belvivo.sdk.payui.config;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Per channel (PayUtils.channelKey), whether its second marketing tag and its second bottom line
 * fit the row ("flag_should_gone" or "flag_not_gone"), measured once per load; and the wallet's
 * marketing line.
 */
public class MarketingFlagCache {
    public static final Map<String, String> tagFlags = new HashMap<>();
    public static final Map<String, String> bottomFlags = new HashMap<>();

    public static void clear() {
        tagFlags.clear();
        bottomFlags.clear();
    }

    /** Whether the host gave a marketing line for the wallet. */
    public static boolean isEnabled() {
        return PayConfig.currentParam != null && !TextUtils.isEmpty(PayConfig.currentParam.getWalletAttachString());
    }

    /** title followed by attach in the marketing colour, or null without attach. */
    public static SpannableString buildSpan(Context context, String title, String attach) {
        if (TextUtils.isEmpty(attach)) {
            return null;
        }
        String text = (title == null ? "" : title) + " " + attach;
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A00")), text.length() - attach.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
