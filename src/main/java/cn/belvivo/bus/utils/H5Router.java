package cn.belvivo.bus.utils;

import cn.gartania.commom.util.WebViewRouter;

/**
 * Opens one of the bus's web pages in the app's web view.
 */
public class H5Router {

    public static void open(String url) {
        WebViewRouter.openUrl(url, false);
    }
}
