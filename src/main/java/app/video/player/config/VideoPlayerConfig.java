package app.video.player.config;

/**
 * How the kit's video views play; getDefault() is the shared setting.
 */
public class VideoPlayerConfig {
    private static final VideoPlayerConfig DEFAULT = new VideoPlayerConfig();

    public static VideoPlayerConfig getDefault() {
        return DEFAULT;
    }
}
