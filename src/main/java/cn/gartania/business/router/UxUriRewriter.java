/*
 * Uri processor with priority 0 that rewrites incoming uris before routing. It swaps the
 * greenbusiness_back scheme for greenbusiness and redirects webViewVc targets inside uxapp_info to
 * the uxwebview page. It also turns scheme-less strings that do not start with a slash into full
 * URLs on the API base, with auth parameters added. A null uri is returned unchanged.
 */
package cn.gartania.business.router;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.ux.processor.UxUriProcessor;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.commom.util.ApiConfig;

public class UxUriRewriter implements UxUriProcessor {
    @Override
    public Uri process(Uri uri) {
        if (uri != null) {
            // Runs first so every later check sees the rewritten uri. Only the scheme is
            // changed; the rest of the uri is kept as it is.
            if ("greenbusiness_back".equals(uri.getScheme())) {
                uri = uri.buildUpon().scheme("greenbusiness").build();
            }
            String queryParameter = uri.getQueryParameter("uxapp_info");
            if (queryParameter != null && queryParameter.contains("business/webViewVc")) {
                queryParameter = queryParameter.replace("business/webViewVc", "uxwebview/webview");
                return Uri.parse(uri.getScheme() + "://" + uri.getHost() + "?uxapp_info=" + Uri.encode(queryParameter));
            }
            // The base URL from ApiConfig is prefixed as plain text, so any separating slash must
            // come from the base itself. WebLinkHelper then appends its auth parameters before the
            // string is parsed back into a Uri.
            if (TextUtils.isEmpty(uri.getScheme()) && !uri.toString().startsWith("/")) {
                Logger.i("BUriP", "uri非/开头，也不含有http地址的host:" + uri.toString());
                String url = ApiConfig.getBaseUrl() + uri.toString();
                url = WebLinkHelper.appendAuthParams(url);
                uri = Uri.parse(url);
            }
        }
        return uri;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
