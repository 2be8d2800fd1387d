package belvivo.sdk.rp;

/**
 * The style the recommended-point drawings use; the SDK's own when none is set.
 */
public class RecommendPointUiConfig {

    private static RecommendPointStyleProvider styleProvider;

    public static void setStyleProvider(RecommendPointStyleProvider provider) {
        styleProvider = provider;
    }

    /**
     * The app's style, or null for the SDK's own.
     */
    public static RecommendPointStyleProvider getStyleProvider() {
        return styleProvider != null && styleProvider.isCustomStyle() ? styleProvider : null;
    }
}
