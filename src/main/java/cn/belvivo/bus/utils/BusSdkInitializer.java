package cn.belvivo.bus.utils;

import android.app.Activity;

import belvivo.sdk.router.Router;

/**
 * Starts the bus pages inside the host app.
 */
public class BusSdkInitializer {

    /** The bus is on: its web pages may use the bus's bridge calls. */
    public static void init() {
        BusConfig.setEnabled(true);
    }

    /** Routes the bus pages' navigation through the host app. */
    public static void attach(Activity activity) {
        Router.init(activity.getApplicationContext());
    }
}
