/*
 * Sets up the preference file UserSessionStore needs before use.
 */
package cn.gartania.user;

import android.content.Context;

public class UserInitializer {
    public static void initStore(Context appCtx) {
        UserSessionStore.initPreferences(appCtx);
    }
}
