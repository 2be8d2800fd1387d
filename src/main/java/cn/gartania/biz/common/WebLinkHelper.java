/*
 * Opens web pages in UXWebviewActivity and manages the login parameters carried in their URLs.
 * Relative paths become full H5 URLs and, like links to the service host, get uid, token,
 * customerNo, companyNo and phone appended when absent; stripAuthParams removes those five again.
 * openMapUseCarNow rebuilds a push message into an in-app route and hands it to RouteHelper.
 */
package cn.gartania.biz.common;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;

import java.util.Locale;
import java.util.Set;

public class WebLinkHelper {

    /**
     * Only parameters that are missing or empty in the URL are added, filled from UserManager, and
     * customerNo takes the user id just as uid does. isNewWebview=1 is appended every time, so
     * params is never empty. Example: for a path p with no query and all five missing, the result
     * is p?uid=U&token=T&customerNo=U&companyNo=C&phone=P&isNewWebview=1, where U, T, C and P are
     * the UserManager values.
     */
    public static String appendAuthParams(String url) {
        Uri uri = Uri.parse(url);
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(uri.getQueryParameter("uid"))) {
            sb.append("uid=");
            sb.append(UserManager.getUserId());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("token"))) {
            sb.append("&token=");
            sb.append(UserManager.getToken());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("customerNo"))) {
            sb.append("&customerNo=");
            sb.append(UserManager.getUserId());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("companyNo"))) {
            sb.append("&companyNo=");
            sb.append(UserManager.getCompanyNo());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("phone"))) {
            sb.append("&phone=");
            sb.append(UserManager.getPhone());
        }
        sb.append("&isNewWebview=1");
        String params = sb.toString();
        if (!TextUtils.isEmpty(params)) {
            // A URL with no query gets one question mark, which is not doubled if the URL already
            // ends with one; a URL that has a query gets an ampersand before the new parameters.
            if (TextUtils.isEmpty(uri.getQuery())) {
                if (!url.endsWith("?")) {
                    url = url + "?";
                }
            } else {
                url = url + "&";
            }
        }
        return url + params;
    }

    public static void openWebPage(String webPage) {
        openWebPageWithTitle(webPage, false);
    }

    public static void openWebPageWithTitle(String webPage, boolean hasTitle) {
        if (TextUtils.isEmpty(webPage)) {
            return;
        }
        // Input that is not http is treated as a path under the H5 base URL: one leading slash is
        // removed before joining, then the auth parameters are added. Full links get the
        // parameters only for the service host; any other site is opened unchanged.
        if (!webPage.startsWith("http")) {
            if (webPage.startsWith("/")) {
                webPage = webPage.replaceFirst("/", "");
            }
            webPage = ApiConfig.getH5BaseUrl() + webPage;
            webPage = appendAuthParams(webPage);
        } else if (isServiceHost(webPage)) {
            webPage = appendAuthParams(webPage);
        }
        // The title flag is passed inverted: hasTitle true sends 0, and false sends 1.
        UXWebviewActivity.startActivity(webPage, !hasTitle ? 1 : 0, 1);
    }

    /**
     * Matches the exact host or any of its subdomains, ignoring case. The leading dot keeps a host
     * such as xrideservice.example from matching.
     */
    private static boolean isServiceHost(String webPage) {
        String host = Uri.parse(webPage).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("rideservice.example") || host.endsWith(".rideservice.example");
    }

    /**
     * Reads the encoded query so that the value matches the URL text exactly, e.g. uid=a%20b
     * yields a%20b, where getQueryParameter would give a b. Only the first pair starting with key=
     * counts.
     */
    private static String rawQueryValue(Uri uri, String key) {
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }

    /**
     * For each of the five login keys with a non-empty raw value, removes key=value& when present,
     * and otherwise key=value. Example: a URL ending ?uid=1&token=2 loses uid=1& and then token=2,
     * leaving it ending in ? with an empty query.
     */
    public static String stripAuthParams(String webPage) {
        Uri uri = Uri.parse(webPage);
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            if ("uid".equals(key)) {
                String uid = rawQueryValue(uri, key);
                if (!TextUtils.isEmpty(uid)) {
                    String uidParam = key + "=" + uid;
                    String ampUidParam = uidParam + "&";
                    if (webPage.contains(ampUidParam)) {
                        webPage = webPage.replace(ampUidParam, "");
                    } else {
                        webPage = webPage.replace(uidParam, "");
                    }
                }

            } else if ("token".equals(key)) {
                String token = rawQueryValue(uri, key);
                if (!TextUtils.isEmpty(token)) {
                    String tokenParam = key + "=" + token;
                    String ampTokenParam = tokenParam + "&";
                    if (webPage.contains(ampTokenParam)) {
                        webPage = webPage.replace(ampTokenParam, "");
                    } else {
                        webPage = webPage.replace(tokenParam, "");
                    }
                }
            } else if ("customerNo".equals(key)) {
                String customerNo = rawQueryValue(uri, key);
                if (!TextUtils.isEmpty(customerNo)) {
                    String customerNoParam = key + "=" + customerNo;
                    String ampCustomerNoParam = customerNoParam + "&";
                    if (webPage.contains(ampCustomerNoParam)) {
                        webPage = webPage.replace(ampCustomerNoParam, "");
                    } else {
                        webPage = webPage.replace(customerNoParam, "");
                    }
                }
            } else if ("companyNo".equals(key)) {
                String companyNo = rawQueryValue(uri, key);
                if (!TextUtils.isEmpty(companyNo)) {
                    String companyNoParam = key + "=" + companyNo;
                    String ampCompanyNoParam = companyNoParam + "&";
                    if (webPage.contains(ampCompanyNoParam)) {
                        webPage = webPage.replace(ampCompanyNoParam, "");
                    } else {
                        webPage = webPage.replace(companyNoParam, "");
                    }
                }
            } else if ("phone".equals(key)) {
                String phone = rawQueryValue(uri, key);
                if (!TextUtils.isEmpty(phone)) {
                    String phoneParam = key + "=" + phone;
                    String ampPhoneParam = phoneParam + "&";
                    if (webPage.contains(ampPhoneParam)) {
                        webPage = webPage.replace(ampPhoneParam, "");
                    } else {
                        webPage = webPage.replace(phoneParam, "");
                    }
                }
            }
        }

        return webPage;
    }

    public static void openMapUseCarNow(String pushMsg) {
        if (pushMsg.contains("mapUseCarNow")) {
            try {
                Uri uri = Uri.parse(pushMsg);
                Set<String> keys = uri.getQueryParameterNames();
                StringBuilder sb = new StringBuilder();
                sb.append("greenbusiness");
                sb.append(":");
                sb.append("/");
                sb.append("/business/mapUseCarNow");
                sb.append("?");
                for (String key : keys) {
                    String value = uri.getQueryParameter(key);
                    if (value != null) {
                        sb.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&");
                    }
                }
                RouteHelper.route(ActivityRegistry.getTopActivity(), sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RouteHelper.route(ActivityRegistry.getTopActivity(), pushMsg);
        }
    }
}
