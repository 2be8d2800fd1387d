/*
 * Turns 《…》 titles inside a sentence into green, clickable agreement links. buildProtocolSpan
 * links the first bracket pair to RechargeProtocolSpan. buildProtocolSpanWithActivity joins two
 * parts, links the first pair the same way and links a later pair, if present, to
 * RechargeActivityProtocolSpan. Callers set the result on a TextView together with
 * LinkMovementMethod, which is what delivers the span clicks.
 */
package cn.gartania.business.module.company.agreement;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class AgreementSpanHelper {

    public static SpannableString buildProtocolSpan(String text) {
        final SpannableString spannableString = new SpannableString(text);
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#22C655"));
        final RechargeProtocolSpan privacySpan = new RechargeProtocolSpan();
        // The text needs a 《 before a 》. The +1 puts the closing bracket inside the span: for
        // "读《协议》" start is 1 and end is 5, covering all of 《协议》.
        int start = text.indexOf("《");
        int end = text.indexOf("》") + 1;
        spannableString.setSpan(privacySpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    public static SpannableString buildProtocolSpanWithActivity(String part1, String part2) {

        String text = part1;

        // A null or empty part2 adds nothing; the callers shown pass null with both pairs already
        // in part1.
        if (!TextUtils.isEmpty(part2))
            text += part2;


        final SpannableString spannableString = new SpannableString(text);
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#22C655"));
        final RechargeProtocolSpan protocol = new RechargeProtocolSpan();
        final RechargeActivityProtocolSpan activity = new RechargeActivityProtocolSpan();
        int start = text.indexOf("《");
        int end = text.indexOf("》") + 1;
        // Searching from end skips the first pair; the second 《…》 pair is linked only when
        // the text contains one after the first.
        int start2 = text.indexOf("《", end );
        int end2 = text.indexOf("》", end) +1;
        spannableString.setSpan(protocol, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        if (start2 >= 0) {
            // A second ForegroundColorSpan instance is needed because setting the same span object
            // again would move it rather than add a second range.
            final ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#22C655"));
            spannableString.setSpan(activity, start2,  end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(colorSpan2, start2,  end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }
}
