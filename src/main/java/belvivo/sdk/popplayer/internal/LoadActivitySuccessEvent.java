package belvivo.sdk.popplayer.internal;

/**
 * 来自  jsbridge 的 EventBus。
 */
public class LoadActivitySuccessEvent {
}
