/*
 * Decides whether voice recording can start. When RECORD_AUDIO is granted, it checks the
 * microphone by briefly opening, starting and stopping an AudioRecord, and reports a busy mic by
 * posting an AudioRecordFailedEvent on the EventBus. When the permission is missing, it schedules
 * a runtime request on the UI thread (Android 6.0 and later) or posts a failure event (older
 * systems), and returns false either way. The grant callback does nothing, so a later call is
 * needed to actually begin recording.
 */
package com.belvivo.im.imui.util;

import static android.Manifest.permission.RECORD_AUDIO;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.permission.PermissionHelper;
import belvivo.sdk.permission.callback.SimpleCallback;

import com.belvivo.im.R;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.event.AudioRecordFailedEvent;

import org.greenrobot.eventbus.EventBus;

public class ImAudioRecordPermission {
    private static final String TAG = "ImAudioRecordPermission";

    /**
     * Throwing here means even reflective instantiation fails, so the class is only usable through
     * its static methods.
     */
    private ImAudioRecordPermission() {
        throw new RuntimeException("ImAudioRecordPermission has no instance");
    }

    public static boolean checkAndRequestAudioPermission(Activity context) {
        if (context.checkCallingOrSelfPermission(RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (validateMicAvailability()) {
                //有权限,开始录音
                return true;
            } else {
                //有权限，麦不可用
                ImLogger.log(TAG, "麦克风 不可用");
                EventBus.getDefault().post(new AudioRecordFailedEvent(context.getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice)));
                return false;
            }
        }

        // Runtime permission requests exist only from Android 6.0 (API 23). Below that a missing
        // grant cannot be requested, so a failure event is posted instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //没有权限
            UiThread.runUIDelayed(new Runnable() {
                @Override
                public void run() {
                    // The request runs through UiThread after a 10 ms delay. By then this method
                    // has already returned false, and the success and failure callbacks take no
                    // action.
                    PermissionHelper.with(context).explain(CommonUtil.getContext().getString(R.string.im_audio_permission_explain)).deniedTip(CommonUtil.getContext().getString(R.string.im_audio_permission_denied)).permission("android.permission.RECORD_AUDIO").request(new SimpleCallback() {
                        @Override
                        public void onSuccess() {
                            //授权成功
                        }

                        @Override
                        public void onFail() {
                            super.onFail();

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();

                        }
                    });
                }
            }, 10);
        } else {
            //没有权限 6.0 版本以下 录音失败
            EventBus.getDefault().post(new AudioRecordFailedEvent("录音异常，请重试"));
        }
        return false;
    }

    /**
     * Returns false in three cases: the new recorder is not in the stopped state, it does not
     * reach RECORDING after startRecording, or any step throws. Otherwise it returns true.
     */
    public static boolean validateMicAvailability() {
        AudioRecord recorder = null;
        boolean isAvailable = true;
        try {
            {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
                  if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                      isAvailable = false;
                   }
                if (isAvailable) {
                    recorder.startRecording();

                    // If another app holds the microphone, the state after startRecording can
                    // differ from RECORDING, and that marks the mic unavailable.
                    if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        recorder.stop();
                        isAvailable = false;
                    }
                    recorder.stop();
                }
            }
        } catch (Exception e) {
            isAvailable = false;
            e.printStackTrace();
        } finally {
            // Release runs on every path, including after an exception, so the probe never keeps
            // the native recorder.
            if (null != recorder) {
                try {
                    recorder.release();
                } catch (Exception e) {
                    e.toString();
                }
            }
        }

        return isAvailable;
    }
}
