package belvivo.sdk.businessview.listener;

/**
 * Notifies entry to and exit from a state identified by an int.
 */
public interface StateListener {
    void onStateEntered(int state);
    void onStateExited(int state);
}
