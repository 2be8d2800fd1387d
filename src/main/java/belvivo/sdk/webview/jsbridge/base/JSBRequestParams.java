package belvivo.sdk.webview.jsbridge.base;

import java.io.Serializable;

/**
 * Base of the parameter beans that a page sends with a bridge message; the message's "data"
 * object is parsed into the handler's own subclass.
 */
public class JSBRequestParams implements Serializable {
}
