package belvivo.sdk.router.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IProvider;
import belvivo.sdk.router.facade.template.IProviderGroup;
import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.ux.interceptor.UxInterceptor;
import belvivo.sdk.router.ux.processor.UxUriProcessor;
import belvivo.sdk.router.ux.service.UXService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The router's core: loads the generated tables, resolves paths and uris to routes, opens them and
 * runs the $$Router$$Autowired injectors.
 */
public final class RouterLauncher {
    private static final String TAG = "Router";
    private static final String TABLES = "belvivo.sdk.router.routes.Router$$";
    /**
     * The root and provider tables, found by name. A table whose targets are not in the build is
     * absent and skipped.
     */
    private static final String[] ROOTS = {"business", "company", "login", "BusinessMain", "bscomplaint", "im", "poplayer", "bus", "webview", "dynamic"};
    private static final String[] PROVIDERS = {"business", "company", "BusinessMain"};
    /** Where an http(s) url is opened. */
    private static final String WEB_PATH = "/uxwebview/webview";
    /** The key of a link's uxapp_info that names the page to open instead of the web page. */
    private static final String APP_PAGE = "path";

    private static RouterLauncher instance;

    private final Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providers = new HashMap<>();
    private final Map<Class<?>, IProvider> providerInstances = new HashMap<>();
    private final List<UxInterceptor> interceptors = new ArrayList<>();
    private final List<UxUriProcessor> processors = new ArrayList<>();
    private Context context;

    private RouterLauncher() {
        for (String name : ROOTS) {
            IRouteRoot root = newInstance(TABLES + "Root$$" + name);
            if (root != null) {
                root.loadInto(groups);
            }
        }
        for (String name : PROVIDERS) {
            IProviderGroup group = newInstance(TABLES + "Providers$$" + name);
            if (group != null) {
                group.loadInto(providers);
            }
        }
    }

