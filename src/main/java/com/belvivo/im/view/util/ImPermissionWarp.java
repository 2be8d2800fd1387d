/*
 * Checks and requests the storage and microphone runtime permissions for voice messages, and
 * probes whether the microphone can actually record. checkImPermission folds the two grant results
 * into one status code, and requirePermission maps that code back to the permissions to request
 * under IM_PERMISSION_REQUEST_CODE. wrapPermissionDeny adds a real-recording probe
 * (checkRecordPermission) and an occupancy probe (validateMicAvailability) on top of the grant
 * check. Depending on the result it shows a permission dialog or posts an
 * ImHavingOtherRecordingEvent. The static canShowDialog flag is shared: checkRecordPermission
 * clears it on a slow recorder start, and the next wrapPermissionDeny consumes it and skips the
 * dialog once.
 */
package com.belvivo.im.view.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;

import com.belvivo.im.debug.IMLogUtil;
import com.belvivo.im.event.ImHavingOtherRecordingEvent;
import com.belvivo.im.imui.dialog.ImToast;

import org.greenrobot.eventbus.EventBus;

public class ImPermissionWarp {

    //用于判断是否需要弹框面板 true代表需要弹框面板, false代表不需要弹框面板
    private static  boolean canShowDialog = true;

    //定义fragment和activity所用的code
    public static final int IM_PERMISSION_REQUEST_CODE = 12;

    //定义TAG
    private static final String TAG = "ImPermissionWarp";

    /**
     * Status codes returned by checkImPermission and accepted by requirePermission; NO_STORAGE and
     * NO_AUDIO name the permission that is missing.
     */
    public final static int HAS_PERMISSION = 17;
    public final static int NO_STORAGE = 18;
    public final static int NO_AUDIO = 19;
    public final static int NONE = 20;

    public final static String PERMISSION_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"; // 存储权限
    public final static String PERMISSION_AUDIO = "android.permission.RECORD_AUDIO"; // 录音权限

    /**
     * Brands that isSpecialList compares against, ignoring case.
     */
    private static String[] SPECIAL_LIST = {"OPPO", "vivo"};//需要特殊对待权限的手机列表

    /**
     * Throws so that even reflective instantiation fails; the class is used only through static
     * members.
     */
    private ImPermissionWarp() {
        throw new RuntimeException("ImPermissionWarp has no instance");
    }

    /**
     * 检查存储和麦克风权限
     *
     * @return HAS_PERMISSION, NO_STORAGE, NO_AUDIO 或 NONE
     */
    public static int checkImPermission(Context context) {
        // Below API 23 permissions are granted at install time, so both count as held without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.log(TAG, "已拥有权限");
            return HAS_PERMISSION;
        }
        // Bit mask: 1 is added when storage is granted and 2 when audio is granted. For example,
        // storage granted and audio denied gives 1, which maps to NO_AUDIO.
        int i = 0;
        if (ContextCompat.checkSelfPermission(context, PERMISSION_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            i += 1;
        }
        if (ContextCompat.checkSelfPermission(context, PERMISSION_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            i += 2;
        }
        switch (i) {
            case 0:
                Logger.log(TAG, "没有权限");
                return NONE;
            case 1:
                Logger.log(TAG, "没有麦克风权限");
                return NO_AUDIO;
            case 2:
                Logger.log(TAG, "没有存储权限");
                return NO_STORAGE;
            case 3:
                Logger.log(TAG, "已有权限");
                return HAS_PERMISSION;
            default:
                Logger.log(TAG, "已拥有权限");
                return HAS_PERMISSION;
        }
    }


    /**
     * Requests only the permissions that the given checkImPermission status reports as missing; an
     * unrecognized status requests both, and HAS_PERMISSION requests nothing.
     */
    public static void requirePermission(Activity activity, int noStatus) {
        String[] PERMISSIONSS;
        if (noStatus == HAS_PERMISSION) {
            Logger.log(TAG, "已拥有存储，麦克风权限");
            return;
        }
        switch (noStatus) {
            case NONE:
                PERMISSIONSS = new String[]{PERMISSION_STORAGE, PERMISSION_AUDIO};
                break;
            case NO_AUDIO:
                PERMISSIONSS = new String[]{PERMISSION_AUDIO};
                break;
            case NO_STORAGE:
                PERMISSIONSS = new String[]{PERMISSION_STORAGE};
                break;
            default:
                PERMISSIONSS = new String[]{PERMISSION_STORAGE, PERMISSION_AUDIO};
        }
        // Asynchronous: the user's answer arrives later in the activity's permission callback, not
        // as a return value here.
        ActivityCompat.requestPermissions(activity, PERMISSIONSS, IM_PERMISSION_REQUEST_CODE);
    }

    /**
     * @return 返回值true代表可以执行操作，返回值false代表不允许进行后续操作
     */
    public static boolean wrapPermissionDeny(Activity activity) {
        // Stays true only when the grant is present and checkRecordPermission reports a working
        // recording; every failing branch sets it to false.
        boolean isGranted = true;

        //开始验证录音权限是否开启
        if (activity.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            //第二层检查录音是否可用
            if (!checkRecordPermission(activity)) {
                //第三层检查麦克风是否被占用
                if (validateMicAvailability()) {
                    // Reached when recording failed although the microphone is free, so the
                    // failure is treated as a blocked permission and the dialog is shown unless a
                    // slow start in checkRecordPermission just suppressed it.
                    if (canShowDialog) {
                        ImToast.showPermissDialog(activity);
                    }
                    else {
                        //开启一次之后关闭
                        canShowDialog = true;
                    }
                    isGranted = false;
                } else {
                    //麦克风被占用，通知外部处理
                    IMLogUtil.i(TAG, "麦克风 不可用");
                    isGranted = false;
                    // Listeners of this event decide how to react to the microphone being held
                    // elsewhere; this method only reports it.
                    EventBus.getDefault().post(new ImHavingOtherRecordingEvent());
                }
            }
        } else {
            //没有录音权限就向系统请求授权
            isGranted = false;
            // Runtime permission requests exist only from API 23; on older versions the dialog is
            // the only way to guide the user.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},IM_PERMISSION_REQUEST_CODE);
            }else {
                ImToast.showPermissDialog(activity);
            }
        }
        return isGranted;
    }

