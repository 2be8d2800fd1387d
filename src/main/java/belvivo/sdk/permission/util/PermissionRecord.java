/*
 * Keeps one boolean per permission in a private, app-wide preferences file. markChecked sets it to
 * true asynchronously through apply, and isChecked reads it, giving false for any permission never
 * marked.
 */
package belvivo.sdk.permission.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which permissions the app has already asked for, across starts.
 */
public class PermissionRecord {

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("uxui_permission_record", Context.MODE_PRIVATE);
    }

    public static void markChecked(Context context, String permission) {
        preferences(context).edit().putBoolean(permission, true).apply();
    }

    public static boolean isChecked(Context context, String permission) {
        return preferences(context).getBoolean(permission, false);
    }
}
