/*
 * Adapter that makes failure and finish no-ops, so subclasses need to supply only onSuccess.
 */
package belvivo.sdk.permission.callback;

public abstract class SimpleCallback implements PermissionCallback {
    @Override
    public void onFail() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public abstract void onSuccess();
}
