/*
 * Takes the cost center picked in the web page, posts it as a SelectCostCenterDto on the default
 * EventBus, replies to the page, and then closes the hosting activity whether or not params were
 * given.
 */
package cn.gartania.business.jshandle;

import androidx.annotation.Keep;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.business.DTO.SelectCostCenterDto;

import org.greenrobot.eventbus.EventBus;

@JsBridgeHandler
public class NativeSelectCostCenter extends JSBHandler<NativeSelectCostCenter.Params> {

    private static final String TAG = "NativeSC";
    public static final String METHOD_NAME = "nativeSelectCostCenter";


    public NativeSelectCostCenter() {

    }

    @Override
    protected void handle(Params data, CallBackFunction function) {

        if (data != null) {
            SelectCostCenterDto dto = new SelectCostCenterDto();
            dto.setCostName(data.costName);
            dto.setCostId(data.costId);

            EventBus.getDefault().post(dto);
            // Code 200 tells the page the selection was delivered; a null params object gets 500
            // and no event.
            function.onCallBack(new JSBResponseEntity<>(200).toJsonString());
        } else {
            Logger.i(TAG, "参数为空");
            function.onCallBack(new JSBResponseEntity<>(500, "参数未空").toJsonString());
        }

        // The page is finished in every case, and any Throwable, including one from a missing
        // activity, is silently ignored.
        try {
            getActivity().finish();
        } catch (Throwable e) {
        }


    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


    @Keep
    public static class Params extends JSBRequestParams {

        private String costId;
        private String costName;

        public String getCostId() {
            return costId;
        }

        public String getCostName() {
            return costName;
        }

        public void setCostId(String costId) {
            this.costId = costId;
        }

        public void setCostName(String costName) {
            this.costName = costName;
        }


    }

}
