package belvivo.sdk.webview.jsbridge.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A WebView whose page talks to native handlers.
 * <p>
 * Page to native: window.UXJSBridge.callHandler(name, data, callback) posts
 * {"handlerName":name,"data":{...},"callbackId":"js_1"} to the native object UXJSBridgeNative; the
 * handler registered under that name answers, and the page's callback gets the answer string
 * through UXJSBridge._dispatch({"responseId":"js_1","responseData":"..."}).
 * Native to page: callHandler sends {"handlerName","data","callbackId"} to _dispatch, the page's
 * handler (UXJSBridge.registerHandler) answers with {"responseId","responseData"}.
 * The page script is injected when a page finishes loading; it fires the document event
 * "UXJSBridgeReady".
 * Only the app's own page reaches the handlers: one from the host of the server UrlConfig names, or
 * HTML the app loaded itself (no address, or about:blank). Any other page is answered as for a
 * handler that is not there.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    public static final String NATIVE_OBJECT = "UXJSBridgeNative";
    static final String BRIDGE_JS = "(function(){if(window.UXJSBridge)return;"
            + "var cbs={},hs={},seq=0;function send(m){" + NATIVE_OBJECT + ".postMessage(JSON.stringify(m));}"
            + "window.UXJSBridge={callHandler:function(n,d,cb){var m={handlerName:n,data:d||{}};"
            + "if(cb){m.callbackId='js_'+(++seq);cbs[m.callbackId]=cb;}send(m);},"
            + "registerHandler:function(n,f){hs[n]=f;},"
            + "_dispatch:function(m){if(m.responseId){var f=cbs[m.responseId];delete cbs[m.responseId];"
            + "if(f)f(m.responseData);return;}var h=hs[m.handlerName];var done=function(r){"
            + "if(m.callbackId)send({responseId:m.callbackId,responseData:r});};if(h)h(m.data,done);else done();}};"
            + "document.dispatchEvent(new Event('UXJSBridgeReady'));})();";

    private final Map<String, JSBHandler> handlers = new LinkedHashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String webViewId = UUID.randomUUID().toString();
    private long callbackSeq;
    private Activity activity;

    public BridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_OBJECT);
        setWebViewClient(new BridgeWebViewClient(this));
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = context instanceof Activity ? (Activity) context : null;
    }

    /** Registers a handler under its method name, in place of one already there. */
    public void registerHandler(JSBHandler handler) {
        JSBHandler old = handlers.put(handler.getMethodName(), handler);
        if (old != null && old != handler) {
            old.onDestory();
        }
        handler.setActivity(activity);
        handler.onCreate();
    }

    public JSBHandler getHandler(String methodName) {
        return handlers.get(methodName);
    }

    /** The activity the handlers act on, for a web view that moves between activities. */
    public void setActivity(Activity activity) {
        this.activity = activity;
        for (JSBHandler handler : handlers.values()) {
            handler.setActivity(activity);
        }
    }

    public String getWebViewId() {
        return webViewId;
    }

    /** Calls the page's handler of this name; its answer reaches callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        message.put("handlerName", handlerName);
        message.put("data", data == null ? null : JSON.parse(data));
        if (callback != null) {
            String callbackId = "native_" + (++callbackSeq);
            responseCallbacks.put(callbackId, callback);
            message.put("callbackId", callbackId);
        }
        send(message);
    }

    /** Calls onDestory on every handler and drops them. */
    public void destroyHandlers() {
        for (JSBHandler handler : new ArrayList<>(handlers.values())) {
            handler.onDestory();
        }
        handlers.clear();
        responseCallbacks.clear();
    }

    /** Puts the page side of the bridge in the loaded page. */
    public void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void send(JSONObject message) {
        evaluateJavascript("window.UXJSBridge&&UXJSBridge._dispatch(" + message.toJSONString() + ");", null);
    }

    /** Handles one message of the page, on the main thread. */
    void dispatch(String json) {
        JSONObject message;
        try {
            message = JSON.parseObject(json);
        } catch (RuntimeException e) {
            ErrorLogger.error(TAG, "bad bridge message " + json);
            return;
        }
        String responseId = message.getString("responseId");
        if (responseId != null) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.getString("responseData"));
            }
            return;
        }
        final String callbackId = message.getString("callbackId");
        String name = message.getString("handlerName");
        JSBHandler handler = isTrustedPage() ? handlers.get(name) : null;
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    send(response);
                }
            }
        };
        if (handler == null) {
            ErrorLogger.error(TAG, "no handler " + name);
            answer.onCallBack("{\"code\":404,\"message\":\"no handler " + name + "\"}");
            return;
        }
        Object data = message.get("data");
        handler.call(data instanceof String ? (String) data : data == null ? null : JSON.toJSONString(data), answer);
    }

    /** True when the page shown is the app's own, see the class comment. */
    private boolean isTrustedPage() {
        String url = getUrl();
        if (url == null || "about:blank".equals(url)) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        String server = UrlConfig.getUrl();
        return host != null && server != null && host.equalsIgnoreCase(Uri.parse(server).getHost());
    }

    /** The object the page sees as UXJSBridgeNative; the engine calls it on its own thread. */
    public class NativeBridge {

        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
        }
    }
}
