package belvivo.sdk.permission.callback;

import java.util.List;

/**
 * Hears a request by permission: those granted (and whether that is all of them), and those
 * denied (and whether any was denied for good, so that only the settings page can grant it).
 */
public interface PermissionResultCallback {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
