/*
 * Callback contract with success, failure and finish hooks for permission requests.
 */
package belvivo.sdk.permission.callback;

public interface PermissionCallback {
    void onSuccess();

    void onFail();

    void onFinish();
}
