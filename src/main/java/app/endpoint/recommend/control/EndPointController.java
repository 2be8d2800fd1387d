package app.endpoint.recommend.control;

import app.endpoint.recommend.ConfirmDialogListener;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;

/**
 * What a point strategy asks of the drop-off point manager: the picker's listener, and taking a point
 * chosen in the picker.
 */
public interface EndPointController {

    ConfirmDialogListener getConfirmDialogListener();

    void selectEndPoint(AEndPoint point);
}
