package recommend.endpoint.core;

/**
 * The drop-off point picker's listener, under the name the drop-off page imports.
 */
public interface ConfirmDialogListener extends app.endpoint.recommend.ConfirmDialogListener {
}
