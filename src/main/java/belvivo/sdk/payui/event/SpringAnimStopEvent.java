package belvivo.sdk.payui.event;

/**
 * Posted when the sheet's enter animation has come to rest.
 */
public class SpringAnimStopEvent {
}
