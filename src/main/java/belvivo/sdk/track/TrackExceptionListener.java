package belvivo.sdk.track;

/** Told of errors inside the tracking SDK. */
public interface TrackExceptionListener {
    void onException(Throwable throwable);
}
