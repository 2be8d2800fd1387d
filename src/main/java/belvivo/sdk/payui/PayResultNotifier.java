package belvivo.sdk.payui;

/**
 * Tells the host how the cashier sheet ended, by the flow's id.
 */
public class PayResultNotifier {

    public interface Callback {
        void onSuccess(String flowId);

        void onFailure(String flowId);

        void onCancel(String flowId);
    }

    public static Callback callback;

    public static Callback getCallback() {
        return callback;
    }
}
