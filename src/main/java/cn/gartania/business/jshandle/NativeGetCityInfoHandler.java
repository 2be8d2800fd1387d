/*
 * Lets H5 pick a city through the native city picker and returns the chosen city's code and name.
 * Opening the picker takes a relay. First, handle stores the callback and request and starts a
 * helper WebViewAssistActivity tied to this handler. The handler, registered on EventBus since
 * onCreate, then receives that activity's EventBusCreate event on the main thread and launches the
 * city page for a result. The picker's result comes back through onActivityResult and is sent to
 * the stored callback.
 */
package cn.gartania.business.jshandle;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.biz.common.DTO.webView.NativeGetCityInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.R;
import cn.gartania.commom.util.JsonUtils;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 选择城市
 **/
@JsBridgeHandler
public class NativeGetCityInfoHandler extends JSBHandler<NativeGetCityInfo> implements WebViewAssistActivity.ActivityResultCallback {

    /**
     * Held between handle and the later activity result; a new request overwrites it, so only the
     * latest caller is answered.
     */
    private CallBackFunction callBackFunction;
    private NativeGetCityInfo mNativeGetCityInfo;

    private void startAddress(WebViewAssistActivity webViewAssistActivity) {

        if (mNativeGetCityInfo == null) {
            return;
        }
        // Registering as the result callback before navigating routes the picker's result back
        // here; request code 1 is not checked on return.
        webViewAssistActivity.setActivityResultCallback(this);
        Router.build("/business/cityActivity")
                .withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out)
                .withBoolean("hideHot", true)
                .withInt("type", mNativeGetCityInfo.getType())
                .navigation(webViewAssistActivity, 1);
    }


    /**
     * 城市选择结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 WebViewAssistActivity webViewAssistActivity) {
        // With no host activity this returns without calling the callback, so the page gets no
        // response.
        if (getActivity() == null) {
            return;
        }
        // -1 is Activity.RESULT_OK. A cancel or any other code sends empty-string data, as do
        // missing extras or a "CityModel" extra that does not parse.
        if (resultCode == -1) {
            if (data == null || null == data.getExtras()) {
                callBackFunction.onCallBack(new JSBResponseEntity<>("").toJsonString());
                return;
            }
            CityModel model =
                    JsonUtils.parseObject(data.getExtras().getString("CityModel"), CityModel.class);
            if (model == null) {
                callBackFunction.onCallBack(new JSBResponseEntity<>("").toJsonString());
                return;
            }
            JSONObject cityJsonObject = new JSONObject();
            cityJsonObject.put("cityCode",model.getCityCode());
            cityJsonObject.put("cityName",model.getCityName());
            callBackFunction.onCallBack(new JSBResponseEntity<>(cityJsonObject).toJsonString());
        } else {
            callBackFunction.onCallBack(new JSBResponseEntity<>("").toJsonString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration must happen before handle starts the helper activity, or its EventBusCreate
        // event is missed and the picker never opens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate eventBusCreate) {
        // Each registered instance of this handler receives every EventBusCreate, so this check
        // keeps only the event from the helper started for this instance.
        if (eventBusCreate.equalsHandler(this)) {
            startAddress(eventBusCreate.getWebViewAssistActivity());
        }
    }


    @Override
    protected void handle(NativeGetCityInfo nativeGetCityInfo, CallBackFunction CallBackFunction) {
        this.callBackFunction = CallBackFunction;
        this.mNativeGetCityInfo = nativeGetCityInfo;
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(WebViewAssistActivity.intent(activity, this));
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * 选择城市
     */
    private static final String METHOD_NAME = "nativeGetCityInfo";

}
