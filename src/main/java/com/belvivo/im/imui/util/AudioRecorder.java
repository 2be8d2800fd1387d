/*
 * A single shared recorder owns at most one MediaRecorder at a time; all three methods synchronize
 * on it, and isRecording is true exactly while that recorder is held.
 */
package com.belvivo.im.imui.util;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records one voice at a time into an AAC file.
 */
public final class AudioRecorder {
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private MediaRecorder recorder;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /**
     * Ends any running recording first; if setup fails the new recorder is released and the
     * exception rethrown, leaving recorder null.
     */
    public synchronized void start(String path) throws IOException {
        stop();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            throw e;
        }
        recorder = mediaRecorder;
    }

    public synchronized void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken: the file stays empty
        }
        // Released even when stop threw, and set to null so isRecording turns false.
        recorder.release();
        recorder = null;
    }
}
