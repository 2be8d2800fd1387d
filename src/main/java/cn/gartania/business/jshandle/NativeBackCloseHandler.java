/*
 * Lets the H5 page decide whether pressing back closes the whole page. The handler stores the
 * page's choice and installs a back-press interceptor on the hosting bridge activity. The
 * interceptor reads the stored flag at press time, so the most recent request wins.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.baseui.OnBackpressInterceptor;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.biz.common.DTO.webView.NativeBackCloseParams;

/**
 * 返回是否关闭页面
 **/
@JsBridgeHandler
public class NativeBackCloseHandler extends JSBHandler<NativeBackCloseParams> {

    public static final String METHOD_NAME = "nativeBackClose";
    private boolean mBackClose;

    @Override
    protected void handle(NativeBackCloseParams params, CallBackFunction callBackFunction) {
        if (null == params) {
            callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
            return;
        }
        // Only the exact string "1" turns closing on; null or any other value turns it off.
        mBackClose = "1".equals(params.getIsClose());

        BaseJsBridgeActivity baseJsBridgeActivity = getBaseJsBridgeActivity();
        if (null != baseJsBridgeActivity) {
            baseJsBridgeActivity.setBackpressInterceptor(new OnBackpressInterceptor() {
                @Override
                public boolean onIntercept(String currentUrl) {
                    if (mBackClose) {
                        // When closing is on, the activity is finished here and true is returned,
                        // reporting the press as handled; when it is off, false is returned and
                        // nothing is finished.
                        mActivity.get().finish();
                    }
                    return mBackClose;
                }
            });
        }

        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
