package belvivo.sdk.router;

import android.content.Context;
import android.net.Uri;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.ux.interceptor.UxInterceptor;
import belvivo.sdk.router.ux.processor.UxUriProcessor;

/**
 * The app's entry to the router. A path ("/group/name?k=v"), a deep link ("greenbusiness://group/name?k=v")
 * or an http(s) url (opened in the web page route, or in the page its uxapp_info names) is rewritten
 * by the registered processors, offered to the interceptors, and then opened through its route table.
 */
public final class Router {
    private Router() {
    }

    public static void init(Context context) {
        RouterLauncher.getInstance().init(context);
    }

    public static void addInterceptor(UxInterceptor interceptor) {
        RouterLauncher.getInstance().addInterceptor(interceptor);
    }

    public static void addProcessor(UxUriProcessor processor) {
        RouterLauncher.getInstance().addProcessor(processor);
    }

    public static Postcard build(String path) {
        return buildRoute(Uri.parse(path));
    }

    public static Postcard buildRoute(Uri uri) {
        return RouterLauncher.getInstance().build(uri);
    }

    public static void open(String url) {
        navigation(url);
    }

    public static void open(Uri uri) {
        buildRoute(uri).navigation();
    }

    public static boolean canOpen(String url) {
        return url != null && RouterLauncher.getInstance().find(build(url)) != null;
    }

    /** Opens a path: starts its activity, or gives its fragment or provider (see RouterLauncher). */
    public static Object navigation(String path) {
        return build(path).navigation();
    }

    public static Object navigate(String path) {
        return navigation(path);
    }

    public static Object navigateTo(String path) {
        return navigation(path);
    }

    public static Object getFragment(String path) {
        return navigation(path);
    }

    public static Object instantiate(String path) {
        return navigation(path);
    }

    /** The provider of a path, without calling it. */
    public static Object getService(String path) {
        RouteMeta meta = RouterLauncher.getInstance().find(build(path));
        if (meta == null || meta.getType() != RouteType.PROVIDER) {
            return null;
        }
        try {
            return RouterLauncher.getInstance().provider(meta.getDestination());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(path, e);
        }
    }

    public static void inject(Object target) {
        RouterLauncher.getInstance().inject(target);
    }
}