    public static synchronized RouterLauncher getInstance() {
        if (instance == null) {
            instance = new RouterLauncher();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(String className) {
        try {
            return (T) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void addInterceptor(UxInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public synchronized void addProcessor(UxUriProcessor processor) {
        processors.add(processor);
        Collections.sort(processors, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
    }

    /** A postcard for the uri after the processors have rewritten it. */
    public Postcard build(Uri source) {
        Uri uri = source;
        for (UxUriProcessor processor : snapshot(processors)) {
            if (uri == null) {
                break;
            }
            uri = processor.process(uri);
        }
        return new Postcard(source, uri);
    }

    private synchronized <T> List<T> snapshot(List<T> list) {
        return new ArrayList<>(list);
    }

    /** The route of a path, loading its group table on first use; the key's case must match. */
    public synchronized RouteMeta find(String path) {
        if (path == null) {
            return null;
        }
        RouteMeta meta = routes.get(path);
        if (meta == null && path.startsWith("/") && path.indexOf('/', 1) > 1) {
            Class<? extends IRouteGroup> group = groups.remove(path.substring(1, path.indexOf('/', 1)));
            if (group != null) {
                IRouteGroup table = newInstance(group.getName());
                table.loadInto(routes);
                meta = routes.get(path);
            }
        }
        return meta;
    }

    /**
     * The route path a uri names: http(s) opens the page its uxapp_info names, else the web page;
     * other schemes use host and path.
     */
    public static String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return uri.getPath();
        }
        if (isWeb(uri)) {
            Map<String, String> info = appInfo(uri);
            return info == null ? WEB_PATH : "/" + info.get(APP_PAGE).replaceFirst("^/+", "");
        }
        return "/" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
    }

    public RouteMeta find(Postcard postcard) {
        return find(pathOf(postcard.getUri()));
    }

    /**
     * Opens a postcard: starts an activity, or gives a fragment with the extras as arguments, or
     * gives a provider (a UXService is called with the extras first). Null when an interceptor
     * consumes the request or no route matches.
     */
    public Object navigation(Postcard postcard, Context context, Fragment fragment, int requestCode) {
        for (UxInterceptor interceptor : snapshot(interceptors)) {
            if (interceptor.intercept(postcard.getSource(), postcard.getUri())) {
                return null;
            }
        }
        RouteMeta meta = find(postcard);
        if (meta == null) {
            Log.w(TAG, "no route for " + postcard.getUri());
            return null;
        }
        Bundle extras = extrasOf(postcard, meta);
        try {
            switch (meta.getType()) {
                case ACTIVITY:
                    startActivity(meta.getDestination(), extras, postcard, context, fragment, requestCode);
                    return null;
                case FRAGMENT:
                    Object page = meta.getDestination().newInstance();
                    if (page instanceof Fragment) {
                        ((Fragment) page).setArguments(extras);
                    }
                    return page;
                default:
                    IProvider provider = provider(meta.getDestination());
                    if (provider instanceof UXService) {
                        Map<String, Object> map = new HashMap<>();
                        for (String key : extras.keySet()) {
                            map.put(key, extras.get(key));
                        }
                        ((UXService) provider).call(map);
                    }
                    return provider;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(meta.getPath(), e);
        }
    }

    /**
     * The flat JSON object of strings in an http(s) link's uxapp_info when it names a page (its
     * other keys are that page's extras), else null.
     */
    private static Map<String, String> appInfo(Uri uri) {
        String text = isWeb(uri) && uri.isHierarchical() ? uri.getQueryParameter("uxapp_info") : null;
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            Map<String, String> info = new LinkedHashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.put(key, json.getString(key));
            }
            return TextUtils.isEmpty(info.get(APP_PAGE)) ? null : info;
        } catch (JSONException e) {
            return null;
        }
    }

    private static boolean isWeb(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * The uri's query parameters (for a link whose uxapp_info names a page, uxapp_info's other
     * keys), typed as the route declares them, then the postcard's extras.
     */
    private static Bundle extrasOf(Postcard postcard, RouteMeta meta) {
        Bundle extras = new Bundle();
        Uri uri = postcard.getUri();
        Map<String, String> params = appInfo(uri);
        if (params != null) {
            params.remove(APP_PAGE);
        } else if (uri.isHierarchical()) {
            params = new LinkedHashMap<>();
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
            if (isWeb(uri)) {
                params.put("url", uri.toString());
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String key = param.getKey();
                String value = param.getValue();
                Integer type = meta.getParamType(key);
                try {
                    if (type == null || TextUtils.isEmpty(value)) {
                        extras.putString(key, value);
                    } else if (type == 0) {
                        extras.putBoolean(key, Boolean.parseBoolean(value));
                    } else if (type == 3) {
                        extras.putInt(key, Integer.parseInt(value));
                    } else if (type == 4) {
                        extras.putLong(key, Long.parseLong(value));
                    } else if (type == 6) {
                        extras.putFloat(key, Float.parseFloat(value));
                    } else {
                        extras.putString(key, value);
                    }
                } catch (NumberFormatException e) {
                    Log.w(TAG, "ignoring non-numeric " + key + " in " + uri);
                }
            }
        }
        extras.putAll(postcard.getExtras());
        return extras;
    }

    private void startActivity(Class<?> destination, Bundle extras, Postcard postcard, Context context,
                               Fragment fragment, int requestCode) {
        Context from = context != null ? context : this.context;
        if (from == null) {
            throw new IllegalStateException("Router.init was not called");
        }
        Intent intent = new Intent(from, destination);
        intent.putExtras(extras);
        if (fragment != null && requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (from instanceof Activity && requestCode >= 0) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }
        if (postcard.getEnterAnim() != -1 && from instanceof Activity) {
            ((Activity) from).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
    }

    /** One instance per provider class, initialised on first use. */
    public synchronized IProvider provider(Class<?> destination) throws ReflectiveOperationException {
        IProvider provider = providerInstances.get(destination);
        if (provider == null) {
            provider = (IProvider) destination.newInstance();
            provider.init(context);
            providerInstances.put(destination, provider);
        }
        return provider;
    }

    /** The provider registered for a service interface in the provider tables, or null. */
    public <T> T navigation(Class<T> service) {
        RouteMeta meta;
        synchronized (this) {
            meta = providers.get(service.getName());
        }
        try {
            return meta == null ? null : service.cast(provider(meta.getDestination()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(meta.getPath(), e);
        }
    }

    /** Runs the target's $$Router$$Autowired injector; a class without one is left as it is. */
    public void inject(Object target) {
        ISyringe syringe = newInstance(target.getClass().getName() + "$$Router$$Autowired");
        if (syringe != null) {
            syringe.inject(target);
        }
    }
}
