/*
 * Callback run after a tap on the error state restarts loading.
 */
package belvivo.sdk.businessview;

public interface RetryListener {
    void onRetry();
}
