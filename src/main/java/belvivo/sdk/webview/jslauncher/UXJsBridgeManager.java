/*
 * Keeps a registry, keyed by context, of the web views that received the shared bridge handlers,
 * so those handlers can be torn down together when the owning screen ends, and holds two
 * process-wide page settings. installBridgeHandler loads each listed handler class by reflection,
 * registers a new instance on the web view, then records the view under its context; destory later
 * removes that context's list and destroys each view's handlers. The status-font and close-icon
 * flags are static, so a value set for one page is what the next page reads until it is changed.
 */
package belvivo.sdk.webview.jslauncher;

import android.content.Context;

import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Installs the app's common bridge handlers on a web view, destroys them with their page, and keeps
 * the web pages' status-bar and close-icon settings.
 */
public class UXJsBridgeManager {

    /**
     * Tag for the ErrorLogger entry written when a handler class loads but cannot be instantiated.
     */
    private static final String TAG = "UXJsBridgeManager";

    /**
     * The @JsBridgeHandler classes every page gets, loaded by name: a handler whose part is not
     * in the build is skipped.
     */
    static final String[] HANDLERS = {
            "cn.gartania.business.jshandle.GetCCCXParamsHandler",
            "cn.gartania.business.jshandle.NativeAppInfoHandler",
            "cn.gartania.business.jshandle.NativeBackCloseHandler",
            "cn.gartania.business.jshandle.NativeCallOrderInfoHandler",
            "cn.gartania.business.jshandle.NativeFeeRequestHandler",
            "cn.gartania.business.jshandle.NativeGetCityInfoHandler",
            "cn.gartania.business.jshandle.NativeGetCurrentLocationHandler",
            "cn.gartania.business.jshandle.NativeGetUserInfoHandler",
            "cn.gartania.business.jshandle.NativeGetWiFiInfoHandler",
            "cn.gartania.business.jshandle.NativeLaunchWxMiniProgram",
            "cn.gartania.business.jshandle.NativeLoginHandler",
            "cn.gartania.business.jshandle.NativeOpenUrlHandler",
            "cn.gartania.business.jshandle.NativeRecordAuthSuccess",
            "cn.gartania.business.jshandle.NativeSelectCostCenter",
            "cn.gartania.business.jshandle.NativeShareCCCXHandler",
            "cn.gartania.business.jshandle.NativeThirdPayHandler",
            "cn.gartania.business.jshandle.NativeUploadJournalHandler",
            "cn.gartania.business.jshandle.OpenOfficalAddressHandler",
            "cn.gartania.business.jshandle.ShowToastHandler",
            "cn.gartania.commom.webview.NativeLogout",
            "com.belvivo.im.h5.handler.NativePhotoBrowserHandler",
            "com.belvivo.im.h5.handler.NativeRecordingHandler",
            "com.belvivo.im.h5.handler.NativeRecordingPermissionHandler",
            "cn.belvivo.bus.service.handler.NativeSelectCityHandler",
    };

    /**
     * Web views per context. Weak keys let an entry go once its context is no longer referenced
     * elsewhere. A context that installs several web views collects them all in one list.
     */
    private static final Map<Context, List<BridgeWebView>> installed = new WeakHashMap<>();
    /**
     * Starts true, and UXWebviewActivity overwrites it from its intent on every create.
     */
    private static boolean statusFontDark = true;
    /**
     * False by default, so the close icon shows until a caller sets it.
     */
    private static boolean closeIconInvalid;

    /**
     * Handlers are registered in HANDLERS order. A name that fails to load is skipped silently,
     * and so is a class without the annotation. An instantiation failure reported as a
     * ReflectiveOperationException is logged and skipped. The web view is recorded even if no
     * handler was registered.
     */
    public static void installBridgeHandler(Context context, BridgeWebView webView) {
        for (String name : HANDLERS) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            // A class that loads but lacks @JsBridgeHandler is passed over without a log entry.
            if (!type.isAnnotationPresent(JsBridgeHandler.class)) {
                continue;
            }
            try {
                webView.registerHandler((JSBHandler) type.newInstance());
            } catch (ReflectiveOperationException e) {
                ErrorLogger.error(TAG, "cannot create " + name + ": " + e);
            }
        }
        // The same web view passed twice is listed twice under its context.
        List<BridgeWebView> views = installed.get(context);
        if (views == null) {
            views = new ArrayList<>();
            installed.put(context, views);
        }
        views.add(webView);
    }

    /** Destroys the handlers of the web views installed for this context. */
    public static void destory(Context context) {
        // remove rather than get: the entry is dropped first, so a second call for the same
        // context finds nothing and does nothing.
        List<BridgeWebView> views = installed.remove(context);
        if (views != null) {
            for (BridgeWebView webView : views) {
                webView.destroyHandlers();
            }
        }
    }

    /**
     * Only stores the flag; UXWebviewActivity reads it when it styles the status bar in onCreate.
     */
    public static void setStatusBarFont(boolean dark) {
        statusFontDark = dark;
    }

    public static boolean isStatusFontDark() {
        return statusFontDark;
    }

    /** True hides the web pages' close icon. */
    public static void setWebviewCloseIconInvalidStatus(boolean invalid) {
        closeIconInvalid = invalid;
    }

    public static boolean isWebviewCloseIconInvalid() {
        return closeIconInvalid;
    }
}
