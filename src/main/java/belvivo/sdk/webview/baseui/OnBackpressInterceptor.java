package belvivo.sdk.webview.baseui;

/**
 * Asked first when back is pressed on a web page; true means it has handled back.
 */
public interface OnBackpressInterceptor {

    boolean onIntercept(String currentUrl);
}
