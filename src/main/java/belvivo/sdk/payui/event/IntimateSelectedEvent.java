package belvivo.sdk.payui.event;

/**
 * Posted when a payer of the intimate list is chosen.
 */
public class IntimateSelectedEvent {
}
