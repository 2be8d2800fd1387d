/*
 * Turns route strings from ads, pushes and messages into one action: returning home through
 * EventBus, opening a web page through WebLinkHelper, or navigating with Router. route tries its
 * cases in a fixed order, so earlier matches win, and it falls back to the top activity when no
 * activity is passed. handleApproveLink checks a signature before opening approval pages and
 * otherwise delegates to route.
 */
package cn.gartania.biz.common;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.router.Router;

import cn.gartania.biz.common.DTO.event.PageToMain;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.util.Md5Util;
import cn.gartania.commom.util.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.HashMap;

public class RouteHelper {

    /**
     * Never returns null. A null ad gives an empty map; otherwise there are four entries, param1
     * to param4, built with String.valueOf, e.g. positionId 7 becomes "7".
     */
    @NonNull
    public static HashMap<String, String> toAdParams(AdInfo adInfo) {
        HashMap<String, String> extParams = new HashMap<>();
        if (adInfo == null) {
            return extParams;
        }
        extParams.put("param1", String.valueOf(adInfo.getPositionId()));
        extParams.put("param2", String.valueOf(adInfo.getCityCode()));
        extParams.put("param3", String.valueOf(adInfo.getCampaignsId()));
        extParams.put("param4", String.valueOf(adInfo.getPosition()));
        return extParams;
    }

    /**
     * True only for an http or https link whose scheme is compared in lower case and which carries
     * a non-empty uxapp_info value. Any other scheme returns false even when that parameter is
     * present.
     */
    public static boolean hasUxappInfo(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return false;
        }
        if (TextUtils.isEmpty(uri.getScheme()) || !uri.getScheme().toLowerCase().startsWith("http")) {
            return false;
        }
        return !TextUtils.isEmpty(uri.getQueryParameter("uxapp_info"));
    }

    public static void route(Activity activity, String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        // Checked on the raw string before parsing, so any route containing this path, web links
        // included, only posts PageToMain.
        if (route.contains("/business/homePageVc")) {
            EventBus.getDefault().post(new PageToMain());
            return;
        }
        Uri uri = Uri.parse(route);
        if (hasUxappInfo(uri)) {
            Router.open(route);
            return;
        }
        if (route.startsWith("http")) {
            WebLinkHelper.openWebPageWithTitle(route, true);
            return;
        }
        String host = uri.getHost();
        // A string without a host is handed over as a page path, which openWebPageWithTitle
        // prefixes with the H5 base URL.
        if (host == null) {
            WebLinkHelper.openWebPageWithTitle(route, true);
            return;
        }
        String path = uri.getPath();
        route = "/" + host + path;
        if ("/business/webViewVc".equals(route)) {
            String webRoute = uri.getQueryParameter("url");
            if (webRoute == null) {
                return;
            }
            // Only a showTitle value of exactly 1 asks for a title. A missing url parameter ends
            // routing silently.
            WebLinkHelper.openWebPageWithTitle(webRoute, "1".equals(uri.getQueryParameter("showTitle")));
        } else {
            // When no activity is passed and none is on top, nothing is opened.
            if (activity == null) {
                activity = ActivityRegistry.getTopActivity();
            }
            if (activity != null) {
                if (routeInternal(activity, route, uri)){
                    return;
                }
                String query = uri.getEncodedQuery();
                Router.open(TextUtils.isEmpty(query) ? route : route + "?" + query);
            }
        }
    }

    /**
     * Returns true when it has navigated itself. Both order routes open the order process page
     * with the orderNo query value, and the map route passes the whole URI string as url.
     */
    private static boolean routeInternal(Activity activity, String route, Uri uri) {
        switch (route){
            case "/business/orderProcess":
            case "/orderDetail":
                Router.build("/business/orderProcess").withString("orderNo", uri.getQueryParameter("orderNo")).navigation(activity);
                return true;
            case "/business/mapUseCarNow":
                Router.build("/business/mapUseCarNow").withString("url", uri.toString()).navigation(activity);
                return true;
            default: return false;
        }
    }

    public static void routeFromApp(String route) {
        route(null, route);
    }

    /**
     * 处理审批消息的链接
     */
    public static void handleApproveLink(String url) {
        // Does nothing for an empty link or while the user is logged out.
        if (!TextUtils.isEmpty(url) && !UserManager.isLoggedOut()) {
            Uri uri = Uri.parse(url);

            String host = uri.getHost();
            host = host == null ? "" : host;
            if ("approveDetail".equals(host)) {// 审批详情
                String customerNo = UserManager.getUserId();
                String companyNo = UserManager.getCompanyNo();
                String sign = uri.getQueryParameter("sign");
                // The link is accepted only when its sign equals md5Middle16 of the company and
                // customer numbers in this fixed text form; a missing sign never matches.
                String reSign = Md5Util.md5Middle16(MessageFormat.format("companyId={0}#customerNo={1}", "" + companyNo,
                        "" + customerNo));
                if (!reSign.equals(sign)) {
                    return;
                }
                String approvalId = uri.getQueryParameter("approvalId");
                // The path is relative, so openWebPageWithTitle prefixes the H5 base URL and then
                // adds only uid and phone, because token, customerNo and companyNo are already
                // present.
                String approveUrl = MessageFormat.format("offical/approval/view?origin=app&token={0}&approvalId={1}&customerNo={2}&companyNo={3}&type={4}",
                        UserManager.getToken(), approvalId, customerNo, companyNo, uri.getQueryParameter("type"));
                WebLinkHelper.openWebPageWithTitle(approveUrl, true);
            } else {
                route(ActivityRegistry.getTopActivity(), url);
            }

        }

    }
}
