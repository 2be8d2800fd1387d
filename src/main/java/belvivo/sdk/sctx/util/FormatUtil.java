package belvivo.sdk.sctx.util;

import java.util.Locale;

/**
 * Lengths as the driver card shows them.
 */
public class FormatUtil {

    /**
     * Metres as kilometres with one decimal: 1234 gives "1.2", 2000 gives "2".
     */
    public static String formatKilometer(int metres) {
        String km = String.format(Locale.US, "%.1f", metres / 1000f);
        return km.endsWith(".0") ? km.substring(0, km.length() - 2) : km;
    }
}
