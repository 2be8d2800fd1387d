package belvivo.sdk.map.adapter.map.callback;

/**
 * Told when an animated camera move ends.
 */
public interface CaocaoCameraUpdateCallback {

    void onFinish();

    void onCancel();
}
