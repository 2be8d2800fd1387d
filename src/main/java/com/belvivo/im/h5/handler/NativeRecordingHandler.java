/*
 * JS bridge handler registered as nativeRecording that records audio on request from a web page,
 * measures the recording and uploads it, answering through the bridge callback with a JSON
 * response. handle dispatches on the request action to start, stop, cancel or reprocess an
 * existing file, passing the work to UiThread.runUI. The handler keeps state between calls:
 * filePath holds the current recording, recordInterval counts timer ticks, and an activity-state
 * callback resets everything when the app goes to the background. A stop or reprocess call reads
 * the duration on the io scheduler through RxJava. It then uploads the file with OspUploader and
 * returns its id, URL, local path and seconds.
 */
package com.belvivo.im.h5.handler;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger;
import belvivo.sdk.osp.OspUploader;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.belvivo.im.ImAppInfo;
import com.belvivo.im.h5.entity.NativeRecordParams;
import com.belvivo.im.h5.entity.NativeRecordResult;
import com.belvivo.im.h5.entity.RecordFileWrapper;
import com.belvivo.im.imui.util.AudioCacheUtil;
import com.belvivo.im.imui.util.AudioRecorder;
import com.belvivo.im.imui.util.ImAudioRecordPermission;
import com.belvivo.im.imui.util.ImTrackUtil;
import com.belvivo.im.imui.util.UiThread;
import com.belvivo.im.websocket.BasicInfoManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 原生录音处理
 */
@JsBridgeHandler
public class NativeRecordingHandler extends JSBHandler<NativeRecordParams> {

    /**
     * Counts one-second timer ticks since the current recording started; resetRecord sets it back
     * to 0.
     */
    private long recordInterval;
    /**
     * Absolute path of the recording that is being made or is waiting to be measured; an empty
     * string means there is none, which makes stopRecord answer 503.
     */
    private String filePath;
    private ActivityStateMonitor.ActivityStateChangeCallback activityStateChangeCallback;
    /**
     * Enforces the recording length limit. It is posted 1000 ms after start and reposted on each
     * tick, incrementing recordInterval until it reaches 62; the next tick resets the recorder and
     * drops the path. Traced from the start, the cutoff comes about 63 seconds in, and after it a
     * stop call gets the 503 response.
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (recordInterval >= 62) {
                Logger.info("", "");
                resetRecord();
                filePath = "";
            } else {
                recordInterval++;
                Logger.info("", "recordInterval: " + recordInterval);
                UiThread.runUIDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("", "onCreate");
    }

    /**
     * Tearing down the handler stops any recording in progress and forgets its file, so the timer
     * and the activity callback do not outlive it.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        Logger.info("", "onDestroy");
        resetRecord();
        filePath = "";
    }

    @Override
    protected void handle(final NativeRecordParams params, final CallBackFunction function) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (params == null) {
            return;
        }

        // Action codes: 1 starts, 0 stops and uploads, 2 cancels, and 3 measures and uploads an
        // earlier file. Any other value does nothing and sends no reply.
        UiThread.runUI(new Runnable() {
            @Override
            public void run() {
                switch (params.getAction()) {
                    case 1:
                        startRecord(activity, function);
                        break;
                    case 0:
                        stopRecord(function);
                        break;
                    case 2:
                        cancelRecord(function);
                        break;
                    case 3:
                        String filePath = params.getFilePath();
                        if (TextUtils.isEmpty(filePath)) {
                            return;
                        }
                        // Only files inside the recording cache directory are accepted; an empty
                        // or rejected path returns without calling the callback.
                        if (!isInRecordCacheDir(filePath)) {
                            return;
                        }
                        // Sets the shared field, not the local variable, so getRecordFileSeconds
                        // picks this path up and clears it afterwards.
                        NativeRecordingHandler.this.filePath = filePath;
                        getRecordFileSeconds(function);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public String getMethodName() {
        return "nativeRecording";
    }

    /**
     * 判断文件是否位于录音缓存目录内
     */
    private static boolean isInRecordCacheDir(String path) {
        try {
            // Both paths are made canonical so that .. segments and symbolic links are resolved
            // before comparing: /c/audio/../x becomes /c/x and is rejected. The separator suffix
            // keeps a sibling directory named audio2 from matching a base named audio, and the
            // base directory itself also fails the test.
            File base = new File(AudioCacheUtil.getCacheDir(), ".").getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // An I/O failure while resolving either path counts as outside the directory.
            return false;
        }
    }

