package belvivo.sdk.popplayer.internal;

/**
 * Posted by the showNetworkErrorPopLayer bridge handler: the pop layer shows its net-error dialog.
 */
public class ShowNetErrorEvent {
}
