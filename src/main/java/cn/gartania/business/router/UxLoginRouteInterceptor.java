/*
 * Router interceptor that inspects a request's uxapp_info query parameter and decides whether
 * intercept returns true. It returns true when that parameter is empty, when the target needs
 * login and the user is logged out, or when the parameter mentions the home page or free dispatch.
 * In those last two cases a PageToMain event is posted first. isNotLogin parses the parameter as a
 * JSON map through Gson to read needLogin. Every other path returns false, including after any
 * exception, which is printed.
 */
package cn.gartania.business.router;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.ux.interceptor.UxInterceptor;

import cn.gartania.biz.common.DTO.event.PageToMain;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.util.UserManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UxLoginRouteInterceptor implements UxInterceptor {
    @Override
    public boolean intercept(Uri source, Uri request) {
        try {
            // Requests that RouteHelper judges to have no uxapp_info skip every check below and
            // return false.
            if (RouteHelper.hasUxappInfo(request)) {
                String queryParameter = request.getQueryParameter("uxapp_info");
                if (TextUtils.isEmpty(queryParameter)) {
                    return true;
                }
                if (isNotLogin(queryParameter)) {
                    return true;
                }
                // replaceFirst drops the leading slash, so the check looks for business/homePageVc
                // anywhere in the raw parameter text. For example, {"path":"business/homePageVc"}
                // matches.
                if (queryParameter.contains("/business/homePageVc".replaceFirst("/", ""))) {
                    EventBus.getDefault().post(new PageToMain());
                    return true;
                }
                // Both this check and the home page check run only after the login check, so a
                // logged-out user needing login gets LoginOut and not PageToMain.
                if (queryParameter.contains("business/freeDispatch")) {
                    Logger.i("Route_", "queryParameter:" + queryParameter);
                    EventBus.getDefault().post(new PageToMain());
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Posts a logout event when the target page requires login and the user is not logged in
    private boolean isNotLogin(String queryParameter) {
        // UserManager is checked first, so the JSON is parsed only for logged-out users. needLogin
        // must equal the string "1"; a missing key or any other value yields false. Text that is
        // not valid JSON makes Gson throw, and intercept's catch then returns false.
        if (UserManager.isLoggedOut() && "1".equals(parseQueryMap(queryParameter).get("needLogin"))) {
            EventBus.getDefault().post(new LoginOut());
            return true;
        }
        return false;
    }

    private static Map<String, String> parseQueryMap(String jsonText) {
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type, so Gson
        // builds a map of String keys and values.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> paramsMap = new Gson().fromJson(jsonText, type);
        return paramsMap;
    }
}
