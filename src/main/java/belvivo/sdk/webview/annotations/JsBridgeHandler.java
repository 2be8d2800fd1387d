package belvivo.sdk.webview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JSBHandler that UXJsBridgeManager.installBridgeHandler puts on every web page; the
 * registry checks it when it loads the handler by name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsBridgeHandler {
}
