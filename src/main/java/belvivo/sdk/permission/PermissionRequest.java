/*
 * Another entry point that returns a fresh PermissionManager builder for the given context.
 */
package belvivo.sdk.permission;

import android.content.Context;

/**
 * Starts a PermissionManager request.
 */
public class PermissionRequest {

    public static PermissionManager with(Context context) {
        return PermissionManager.with(context);
    }
}
