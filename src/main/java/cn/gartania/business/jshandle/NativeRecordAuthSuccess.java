/*
 * Handles the page's "nativeRecordAuthSuccess" call by setting the current role's trip-tape
 * permission flag to 1, posting a RecordAuthSuccess event and replying with success.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.business.DTO.event.RecordAuthSuccess;
import cn.gartania.commom.util.UserManager;

import org.greenrobot.eventbus.EventBus;

@JsBridgeHandler
public class NativeRecordAuthSuccess extends JSBHandler<JSBRequestParams> {

    public NativeRecordAuthSuccess() {

    }

    @Override
    protected void handle(JSBRequestParams data, CallBackFunction function) {
        // The flag is set only when role info exists, but the event is posted either way.
        if (UserManager.getRoleInfo() != null) {
            UserManager.getRoleInfo().setCustomerAllowTripTape(1);
        }
        EventBus.getDefault().post(new RecordAuthSuccess());
        // A null callback is tolerated here, so the handler can run without a reply.
        if (function != null) {
            function.onCallBack(new JSBResponseEntity<>().toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return "nativeRecordAuthSuccess";
    }
}
