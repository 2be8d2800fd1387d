package belvivo.sdk.track;

/** The same tracking core as {@link Tracker}, under the name its callers use. */
public class TrackUtil extends Tracker {
}
