package belvivo.sdk.rp;

/**
 * What the user does with the fence picker: opens it, confirms, closes, or asks for another area.
 */
public interface RecommendPointActionListener {

    void onAreaClick();

    void onShow();

    void onClose();

    void onConfirm();
}
