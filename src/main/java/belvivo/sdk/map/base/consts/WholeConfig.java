package belvivo.sdk.map.base.consts;

/**
 * Sizes shared by the map drawings, in dp.
 */
public class WholeConfig {

    /**
     * The largest car icon on the map.
     */
    public static int getIconWidth() {
        return 40;
    }

    public static int getIconHeight() {
        return 40;
    }
}
