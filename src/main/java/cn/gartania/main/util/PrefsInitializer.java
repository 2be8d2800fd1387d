/*
 * Opens a private SharedPreferences store on the first call to init and keeps it in a static
 * field. Later calls leave it unchanged, whatever context they pass.
 */
package cn.gartania.main.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsInitializer {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        }
    }
}
