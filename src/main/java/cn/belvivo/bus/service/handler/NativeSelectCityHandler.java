/*
 * Answers the JS bridge call "nativeSelectCity" by opening the native city picker and sending the
 * chosen city back to the web page. When the bus feature is enabled, handle starts a
 * WebViewAssistActivity. When an EventBusCreate event for this handler arrives on the main thread,
 * the picker route is launched for a result from that activity. onActivityResult then turns the
 * result into a JSON response for the stored callback. The callback lives in a field between
 * handle and onActivityResult, and EventBus registration is tied to onCreate and onDestory, so
 * those lifecycle calls must bracket any use.
 */
package cn.belvivo.bus.service.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.bus.utils.BusConfig;
import cn.belvivo.bus.publish.entity.CityInfo;
import cn.belvivo.bus.service.handler.params.CitySelectJSBRequestParams;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原生选择城市
 */
@JsBridgeHandler
public class NativeSelectCityHandler extends JSBHandler<CitySelectJSBRequestParams> implements WebViewAssistActivity.ActivityResultCallback {

    private static final String METHOD_NAME = "nativeSelectCity";

    /**
     * Identifies the picker result; a result with any other code leaves the city empty and is
     * reported to the page as a failure.
     */
    private static final int REQUEST_CODE_CHANGE_CITY = 10086;
    /**
     * Set by handle and read by onActivityResult; cleared in onDestory so no reply is sent
     * afterwards.
     */
    private CallBackFunction callBackFunction;

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(CitySelectJSBRequestParams param, CallBackFunction function) {
        // Stored before the checks, so when there is no activity or no params nothing is launched
        // and the page gets no reply from this call.
        callBackFunction = function;
        Activity activity = getActivity();
        if (activity != null && param != null) {
            // With the bus feature disabled nothing is opened and the callback is never invoked.
            if (BusConfig.isEnabled()) {
                //跳转原生公交切换城市页面
                getActivity().startActivity(WebViewAssistActivity.intent(activity, this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity assistActivity) {
        // Starts with no city, so a cancelled, mismatched or unparsable result is sent with an
        // empty city code.
        CitySelectJSBRequestParams citySelectJSBRequestParams = new CitySelectJSBRequestParams();
        //选择城市回调
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHANGE_CITY) {
            // On a successful picker result this expects an Intent with extras that carry the city
            // as a JSON string under "CityModel".
            Bundle extras = data.getExtras();
            String busCityModel = extras.getString("CityModel");
            if (!TextUtils.isEmpty(busCityModel)) {
                CityInfo cityModel = JSONObject.parseObject(busCityModel, CityInfo.class);
                if (cityModel != null) {
                    citySelectJSBRequestParams.setCityCode(cityModel.getCityCode());
                    citySelectJSBRequestParams.setCityName(cityModel.getCityName());
                }
            }

        }

        //回调信息给页面
        if (callBackFunction != null) {
            // A parsed city code gives code 200 with "success", otherwise -1 with "failed"; the
            // params object is attached as data in both cases.
            int code = -1;
            boolean isEmpty = TextUtils.isEmpty(citySelectJSBRequestParams.getCityCode());
            if (!isEmpty) {
                code = 200;
            }
            JSBResponseEntity<CitySelectJSBRequestParams> jsbResponseEntity = new JSBResponseEntity<>(code, isEmpty ? "failed" : "success");
            jsbResponseEntity.setData(citySelectJSBRequestParams);
            callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (callBackFunction != null) {
            callBackFunction = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate event) {
        // Events posted for other handler instances are ignored.
        if (event.equalsHandler(this)) {
            selectBrandType(event.getWebViewAssistActivity());
        }
    }

    /**
     * 选择城市
     */
    private void selectBrandType(WebViewAssistActivity activity) {
        // The result callback is set before navigating so the picker's result is routed to
        // onActivityResult with REQUEST_CODE_CHANGE_CITY.
        activity.setActivityResultCallback(this);
        Router.build("/business/cityActivity").navigateForResult(activity, REQUEST_CODE_CHANGE_CITY);
    }
}
