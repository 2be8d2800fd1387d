package belvivo.sdk.basis.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/** Sets the app's bundled fonts on text views. */
public class UXFontUtils {

    private static Typeface bebasRegular;

    public static void setBebasRegularTypeface(TextView textView) {
        if (textView == null) {
            return;
        }
        try {
            if (bebasRegular == null) {
                bebasRegular = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/Bebas-Regular.ttf");
            }
            textView.setTypeface(bebasRegular);
        } catch (RuntimeException e) {
            // the font file is not in the assets: the text keeps its typeface
        }
    }
}
