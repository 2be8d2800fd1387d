package cn.gartania.commom.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Pages outside the app's own screens: the system notification settings of this app, and a web
 * page by its full URL.
 */
public class AppSettingsIntents {

    public static Intent notificationSettings(Context context) {
        return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void openWebPage(Activity activity, String url) {
        WebViewRouter.openUrl(url, false);
    }
}
