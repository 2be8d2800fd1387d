package belvivo.sdk.webview.jsbridge.base;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Native side of one bridge method, named by getMethodName(). The web view that registers it
 * parses the message's data into P and calls handle; the handler answers through the callback.
 */
public abstract class JSBHandler<P extends JSBRequestParams> {

    /** The activity of the web view this handler is registered on. */
    protected WeakReference<Activity> mActivity = new WeakReference<>(null);

    protected abstract void handle(P params, CallBackFunction function);

    public abstract String getMethodName();

    /** Called when the handler is registered on a web view. */
    public void onCreate() {
    }

    /** Called when its web view's handlers are destroyed. */
    public void onDestory() {
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    public BaseJsBridgeActivity getBaseJsBridgeActivity() {
        Activity activity = getActivity();
        return activity instanceof BaseJsBridgeActivity ? (BaseJsBridgeActivity) activity : null;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Parses the message's data (a JSON object, or empty for none) into P and handles it. Fields
     * without setters are filled too.
     */
    @SuppressWarnings("unchecked")
    public void call(String data, CallBackFunction function) {
        P params = TextUtils.isEmpty(data) ? null
                : (P) JSON.parseObject(data, paramsType(), Feature.SupportNonPublicField);
        handle(params, function);
    }

    /** P as the nearest parameterised superclass gives it; JSBRequestParams for a raw handler. */
    private Type paramsType() {
        for (Class<?> c = getClass(); c != JSBHandler.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == JSBHandler.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return JSBRequestParams.class;
    }
}
