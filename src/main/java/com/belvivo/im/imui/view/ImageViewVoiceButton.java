/*
 * A press-and-hold voice recording button that drives the shared AudioRecorder and reports every
 * stage to a RecordListener. On a press it asks the listener for permission on a single worker
 * thread. Back on the UI thread it starts recording only if that answer belongs to the latest
 * press and the finger is still down. A one-second ticker counts seconds and reports them, and
 * sends the recording itself once the cap is reached. Move events switch between a cancel-pending
 * state and a normal state by vertical distance. The release decides between too short, cancelled
 * or complete. The press flags, status, path and isCancel are shared by the touch handler, the
 * ticker and the stop methods.
 */
package com.belvivo.im.imui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.view.MotionEventCompat;

import belvivo.sdk.log.ErrorLogger;

import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.util.AudioCacheUtil;
import com.belvivo.im.imui.util.AudioRecorder;
import com.belvivo.im.imui.util.UiThread;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("AppCompatCustomView")
public class ImageViewVoiceButton extends ImageView {

    private static final String TAG = "IViewVoiceButton";

    /**
     * Codes handed to the listener as results. The status field also holds CODE_START_RECORD,
     * CODE_START_UP_CANCEL and CODE_START_LEAVE_RELEASE to remember the current touch state.
     */
    public static final int CODE_RECODE_END = 32;
    public static final int CODE_BAD_TIME = 17;
    public static final int CODE_EXCEPTION = 18;
    public static final int CODE_RECORD_FAILED = 19;
    public static final int CODE_RECORD_FILE_EXCEPTION = 20;
    public static final int CODE_RECORD_SUCCESS = 21;
    public static final int CODE_OVER_TIME = 22;
    public static final int CODE_START_UP_CANCEL = 23;
    public static final int CODE_START_LEAVE_RELEASE = 24;
    public static final int CODE_START_RECORD = 25;

    /**
     * 最短录音时间
     */
    private final static long MIN_LAST_DURATION = 1;
    /**
     * 最长录音时间
     */
    private final static long MAX_LAST_DURATION = 60;

    /**
     * Compared against the absolute value of event.getY(), which is measured from this view's top
     * edge. For example, y = -250 (250 px above the button) is in the cancel zone, while y = -150
     * is not.
     */
    private final static float CANCEL_DISTANCE = 200f;

    /**
     * 震动管理器
     */
    private Vibrator vibrator;
    /**
     * 录音按下时间
     */
    private long pressDown;
    /**
     * 录音按钮松开时间
     */
    private long pressUp;
    /**
     * 启动录音
     */
    private boolean isDown;

    /**
     * True once the permission answer for the latest press has reached the UI thread; until then
     * onTouchEvent consumes events without acting on them.
     */
    private boolean permissIsBack;

    /**
     * 是否完成了录制
     */
    private boolean isRecordComplete = false;

    /**
     * 录音权限就绪
     */
    private boolean permissionReady = false;

    /**
     * 当前的是否在取消中
     */
    private boolean isCancel;

    private RecordListener listener;

    /**
     * Lets the move handler fire onRecordTransformCancel or onRecordNormal only when the state
     * changes, not on every move event.
     */
    private int status;
    /**
     * 录音文件保存路径
     */
    private String path;

    /**
     * Whole seconds counted by mTimeRunnable since startRecording reset it to 0.
     */
    private long recordInterval;

    /**
     * Pointer id recorded on down events and reset to -1 on up or cancel.
     */
    private int mActivePointerId = -1;

    /**
     * Bit set; while FLAG_CLICK_NOT_EFFECT is set, every touch event is consumed and ignored.
     */
    private int mFlags = 0;

    private static final int FLAG_CLICK_NOT_EFFECT = 0x1;


    public ImageViewVoiceButton(Context context) {
        super(context);
        init();
    }

    public ImageViewVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImageViewVoiceButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Whole seconds between the recorded press and release times, never negative.
     */
    private long getPressInterval() {
        return getPressInterval(pressUp, pressDown);
    }

