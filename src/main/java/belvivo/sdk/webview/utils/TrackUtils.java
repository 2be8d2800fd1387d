/*
 * Sends a tracking event for a page url with its query removed, plus the bridge web view's id when
 * a view is given.
 */
package belvivo.sdk.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import java.util.HashMap;

/**
 * @Description: 埋点工具
 */
public class TrackUtils {


    public static void trackProcess(String url, String trackCode, BridgeWebView parentView) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // "page?x=1" is tracked as "page". An empty url sends nothing, and any parse or
                // tracking exception is swallowed.
                Uri uri = Uri.parse(url).buildUpon().clearQuery().build();
                url = uri.toString();
                HashMap<String, String> extendedMap = new HashMap<>();
                extendedMap.put("param1", url);
                if (parentView != null) {
                    extendedMap.put("param2", parentView.getWebViewId());
                }
                Tracker.track(trackCode, null, extendedMap);
            } catch (Exception e) {
            }
        }
    }

}
