package belvivo.sdk.ui.common;

import android.app.Application;

/**
 * The application the UI kit reads its resources and system services from. The host may set it
 * with init; otherwise it is taken from the running process on first use.
 */
public class UiCommonApp {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("UiCommonApp has no application", e);
            }
        }
        return app;
    }
}
