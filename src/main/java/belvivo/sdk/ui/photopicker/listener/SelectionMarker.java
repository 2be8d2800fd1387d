/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package belvivo.sdk.ui.photopicker.listener;

public interface SelectionMarker {
}
