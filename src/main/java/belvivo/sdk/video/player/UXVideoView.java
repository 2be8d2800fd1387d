/*
 * Plays one video address into a TextureView that fills this frame. The setters only store
 * options, and play() records the wish to play. start() runs once both that wish and a Surface
 * exist, whichever comes last, through play() or onSurfaceTextureAvailable. Each start() builds a
 * fresh MediaPlayer and prepares it asynchronously; when it is ready, the picture is sized through
 * the texture's transform and playback starts. Losing the surface releases the player, so a new
 * surface plays again only after another play().
 */
package belvivo.sdk.video.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

import app.video.player.config.VideoPlayerConfig;

/**
 * Plays a video from its address through Android's MediaPlayer: url(...), options, then play().
 * The picture fits the view, or fills it cropped with SCREEN_SCALE_CENTER_CROP.
 */
public class UXVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * Any value other than SCREEN_SCALE_CENTER_CROP gives the fit behaviour in scale().
     */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private final TextureView textureView;
    private MediaPlayer player;
    private Surface surface;
    private String url;
    private boolean looping;
    private boolean muted;
    private int screenScaleType = SCREEN_SCALE_DEFAULT;
    private VideoPlayerConfig config = VideoPlayerConfig.getDefault();
    /**
     * Set by play() and cleared by release(), so a play() made before the surface exists can start
     * later.
     */
    private boolean playWhenReady;

    public UXVideoView(Context context) {
        this(context, null);
    }

    public UXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public UXVideoView url(String url) {
        this.url = url;
        return this;
    }

    public UXVideoView looping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public UXVideoView muted(boolean muted) {
        this.muted = muted;
        return this;
    }

    public UXVideoView config(VideoPlayerConfig config) {
        this.config = config;
        return this;
    }

    public UXVideoView screenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        return this;
    }

    /**
     * Starts once the view's surface exists.
     */
    public void play() {
        playWhenReady = true;
        if (surface != null) {
            start();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void release() {
        playWhenReady = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void start() {
        // Drops any earlier player; release() also clears playWhenReady, which is why it is set
        // again next.
        release();
        playWhenReady = true;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(getContext(), android.net.Uri.parse(url));
        } catch (IOException | RuntimeException e) {
            release();
            return;
        }
        mediaPlayer.setSurface(surface);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setVolume(muted ? 0 : 1, muted ? 0 : 1);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player that was replaced or released before preparing finished still reports
                // here; only the current one is sized and started.
                if (mp == player) {
                    scale(mp.getVideoWidth(), mp.getVideoHeight());
                    mp.start();
                }
            }
        });
        mediaPlayer.prepareAsync();
    }

    private void scale(int videoWidth, int videoHeight) {
        // Before layout, or without a known video size, the transform is left as it was.
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // TextureView already stretches the video to the view, so the matrix undoes that stretch
        // and applies one uniform scale about the centre. Example: a 1080x1920 view and a
        // 1920x1080 video give sx 0.5625 and sy 1.778. Fit picks 0.5625 and scales x by 1.0 and y
        // by 0.316, giving a full-width centred band. Crop picks 1.778 and scales x by 3.16 and y
        // by 1.0.
        float sx = getWidth() / (float) videoWidth;
        float sy = getHeight() / (float) videoHeight;
        float s = screenScaleType == SCREEN_SCALE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(s * videoWidth / getWidth(), s * videoHeight / getHeight(), getWidth() / 2f, getHeight() / 2f);
        textureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (playWhenReady) {
            start();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is released first so it stops drawing to the texture; returning true lets the
        // TextureView release that SurfaceTexture.
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