    /**
     * 添加Activity监听
     */
    private void addActivityStateCheck() {
        // Unregistering first keeps repeated starts from adding the same callback twice.
        removeActivityStateCheck();
        if (activityStateChangeCallback == null) {
            activityStateChangeCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToBackground() {
                    // Going to the background ends the recording and discards its path, so a later
                    // stop reports that no file exists.
                    Logger.info("", "changeToForeground");
                    resetRecord();
                    filePath = "";
                }

                @Override
                public void changeToForeground() {
                    Logger.info("", "changeToForeground");
                }
            };
        }
        ActivityStateMonitor.addActivityStateChangeCallback(activityStateChangeCallback);
    }

    /**
     * 移除Activity监听
     */
    private void removeActivityStateCheck() {
        if (activityStateChangeCallback != null) {
            ActivityStateMonitor.removeActivityStateChangeCallback(activityStateChangeCallback);
        }
    }

    /**
     * 重置录音功能
     */
    private void resetRecord() {
        //停止所有录音相关
        AudioRecorder.getInstance().stop();
        // Removing the pending tick stops the count from going on after the recorder is stopped.
        UiThread.removeCallback(timeRunnable);

        recordInterval = 0;
        removeActivityStateCheck();
    }

    /**
     * 开始录音
     *
     * @param activity 上下文
     * @param function 结果回调
     */
    private void startRecord(Activity activity, final CallBackFunction function) {
        // Without the audio permission the page gets code 502 and nothing is recorded.
        boolean isHasPer = ImAudioRecordPermission.checkAndRequestAudioPermission(activity);
        if (!isHasPer) {
            function.onCallBack(new JSBResponseEntity<String>(502, "").toJsonString());
            return;
        }

        // A recording that is already running is stopped and its timer cleared before the new one
        // begins; its path is overwritten on the next line.
        if (AudioRecorder.getInstance().isRecording()) {
            resetRecord();
        }

        // The file is named by the current millisecond count inside the recording cache directory,
        // the same directory isInRecordCacheDir checks for action 3.
        filePath = new File(AudioCacheUtil.getCacheDir(), System.currentTimeMillis() + "").getAbsolutePath();
        try {
            AudioRecorder.getInstance().start(filePath);
            // The listener and the timer are attached only after the recorder starts; if start
            // throws, the page gets 504 and neither is registered.
            addActivityStateCheck();
            Logger.info("", "startRecord");
            UiThread.runUIDelayed(timeRunnable, 1000);

            function.onCallBack(new JSBResponseEntity<String>(200, "").toJsonString());
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new JSBResponseEntity<String>(504, "开始录音失败").toJsonString());
        }
    }

    /**
     * 停止录音
     *
     * @param function 结果回调
     */
    private void stopRecord(final CallBackFunction function) {
        Logger.info("", "stopRecord");
        // The recorder is stopped before the file is measured, and filePath is kept so that
        // getRecordFileSeconds can use it.
        resetRecord();
        if (TextUtils.isEmpty(filePath)) {
            function.onCallBack(new JSBResponseEntity<String>(
                    503, "录音文件本地不存在").toJsonString());
            return;
        }

        getRecordFileSeconds(function);
    }

    /**
     * 取消录音
     *
     * @param function 结果回调
     */
    private void cancelRecord(CallBackFunction function) {
        Logger.info("", "cancelRecord");
        resetRecord();
        // Unlike stop, cancel discards the path, so the recorded file is neither measured nor
        // uploaded.
        filePath = "";
        function.onCallBack(new JSBResponseEntity<String>(
                200, "取消录音成功").toJsonString());
    }

    /**
     * 获取录音文件时长
     *
     * @param function 结果回调
     */
    private void getRecordFileSeconds(final CallBackFunction function) {
        // Snapshot of the path, because filePath may change while the background work runs. The
        // subscribers clear the field only if it still holds this path, so a recording started in
        // the meantime keeps its own.
        final String path = filePath;
        // Metadata is read on the io scheduler, and results are delivered on the Android main
        // thread, where filePath is also changed.
        Observable.create(new Observable.OnSubscribe<RecordFileWrapper>() {
            @Override
            public void call(Subscriber<? super RecordFileWrapper> subscriber) {
                File file = new File(path);
                if (!file.exists()) {
                    subscriber.onError(new Throwable("录音文件本地不存在"));
                    return;
                }
                MediaMetadataRetriever mmr = null;
                try {
                    mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(path);
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //时长(毫秒)
                    if (duration != null && !TextUtils.isEmpty(duration)) {
                        // The duration is in milliseconds, and integer division truncates it: 5900
                        // ms becomes 5 seconds. A non-numeric value makes parseLong throw, and the
                        // catch turns that into the same duration error.
                        long dur = Long.parseLong(duration);
                        dur = dur / 1000;
                        RecordFileWrapper wrapper = new RecordFileWrapper();
                        wrapper.setFile(file);
                        wrapper.setSeconds((int) dur);
                        subscriber.onNext(wrapper);
                    } else {
                        subscriber.onError(new Throwable("获取录音文件时长失败"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable("获取录音文件时长失败"));
                } finally {
                    if (mmr != null) {
                        try {
                            mmr.release();
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RecordFileWrapper>() {
            @Override
            public void call(RecordFileWrapper wrapper) {
                if (TextUtils.equals(filePath, path)) {
                    filePath = "";
                }
                uploadRecordFile(wrapper, function);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (TextUtils.equals(filePath, path)) {
                    filePath = "";
                }
                // Missing files and duration failures both reach the page as code 503 with the
                // error message.
                function.onCallBack(new JSBResponseEntity<String>(
                        503, throwable.getMessage()).toJsonString());
            }
        });
    }

    /**
     * 上传录音文件
     *
     * @param wrapper  录音文件实体
     * @param function 结果回调
     */
    private void uploadRecordFile(final RecordFileWrapper wrapper, final CallBackFunction function) {
        final File file = wrapper.getFile();
        final int seconds = wrapper.getSeconds();

        // The uploader is initialised before every upload with the current debug flag and the
        // login token.
        OspUploader.init(
                ImAppInfo.isDebugMode(),
                BasicInfoManager.getInstance().getToken(),
                "");
        OspUploader.upload(
                "", file, new UploadCallback() {
                    @Override
                    public void onSuccess(List<UploadResultDTO> list) {
                        // Only the first upload result is used; its file id and URL go back with
                        // the local path and seconds in the default success response.
                        if (list != null && list.size() > 0) {
                            UploadResultDTO result = list.get(0);

                            NativeRecordResult recordResult = new NativeRecordResult();
                            recordResult.setFileId(result.getFileId());
                            recordResult.setUrl(result.getUrl());
                            recordResult.setFilePath(file.getAbsolutePath());
                            recordResult.setSecond(seconds);
                            function.onCallBack(new JSBResponseEntity<>(recordResult).toJsonString());
                        } else {
                            // An empty result list still returns the local path and seconds with
                            // code 501, so the page can refer to the file.
                            NativeRecordResult recordResult = new NativeRecordResult();
                            recordResult.setFilePath(file.getAbsolutePath());
                            recordResult.setSecond(seconds);
                            function.onCallBack(new JSBResponseEntity<>(
                                    501, "上传失败，返回录音文件为空", recordResult).toJsonString());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure also returns code 501 with the local file details and the
                        // uploader's message, then records an upload-failure tracking event.
                        NativeRecordResult recordResult = new NativeRecordResult();
                        recordResult.setFilePath(file.getAbsolutePath());
                        recordResult.setSecond(seconds);
                        function.onCallBack(new JSBResponseEntity<>(
                                501, String.valueOf(msg), recordResult).toJsonString());
                        // track
                        ImTrackUtil.trackUploadFailed("upload voice file failed, msg: " + msg);
                    }
                }
        );
    }
}
