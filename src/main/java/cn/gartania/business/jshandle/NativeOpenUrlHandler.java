/*
 * Bridges the web page's "nativeOpenURL" call to native navigation, choosing the action from the
 * requested URL. The fixed use-car URL opens the map use-car page with the info pairs appended as
 * query parameters. The confirm-car URL parses info into a ConditionEvent, fetches the customer
 * rule, posts the event and closes the page. The user-app webview URL launches that app if it is
 * installed. Any other URL is routed directly when it carries uxapp info, or else goes through
 * oldOpenUrl.
 */
package cn.gartania.business.jshandle;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.gartania.biz.common.DTO.event.ConditionEvent;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.webView.NativeOpenURLParams;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.business.helper.AppLaunchUtil;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;

import belvivo.sdk.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

@JsBridgeHandler
public class NativeOpenUrlHandler extends JSBHandler<NativeOpenURLParams> {


    public static final String METHOD_NAME = "nativeOpenURL";

    /**
     * 用户端package
     */
    private static final String USER_PACKAGE = "cn.belvivo.user";

    @Nullable
    private String appendInfoParams(NativeOpenURLParams data, String url) {
        StringBuilder stringBuilder = new StringBuilder(url);
        if (RouteHelper.hasUxappInfo(Uri.parse(url))) {
            RouteHelper.route(mActivity.get(), url);
            return null;
        }
        // When parseToMap yields null, the url is returned unchanged.
        Map<String, Object> infoMap = JsonUtils.parseToMap(data.getInfo());
        if (infoMap != null) {
            Set<String> keySet = infoMap.keySet();
            // The separator depends on whether the url already has a query string.
            if (TextUtils.isEmpty(Uri.parse(stringBuilder.toString()).getQuery())) {
                stringBuilder.append("?");   //第一个参数
            } else {   //不是第一个参数就添加&号
                stringBuilder.append("&");
            }
            if (keySet != null && keySet.size() > 0) {
                for (String key : keySet) {
                    stringBuilder.append(key).append("=").append(Uri.encode(String.valueOf(infoMap.get(key)))).append("&");
                }
            }
            // Drops the last character: the "&" after the final pair, or the lone "?"/"&" when the
            // map is empty, so an empty map also gives back the original url.
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
        return stringBuilder.toString();
    }

    /**
     * Fallback path: appends the info pairs, then opens service chat for the "UXIM" scheme (exact,
     * case-sensitive match) or routes the URL otherwise. If the handler's activity is gone it uses
     * the top registered activity, and does nothing if neither exists. Exceptions are printed and
     * swallowed, so handle still replies with success.
     */
    private void oldOpenUrl(NativeOpenURLParams data) {
        String url = data.getUrl();
        try {
            url = appendInfoParams(data, url);
            if (url == null) {
                return;
            }
            String scheme = Uri.parse(url).getScheme();
            Activity activity = mActivity.get();
            if (activity == null) {
                activity = ActivityRegistry.getTopActivity();
            }
            if (activity == null) {
                return;
            }
            if ("UXIM".equals(scheme)) {
                ImHelper2.openServiceChat(activity);
            } else {
                RouteHelper.route(activity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handle(NativeOpenURLParams data, final CallBackFunction function) {
        // Missing params still get a default response so the page's callback fires.
        if (data == null) {
            function.onCallBack(new JSBResponseEntity<>().toJsonString());
            return;
        }

        String openUrl = data.getUrl();
        // The travel use-car URL is replaced by the fixed map use-car URL with type=1, and the
        // info pairs are added to it before navigating from the top activity.
        if ("greenbusiness://business/travelUseCar".equals(openUrl)) {
            String url = "greenbusiness://business/mapUseCarNow?type=1";

            url = appendInfoParams(data, url);

            Router.build("/business/mapUseCarNow")
                    .withString("url", url)
                    .navigation(ActivityRegistry.getTopActivity());
            function.onCallBack(new JSBResponseEntity<>().toJsonString());
            return;
        } else if ("greenbusiness://business/confirmUseCar".equals(openUrl)) {
            // The reply is sent before the rule query, so the page gets it whatever the network
            // result.
            function.onCallBack(new JSBResponseEntity<>().toJsonString());
            String info = data.getInfo();
            if (!TextUtils.isEmpty(info)) {
                //使用阿里的fastjson 框架解析
                JSONObject jsonObject = JSON.parseObject(info);
                ConditionEvent conditionEvent = new ConditionEvent();
                conditionEvent.ruleId = jsonObject.getLongValue("ruleId");
                conditionEvent.triggerRuleId = jsonObject.getLongValue("triggerRuleId");
                conditionEvent.preRuleReceiptId = jsonObject.getLongValue("preRuleReceiptId");
                // fastjson's getLongValue yields 0 for a missing key, so with no preRuleReceiptId,
                // e.g. {"ruleId":5,"triggerRuleId":7}, the rule queried is 7, not 5.
                if (conditionEvent.preRuleReceiptId != 0) {
                    queryCustomerRule(conditionEvent.ruleId, conditionEvent.preRuleReceiptId, conditionEvent);
                } else {
                    queryCustomerRule(conditionEvent.triggerRuleId, conditionEvent.preRuleReceiptId, conditionEvent);
                }
            }
            return;
        } else if (openUrl != null && openUrl.startsWith("caocaoapp://uxwebview/webview")) {
            //打开UPP版本的uxWebView支持跳转用户端
            //先判断用户端是否已安装
            boolean hasInstall = AppLaunchUtil.isPackageInstalled(getActivity(), USER_PACKAGE);
            // Code 501 is returned when the user-side package is absent.
            if (!hasInstall) {
                function.onCallBack(new JSBResponseEntity<>(501, "目标APP未安装").toJsonString());
                return;
            }
            //尝试打开uri
            boolean success = AppLaunchUtil.openUri(getActivity(), openUrl);
            // A successful launch returns without invoking the callback.
            if (success) {
                //不需要做任何操作
                return;
            }
            //打开失败
            function.onCallBack(new JSBResponseEntity<>(502, "打开APP对应页面失败").toJsonString());
            return;
        }

        try {
            // URLs carrying uxapp info are routed from the top activity. A parsing or routing
            // exception is printed and falls through to oldOpenUrl.
            if (!TextUtils.isEmpty(data.getUrl()) && RouteHelper.hasUxappInfo(Uri.parse(data.getUrl()))) {
                RouteHelper.route(ActivityRegistry.getTopActivity(), data.getUrl());
                function.onCallBack(new JSBResponseEntity<>().toJsonString());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        oldOpenUrl(data);

        // Success is reported even if oldOpenUrl did nothing.
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    /**
     * 查询用车规则，成功后通过事件发出结果并关闭页面
     *
     * @param preRuleReceiptId
     */
    private void queryCustomerRule(final long ruleId, final long preRuleReceiptId, ConditionEvent conditionEvent) {
        // On success, the fetched rule is attached to the event, the event is posted, and the
        // hosting activity is finished, with any Throwable from finish printed.
        BusinessApi.getInstance().fetchCustomerRule(ruleId)
                .subscribe(new BusinessSubscriber<CustomerRuleBean>() {
                    @Override
                    protected void onCCSuccess(CustomerRuleBean customerRuleBean) {
                        if (conditionEvent != null) {
                            conditionEvent.customerRuleBean = customerRuleBean;
                            EventBus.getDefault().post(conditionEvent);
                        }
                        try {
                            getActivity().finish();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // For 47012 the server message is shown and the web view reloads its own
                        // current URL, keeping the page open; every other failure closes the page.
                        if (code == 47012) {
                            ToastHelper.showMessage(message);
                            try {
                                if (getActivity() instanceof UXWebviewActivity) {
                                    String mUrl = ((UXWebviewActivity) getActivity()).mUrl;
                                    ((UXWebviewActivity) getActivity()).loadUrl(mUrl);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                getActivity().finish();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
