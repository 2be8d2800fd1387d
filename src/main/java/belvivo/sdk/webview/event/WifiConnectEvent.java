package belvivo.sdk.webview.event;

/**
 * Posted on EventBus when the car's wifi has been connected.
 */
public class WifiConnectEvent {
}
