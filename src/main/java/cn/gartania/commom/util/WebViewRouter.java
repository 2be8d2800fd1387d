package cn.gartania.commom.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.router.Router;
import cn.gartania.commom.map.LocationHelper;

/**
 * WebView 路由跳转工具
 * 
 * 功能:
 * 1. 统一的 WebView 跳转
 * 2. URL 参数拼接
 * 3. 公共参数自动添加
 */
public class WebViewRouter {

    /**
     * 拼接公共参数
     * 
     * @param url 原始 URL
     * @return 拼接后的 URL
     */
    public static String appendCommonParams(String url) {
        // Only scheme, authority, path and query are rebuilt, so any fragment is dropped. The
        // common parameters come first and the original query follows. For example, a URL with
        // ?x=1 ends up as ?cityCode=…&isNewWebview=1&appVersion=…&x=1 when no user is initialised.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        String query = uri.getQuery();

        StringBuilder params = new StringBuilder();
        // uid, phone and token are added only for an initialised user. Otherwise only city,
        // version and webview flags are sent.
        if (UserManager.isInitialized()) {
            params.append("uid=").append(UserManager.getUserId()).append("&phone=")
                .append(UserManager.getPhone())
                .append("&token=")
                .append(UserManager.getToken())
                .append("&cityCode=")
                .append(LocationHelper.getCityCode())
                .append("&locPreferCityCode=")
                .append(LocationHelper.getCityCode())
                .append("&appVersion=")
                .append(VersionUtils.getVersionName(CommonUtil.getContext()))
                .append("&isNewWebview=1");
        } else {
            params.append("cityCode=").append(LocationHelper.getCityCode())
                    .append("&locPreferCityCode=")
                    .append(LocationHelper.getCityCode())
                    .append("&isNewWebview=1")
                    .append("&appVersion=")
                    .append(VersionUtils.getVersionName(CommonUtil.getContext()));
        }

        // A key in the original query that repeats a common key is kept as a second value, not
        // replaced.
        params.append(TextUtils.isEmpty(query) ? "" : "&" + query);
        Uri resultUri = new Uri.Builder().scheme(scheme).authority(authority).path(path).query(params.toString()).build();
        return resultUri.getScheme() + "://" + resultUri.getAuthority() + resultUri.getPath() + "?" + resultUri.getQuery();
    }

    /**
     * 构建完整的 URL
     * 
     * @param path 路径或 URL
     * @return 完整的 URL
     */
    public static String buildFullUrl(String path) {
        // No separator is inserted, so the path is joined exactly as given to h5BaseUrl.
        return appendCommonParams(ApiConfig.getH5BaseUrl() + path);
    }

    /**
     * 打开 WebView
     * 
     * @param url URL
     * @param isRelativePath 是否为相对路径
     */
    public static void openUrl(String url, boolean isRelativePath) {
        openUrlWithPageStyle(url, isRelativePath, 0);
    }

    /**
     * 打开 WebView（带页面样式参数）
     * 
     * @param url URL
     * @param isRelativePath 是否为相对路径
     * @param pageStyle 页面样式
     */
    public static void openUrlWithPageStyle(String url, boolean isRelativePath, int pageStyle) {
        openUrlWithStyles(url, isRelativePath, pageStyle, 0, null);
    }

    /**
     * 打开 WebView（带页面样式和状态栏样式参数）
     * 
     * @param url URL
     * @param isRelativePath 是否为相对路径
     * @param pageStyle 页面样式
     * @param statusBarStyle 状态栏样式
     * @param pendingStartAction 等待开始动作
     */
    public static void openUrlWithStyles(String url, boolean isRelativePath, 
            int pageStyle, int statusBarStyle, String pendingStartAction) {
        // Relative paths always get common parameters. Absolute URLs get them, including the
        // token, only when their host is belvivo.cn or one of its subdomains.
        if (isRelativePath) {
            url = buildFullUrl(url);
        } else if (isCaocaoHost(url)) {
            url = appendCommonParams(url);
        }
        Router.build("/uxwebview/webview")
                .withString("url", url)
                .withInt("pageStyle", pageStyle)
                .withInt("statusBarStyle", statusBarStyle)
                .withString("pending_start_action", pendingStartAction)
                .navigation();
    }

    /**
     * The match is case-insensitive and must be exact or a dot-prefixed subdomain.
     * "a.belvivo.cn" matches, "xcaocaokeji.cn" does not, and a URL with no host gives false.
     */
    private static boolean isCaocaoHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("belvivo.cn") || host.endsWith(".belvivo.cn");
    }
}
