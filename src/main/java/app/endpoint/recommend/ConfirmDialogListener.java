package app.endpoint.recommend;

/**
 * The drop-off point picker: shown, confirmed, closed.
 */
public interface ConfirmDialogListener {

    void onShow();

    void onConfirm();

    void onClose();
}
