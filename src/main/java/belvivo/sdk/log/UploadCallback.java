package belvivo.sdk.log;

/** Progress and outcome of a log upload. */
public interface UploadCallback {
    void onStart();

    void onProgress(long current, long total);

    void onFailure(String code, String message);

    void onSuccess(String result);
}
