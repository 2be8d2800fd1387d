/*
 * Turns an agreement sentence into a SpannableString. The first 《…》 pair is made to open the
 * service agreement and the second the privacy page, and both are tinted one color.
 */
package cn.gartania.login.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.gartania.login.span.PrivacyLinkSpan;
import cn.gartania.login.span.SecretLinkSpan;

public class AgreementText {
    public static SpannableString buildAgreementText(String prefix, String postfix) {
        if (!TextUtils.isEmpty(postfix)) {
            prefix += postfix;
        }
        SpannableString spannableString = new SpannableString(prefix);

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#22C655"));

        PrivacyLinkSpan privacyRegisterDetailClickableSpan = new PrivacyLinkSpan();
        SecretLinkSpan registerClickableSpan = new SecretLinkSpan();

        // Each range includes both brackets. With PrivacyDialog's text, 《 at 21 and 》 at 26 give
        // start0 21 and end0 27.
        int start0 = prefix.indexOf("《");
        int end0 = prefix.indexOf("》") + 1;

        // The next search starts at 27, finding 《 at 27 and 》 at 39, so the second span covers 27
        // to 40, the full length. The text needs at least two 《…》 pairs; otherwise an index is -1
        // and setSpan throws.
        int start1 = prefix.indexOf("《", end0);
        int end1 = prefix.indexOf("》", end0);

        spannableString.setSpan(privacyRegisterDetailClickableSpan, start0, end0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(fcs, start0, end0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(registerClickableSpan, start1, end1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // A second ForegroundColorSpan with the same color is needed, because setting fcs again
        // would move it off the first range.
        spannableString.setSpan(new ForegroundColorSpan(fcs.getForegroundColor()), start1, end1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }
}
