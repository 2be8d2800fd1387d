package belvivo.sdk.track;

import java.util.Map;

/** A page that adds its own params to the page events the Tracker makes for it. */
public interface TrackProvider {
    Map<String, String> provideTrackMap();
}
