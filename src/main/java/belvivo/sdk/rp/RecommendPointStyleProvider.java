package belvivo.sdk.rp;

/**
 * The app's colours and backgrounds for the recommended-point labels.
 */
public interface RecommendPointStyleProvider {

    int getLabelBackgroundRes();

    int getButtonBackgroundRes();

    int getPrimaryColor();

    int getSelectBackgroundRes();

    boolean isCustomStyle();

    int getSecondaryColor();
}
