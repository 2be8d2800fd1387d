package belvivo.sdk.log;

/** An {@link UploadCallback} whose failure is named onFailed. */
public interface LogUploadCallback extends UploadCallback {
    void onFailed(String code, String message);

    @Override
    default void onFailure(String code, String message) {
        onFailed(code, message);
    }
}