    private void init() {
        vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);

    }

    /**
     * 传入毫秒数，控制手机震动时长
     *
     * @param milliseconds 震动时长（毫秒）
     */
    private void makeVibration(int milliseconds) {
        vibrator.vibrate(milliseconds);
    }

    /**
     * One worker thread, so permission queries from successive presses run one after another in
     * order. It is shut down on detach and replaced on reattach.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Sequence number of the latest permission request; older answers are ignored.
     */
    private int permissionRequest;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down ExecutorService rejects new tasks, so after a detach and reattach a fresh
        // executor is needed before the next press can queue its permission query.
        if (singleThreadExecutor.isShutdown()) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        singleThreadExecutor.shutdown();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Set through setClickEffect(false).
        if ((mFlags & FLAG_CLICK_NOT_EFFECT) != 0) {
            ImLogger.print(TAG,"点击 录音按钮 不应该有反应");
            return true;
        }

        final int action = MotionEventCompat.getActionMasked(event);
        // After any cancel, every event except a new DOWN is refused with false, until the next
        // DOWN resets isCancel.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (isCancel) {
                return false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press while the recorder is already busy only notifies the listener and starts
            // nothing.
            if (AudioRecorder.getInstance().isRecording()) {
                if (listener != null) {
                    listener.havingRecordingEvent();
                }
                return true;
            }
            isCancel = false;
            permissIsBack = false;
            isDown = true;
            // Each press gets a new sequence number. An answer that arrives after a newer press
            // began is dropped; for example, the answer for press 3 arriving once press 4 is down
            // changes nothing.
            final int request = ++permissionRequest;
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker thread, so the listener is asked off the UI thread; the
                    // returned value becomes permissionReady.
                    permissionReady = listener.havePermissionsDeny();
                    UiThread.runUI(new Runnable() {
                        @Override
                        public void run() {
                            if (request != permissionRequest) {
                                return;
                            }
                            permissIsBack = true;
                            // Requiring isDown means a finger lifted before the answer arrived
                            // records nothing.
                            if (permissionReady && isDown) {
                                startRecording();
                            }
                        }
                    });
                }
            });


        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Cleared so that a permission answer still in flight will not start recording.
            isDown = false;
        }


        // While the answer is pending, even the release is consumed here, so none of the switch
        // branches below run.
        if (!permissIsBack) {
            return true;
        }

        if (!permissionReady) {
            return false;
        }

        // isRecordComplete is true while the release branch is calling the listener, so events
        // reaching here during that time do nothing.
        if (isRecordComplete || status == CODE_RECODE_END) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The first pointer becomes the tracked pointer.
                mActivePointerId = event.getPointerId(0);
                ErrorLogger.print(TAG, "[ACTION_DOWN]" + path);
                break;
            }

            // A later finger becomes the tracked pointer instead.
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                mActivePointerId = event.getPointerId(index);

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                // The selected state marks the button as held while the finger moves.
                if (!isSelected()) {
                    setSelected(true);
                }


                ErrorLogger.print(TAG, "[ACTION_MOVE]" + path);

                // Once 60 seconds have been counted, the next move ends and sends the recording
                // through stopRecord instead of waiting for the release.
                if (recordInterval >= MAX_LAST_DURATION) {
                    // 最大时长时，放开后应该发送
                    if (listener != null) {
                        setSelected(false);
                        stopRecord();
                        return true;
                    }
                } else {
                    if (listener != null) {
                        // Entering the cancel zone reports onRecordTransformCancel once, and
                        // coming back reports onRecordNormal once; status prevents repeats while
                        // the finger stays on one side.
                        if (Math.abs(event.getY()) > CANCEL_DISTANCE) {
                            if (status != CODE_START_LEAVE_RELEASE) {
                                listener.onRecordTransformCancel();
                                status = CODE_START_LEAVE_RELEASE;
                            }
                        } else {  // 按压在有效区域内 触摸冲出外围触摸区域，立即回到有效触摸区域
                            if (status != CODE_START_UP_CANCEL) {
                                listener.onRecordNormal();
                                status = CODE_START_UP_CANCEL;
                            }
                        }
                    }
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                mActivePointerId = -1;

                setSelected(false);

                // Stops the ticker before the outcome is decided, so no further onRecording call
                // follows the release.
                stopCount();

                pressUp = System.currentTimeMillis();

                // 结束录音
                status = CODE_START_RECORD;
                if (listener != null) {


                    // Seconds are truncated: for example, a press at 10000 ms and a release at
                    // 10900 ms give 0, which reports CODE_BAD_TIME, while a release at 12500 ms
                    // gives 2.
                    long recodeTime = getPressInterval();
                    isRecordComplete = true;
                    if (recodeTime < MIN_LAST_DURATION) {
                        //录音时长过短
                        AudioRecorder.getInstance().stop();
                        listener.onBadRecording(CODE_BAD_TIME);
                    } else if (Math.abs(event.getY()) > CANCEL_DISTANCE) {
                        //手指滑动的距离太远 取消录音
                        AudioRecorder.getInstance().stop();
                        listener.onRecordCancel();
                    } else {
                        // For example, a hold of 61.4 s gives 61, which is reported as 60.
                        if (recodeTime > MAX_LAST_DURATION) {
                            recodeTime = MAX_LAST_DURATION;
                        }
                        AudioRecorder.getInstance().stop();
                        //认为是录音成功
                        ErrorLogger.print(TAG, "[UP事件-结束录音] 文件路径:" + path);
                        // Success is reported only when the recorder actually produced a file at
                        // path; otherwise the listener gets CODE_RECORD_FAILED.
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            listener.onRecordComplete(recodeTime, path, CODE_RECORD_SUCCESS);
                        } else {
                            listener.onBadRecording(CODE_RECORD_FAILED);
                        }
                    }
                }
                // Reset after the callbacks, so the next press is processed again.
                isRecordComplete = false;
                break;
            }

            // A system cancel stops the ticker and the recorder. It also sets isCancel through
            // cancelRecord, so the rest of the gesture is refused.
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = -1;
                setSelected(false);
                stopCount();
                cancelRecord();
                if (listener != null) {
                    listener.onRecordCancel();
                }

                break;
            }
        }

        return true;
    }


    /**
     * false sets FLAG_CLICK_NOT_EFFECT and true clears it; the other bits of mFlags are kept.
     */
    public void setClickEffect(boolean clickable) {
        if (clickable) {
            mFlags = mFlags & ~FLAG_CLICK_NOT_EFFECT;
        } else {
            mFlags = mFlags | FLAG_CLICK_NOT_EFFECT;
        }
    }

    /**
     * This value is overwritten by the worker thread's answer on the next press.
     */
    public void setPermissionReady(boolean ready) {
        permissionReady = ready;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the counter and state, vibrates for 20 ms and records to a new file named <current
     * millis>.aac in the audio cache directory. If the recorder fails to start, the listener gets
     * CODE_RECORD_FAILED and no ticker is scheduled. Otherwise it reports second 0, and the first
     * tick follows one second later.
     */
    public void startRecording() {
        recordInterval = 0;
        status = CODE_START_RECORD;
        makeVibration(20);
        isRecordComplete = false;
        pressDown = System.currentTimeMillis();
        //以当前时间生成文件路径
        path = new File(AudioCacheUtil.getCacheDir(), System.currentTimeMillis() + ".aac").getAbsolutePath();
        try {
            AudioRecorder.getInstance().start(path);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onBadRecording(CODE_RECORD_FAILED);
            return;
        }

        if (listener != null) {
            listener.onStartRecording();
            listener.onRecording(recordInterval);
            UiThread.runUIDelayed(mTimeRunnable, 1000);
        }
    }

    /**
     * 检测时间计数器
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick below the cap adds one second and schedules the next one. Starting from 0,
            // sixty ticks reach 60, and the tick after that calls stopRecord instead.
            if (recordInterval >= MAX_LAST_DURATION) {
                stopRecord();
            } else {
                recordInterval++;

                UiThread.runUIDelayed(this, 1000);

                listener.onRecording(recordInterval);
            }
        }
    };


    /**
     * 停止录音
     */
    private void stopRecord() {
        // Without a listener there is nobody to send to, so the recorder is only stopped.
        if (listener == null) {
            cancelRecord();
            return;
        }
        isRecordComplete = false;
        // The recording is sent when status is CODE_START_UP_CANCEL or CODE_START_LEAVE_RELEASE (a
        // move happened), or when status is CODE_START_RECORD and 60 seconds were counted. For
        // example, a still finger keeps CODE_START_RECORD, so only the second clause applies;
        // below 60 seconds the recorder is just stopped.
        if (status != CODE_RECODE_END && status != CODE_START_RECORD || status == CODE_START_RECORD && recordInterval >= MAX_LAST_DURATION) {

            status = CODE_START_RECORD;
            UiThread.clearCallBack();
            AudioRecorder.getInstance().stop();
            ImLogger.print(TAG, "[语音超出时长，将自动发送] 文件路径:" + path);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                // The duration is always reported as the cap, tagged CODE_OVER_TIME.
                listener.onRecordComplete(MAX_LAST_DURATION, path, CODE_OVER_TIME);
            } else {
                listener.onBadRecording(CODE_RECORD_FAILED);
            }
        }
        // Setting isCancel here makes the later release of the same gesture return early, so an
        // auto-sent recording is not reported a second time.
        cancelRecord();
    }

    public void stopCount() {
        UiThread.removeCallback(mTimeRunnable);
    }


    /**
     * 取消
     */
    public void cancelRecord() {
        // Until the next DOWN, onTouchEvent refuses every other event.
        isCancel = true;
        AudioRecorder.getInstance().stop();
    }


    public interface RecordListener {
        void onStartRecording();

        /**
         * 取消录音事件
         */
        void onRecordCancel();

        /**
         * * 录音正常（取消之后，移动到有效触摸区域）
         */
        void onRecordNormal();

        /**
         * 录音 过渡到 所有手指都抬起手指的时候的状态（手指移动到触摸区域外时就是 过渡到取消录音状态）
         */
        void onRecordTransformCancel();


        /**
         * Receives the seconds counted so far, starting with 0 when recording begins.
         */
        void onRecording(long recordInterval);

        /**
         * 录音无效事件（时间过短或录音失败）
         */
        void onBadRecording(int errorCode);

        /**
         * 完成录音事件
         *
         * @param duration 录音时间，单位为秒
         */
        void onRecordComplete(long duration, String file, int autoSend);

        /**
         * Called on the worker thread; a true result lets the pending press start recording.
         */
        boolean havePermissionsDeny();

        /**
         * 录音中点击了语音按钮
         */
        void havingRecordingEvent();

    }


    /**
     * 两个long数相差的秒数，舍去尾数
     *
     */
    private long getPressInterval(long pressUp2, long pressDown2) {
        // For example, 2999 ms gives 2; a release time earlier than the press time gives 0.
        long pressInterval = (pressUp2 - pressDown2) / 1000;
        return pressInterval < 0 ? 0 : pressInterval;
    }

}
