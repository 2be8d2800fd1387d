/*
 * Lets the page pick an address through the native search screen and returns it as a CallLocation.
 * handle saves the callback and params in fields, then starts a WebViewAssistActivity for this
 * handler. The handler is registered on EventBus from onCreate until onDestory. When an
 * EventBusCreate matching this handler arrives, startAddress makes that activity the result source
 * and opens the search page with request code 1. onActivityResult then converts the chosen
 * AddressInfo and answers the saved callback. The fields hold one request at a time, so a second
 * call before the result replaces the first one's callback.
 */
package cn.gartania.business.jshandle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.webView.OpenOfficalAddressParams;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.R;
import cn.gartania.commom.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@JsBridgeHandler
public class OpenOfficalAddressHandler extends JSBHandler<OpenOfficalAddressParams> implements WebViewAssistActivity.ActivityResultCallback {

    private static final String METHOD_NAME = "openOfficalAddress";

    private CallBackFunction callBackFunction;
    private OpenOfficalAddressParams params;

    /**
     * Nothing opens if no params were stored by handle.
     */
    private void startAddress(WebViewAssistActivity activity) {
        if (params == null) {
            return;
        }

        boolean hasShowAny = params.getShowAny() == 1;

        int type = params.getType();
        String cityCode = params.getCityCode();
        String cityName = params.getCityName();
        // type 1 opens search page mode 1 and any other type opens mode 2.
        int anyMode = 2;
        if (type == 1) {
            //地址选择
            anyMode = 1;
        }
        AddressInfo addressInfo = null;
        // The city is preset only when both code and name are non-empty; otherwise a null address
        // is passed.
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
            addressInfo = new AddressInfo();
            addressInfo.setCityCode(cityCode);
            addressInfo.setCityName(cityName);
        }

        // Registering before navigating makes the search result come back to onActivityResult.
        activity.setActivityResultCallback(this);

        Router.build("/business/searchActivity")
                .withSerializable("address", addressInfo)
                .withInt("page", anyMode)
                .withBoolean("showAny", hasShowAny)
                .withBoolean("anyClickable", params.getAnyClickable() == 0 ? true : false)
                .withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out)
                .navigation(activity, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity activity) {
        // A result that is not RESULT_OK, has no extras, or arrives with no activity produces no
        // callback at all.
        if (getActivity() != null && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String jsonData = data.getExtras().getString("AddressInfo");
            AddressInfo addressInfo = JsonUtils.parseObject(jsonData, AddressInfo.class);
            // An unparsable result or an address of type -6 is answered with an empty-string
            // payload instead of a location.
            if (addressInfo == null || addressInfo.getType() == -6) {
                callBackFunction.onCallBack(new JSBResponseEntity<>("").toJsonString());
                return;
            }
            CallLocation callLocation = new CallLocation();
            callLocation.setLoc(addressInfo.getName());
            callLocation.setCityName(addressInfo.getCityName());
            callLocation.setCityCode(addressInfo.getCityCode());
            callLocation.setLongitude(addressInfo.getLng());
            callLocation.setLatitude(addressInfo.getLat());
            callLocation.setDistrict(addressInfo.getAdName());
            callLocation.setPoiId(addressInfo.getPoiId());
            callBackFunction.onCallBack(new JSBResponseEntity<>(callLocation).toJsonString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here and unregistration in onDestory bracket the window in which
        // onEventBusCreate can fire.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the navigation in startAddress runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate eventBusCreate) {
        // Events meant for other handler instances are ignored.
        if (eventBusCreate.equalsHandler(this)) {
            startAddress(eventBusCreate.getWebViewAssistActivity());
        }
    }

    @Override
    protected void handle(OpenOfficalAddressParams data, CallBackFunction function) {
        callBackFunction = function;
        params = data;

        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(WebViewAssistActivity.intent(activity, this));
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
