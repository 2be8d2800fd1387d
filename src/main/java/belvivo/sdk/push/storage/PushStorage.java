/*
 * Reads and writes two values in the private "ux_push" preferences file of the application
 * context. The push token reads as an empty string until it is saved, and the channel-cleaned flag
 * reads false until it is set. Writes use apply, so they are committed asynchronously.
 */
package belvivo.sdk.push.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The push token and the one-time channel cleaning, kept on the device. */
public class PushStorage {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("ux_push", Context.MODE_PRIVATE);
    }

    public static String getStoredToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static boolean isChannelCleaned(Context context) {
        return prefs(context).getBoolean("channel_cleaned", false);
    }

    public static void setChannelCleaned(Context context, boolean cleaned) {
        prefs(context).edit().putBoolean("channel_cleaned", cleaned).apply();
    }
}
