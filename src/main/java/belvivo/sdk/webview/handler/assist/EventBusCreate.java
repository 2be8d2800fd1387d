package belvivo.sdk.webview.handler.assist;

import belvivo.sdk.webview.jsbridge.base.JSBHandler;

/**
 * Posted by a WebViewAssistActivity once it is created, for the handler that started it.
 */
public class EventBusCreate {

    private final WebViewAssistActivity webViewAssistActivity;
    private final int handlerId;

    public EventBusCreate(WebViewAssistActivity webViewAssistActivity, int handlerId) {
        this.webViewAssistActivity = webViewAssistActivity;
        this.handlerId = handlerId;
    }

    public WebViewAssistActivity getWebViewAssistActivity() {
        return webViewAssistActivity;
    }

    public boolean equalsHandler(JSBHandler handler) {
        return System.identityHashCode(handler) == handlerId;
    }
}
