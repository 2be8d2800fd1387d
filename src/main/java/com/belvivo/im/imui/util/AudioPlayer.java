/*
 * One shared player keeps the state of the voice in progress: its MediaPlayer, message id, list
 * position and listener. play first aborts whatever is current, then plays the cached file at
 * once, or downloads it on a background thread and starts it back on the UI thread. Each ending
 * path releases its MediaPlayer and tells the listener through onCompletion, onError or onAbort.
 */
package com.belvivo.im.imui.util;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays one voice message at a time. A remote voice is first stored in the chat's cache. Starting
 * another voice, stopping, or a recording aborts the one playing.
 */
public final class AudioPlayer {

    /**
     * What happens to the voice of a message.
     */
    public interface OnCompletionListener {
        void onCompletion(String msgId, String url, int position);

        void onError(String msgId, String url, int what, int position);

        void onStart(String msgId, String url, int position);

        void onAbort(String msgId, int position);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private static OkHttpClient httpClient;

    private MediaPlayer player;
    private String playingMsgId;
    /**
     * Not reset by clear(); abort reads it only while a listener is still set, so a stale value is
     * never reported.
     */
    private int playingPosition;
    private OnCompletionListener playingListener;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * State is stored before any download, so a later play or stop replaces it and the pending
     * download can see it lost its turn.
     */
    public void play(final String msgId, final String url, final int position, final OnCompletionListener listener) {
        abort();
        playingMsgId = msgId;
        playingPosition = position;
        playingListener = listener;
        // isCached is also true for an existing absolute local path, such as a fresh recording,
        // which then plays from its own file without download.
        if (AudioCacheUtil.isCached(url)) {
            start(msgId, url, AudioCacheUtil.getCacheFile(url), position, listener);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = AudioCacheUtil.getCacheFile(url);
                final boolean loaded = download(url, file);
                UiThread.runUI(new Runnable() {
                    @Override
                    public void run() {
                        // If another play or a stop ran meanwhile, listener or id no longer match
                        // and the result is dropped; the downloaded file stays cached.
                        if (listener != playingListener || !msgId.equals(playingMsgId)) {
                            return;
                        }
                        if (loaded) {
                            start(msgId, url, file, position, listener);
                        } else {
                            clear();
                            listener.onError(msgId, url, MediaPlayer.MEDIA_ERROR_IO, position);
                        }
                    }
                });
            }
        }, "im-voice").start();
    }

    private static boolean download(String url, File file) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        File tmp = null;
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // The temp file sits in the cache directory itself, so the rename stays in one
            // directory and a half-written download never appears under the cache name.
            tmp = File.createTempFile("voice", ".tmp", file.getParentFile());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            if (tmp != null) {
                tmp.delete();
            }
            return false;
        }
    }

    private void start(final String msgId, final String url, File file, final int position, final OnCompletionListener listener) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mediaPlayer);
                listener.onCompletion(msgId, url, position);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release(mediaPlayer);
                listener.onError(msgId, url, what, position);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare blocks until the file is ready; any exception here releases the player and
            // reports MEDIA_ERROR_UNKNOWN instead of onStart.
            mediaPlayer.prepare();
            mediaPlayer.start();
            listener.onStart(msgId, url, position);
        } catch (Exception e) {
            release(mediaPlayer);
            listener.onError(msgId, url, MediaPlayer.MEDIA_ERROR_UNKNOWN, position);
        }
    }

    private void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // A player ending after a newer one took over must not wipe the newer state, so state is
        // cleared only for the current player.
        if (player == mediaPlayer) {
            clear();
        }
    }

    private void clear() {
        player = null;
        playingMsgId = null;
        playingListener = null;
    }

    private void abort() {
        // Read before clear() nulls them; for example, playing B while A plays reports onAbort
        // with A's id and position, then B's state is set.
        OnCompletionListener listener = playingListener;
        String msgId = playingMsgId;
        if (player != null) {
            player.release();
        }
        clear();
        if (listener != null) {
            listener.onAbort(msgId, playingPosition);
        }
    }

    public void stopPlayWhileRecording() {
        abort();
    }

    public void stop() {
        abort();
    }
}