    /**
     * 判断是否属于需要特殊对待的手机
     *
     * @param mKeyName
     * @return
     */
    private static boolean isSpecialList(String mKeyName) {
        // A null name matches nothing, because equalsIgnoreCase returns false for null.
        boolean isSpecialDevice = false;
        for (int i = 0; i < SPECIAL_LIST.length; i++) {
            if (SPECIAL_LIST[i].equalsIgnoreCase(mKeyName)) {
                isSpecialDevice = true;
                break;
            }
        }
        return isSpecialDevice;
    }

    private static String getDeviceInfo() {
        String name = Build.BRAND;
        Logger.log(TAG, "手机类型：" + name);
        return name;
    }

    /**
     * Opens the system list of installed applications and returns quietly when no activity handles
     * that action. FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
     */
    private static void intentAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return;
            }
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Launches a manufacturer settings screen by explicit component, passing this app's package
     * name as an extra. If the component cannot be started, it falls back to intentAppSetting.
     */
    private static void gotoVivoPermission(Context context) {
        Intent appIntent = new Intent();
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.putExtra("packageName", context.getPackageName());
        appIntent.setComponent(new ComponentName("com.android.settings", "com.vivo.settings.VivoSubSettings"));
        try {
            context.startActivity(appIntent);
        } catch (Exception e) {
            e.printStackTrace();
            intentAppSetting(context);
        }
    }

    /**
     * Same pattern as the method above with a different settings component, including the same
     * fallback to intentAppSetting.
     */
    private static void gotoOppoPermission(Context context) {
        Intent appIntent = new Intent();
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.putExtra("packageName", context.getPackageName());
        appIntent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"));
        try {
            context.startActivity(appIntent);
        } catch (Exception e) {
            e.printStackTrace();


            intentAppSetting(context);
        }
    }

    /**
     * Starts a real 44.1 kHz stereo 16-bit capture and times the start. Returns true only when the
     * recorder reaches RECORDSTATE_RECORDING within 300 ms. A slow start also clears
     * canShowDialog, whether or not recording began. Every exit goes through stop.
     */
    public static boolean checkRecordPermission(Context context) {
        int frequency = 44100;

        // Minimum buffer for these parameters; it is also the exact byte count the older-device
        // read check below expects.
        int buffsize = AudioRecord.getMinBufferSize(frequency, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);

        // 开始录制音頻
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, buffsize);
        long currentTime = System.currentTimeMillis();
        try {
            // A failed start is swallowed here and detected afterwards by the recording-state
            // check.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //4.4及以下的华为手机
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) && (TextUtils.equals(android.os.Build.MANUFACTURER.toUpperCase(), "HUAWEI"))) {
            //如果音頻源没有开启，buffsize则未初始化，就返回false
            byte[] buffer = new byte[buffsize];
            int audioRecordStatus = 0;
            try {
                audioRecordStatus = audioRecord.read(buffer, 0, buffsize);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // On API 19 and below for one manufacturer, only a read that fills the whole buffer
            // counts as working. A short read, a negative error code, or the 0 left after an
            // exception all return false.
            if (buffsize != audioRecordStatus) {
                stop(audioRecord);
                return false;
            }
        }
        //开始录音的耗时超过300ms时视为不可用
        long currentMill = System.currentTimeMillis() - currentTime;
        // Not recording means the start failed; if the attempt was also slower than 300 ms, the
        // next dialog is suppressed as well.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (currentMill > 300) {
                canShowDialog = false;
            }
            stop(audioRecord);
            return false;
        } else {
            //有些机型开启录音后还是会出现问题
            if (currentMill > 300) {
                // Recording began but took over 300 ms, which is still treated as unusable.
                canShowDialog = false;
                stop(audioRecord);
                return false;
            } else {
                stop(audioRecord);
                return true;
            }
        }
    }

    /**
     * Tests whether the microphone is free by opening a mono recorder that must be idle at first
     * and then enter RECORDSTATE_RECORDING after start. Any exception counts as unavailable, and
     * the finally block releases the recorder on every path.
     */
    public static boolean validateMicAvailability() {
        boolean available = true;
        AudioRecord recorder = null;

        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_DEFAULT, 44100);
            // Any state other than STOPPED right after construction counts as unavailable.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED)
                available = false;
            if (available) {
                recorder.startRecording();
                if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                    available = false;
                }
                recorder.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            available = false;
        } finally {
            try {
                if (recorder != null) {
                    recorder.release();
                }
            } catch (Exception ex) {
                ex.toString();
            }
        }
        return available;
    }

    /**
     * Stops and releases only an initialized recorder, since stop on an uninitialized AudioRecord
     * throws IllegalStateException.
     */
    private static void stop(AudioRecord audioRecord) {
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();
            audioRecord.release();
        }
    }
}
