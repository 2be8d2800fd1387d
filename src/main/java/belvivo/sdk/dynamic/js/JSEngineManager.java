/*
 * Sets up the shared JS engine. init stores the request base URL and the data source statically,
 * initializes the engine proxy with the app context and registers JSDynamicModule, then starts the
 * default engine. A listener is installed that sends each JS exception to the error log and posts
 * it as a JSEngineProxyException on the default EventBus.
 */
package belvivo.sdk.dynamic.js;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.DynamicDataSource;
import belvivo.sdk.dynamic.js.net.RequestClient;
import belvivo.sdk.dynamic.js.module.JSDynamicModule;
import belvivo.sdk.dynamic.model.JSEngineProxyException;
import belvivo.sdk.log.ErrorLogger;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.GXJSEngine;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import org.greenrobot.eventbus.EventBus;

public class JSEngineManager {

    /**
     * Null until init runs; getDataSource returns whatever init last stored.
     */
    static DynamicDataSource dataSource;

    public static DynamicDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Module registration happens before the engine is started, and the exception listener is
     * attached only after startDefaultEngine returns.
     */
    public static void init(String baseUrl, DynamicDataSource data){
        RequestClient.setBaseUrl(baseUrl);
        dataSource = data;
        GXJSEngineProxy.Companion.getInstance().init(CommonUtil.getContext());
        GXJSEngineProxy.Companion.getInstance().registerModule(JSDynamicModule.class);

        // Any Throwable from starting the engine is logged and swallowed, so init still returns
        // normally.
        try {
            GXJSEngineProxy.Companion.getInstance().startDefaultEngine();
            GXJSEngineProxy.Companion.getInstance().setJsExceptionListener(new GXJSEngine.IJsExceptionListener() {
                // Each reported exception is both logged and posted with the same JSON text.
                @Override
                public void exception(@NonNull JSONObject jsonObject) {
                    ErrorLogger.log("GXJSEngineProxyException", jsonObject.toJSONString());
                    EventBus.getDefault().post(new JSEngineProxyException(jsonObject.toJSONString()));
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ErrorLogger.log("GXJSEngineProxyException", throwable.getMessage());
        }
    }
}
