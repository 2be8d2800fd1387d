package belvivo.sdk.basis.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

import java.util.UUID;

/** Screen size, ids and channel of this device. */
public class DeviceUtil {

    private static final String PREFS = "ux_device_info";

    public static void init(Context context) {
        CommonUtil.init(context);
    }

    public static int getWidth() {
        return CommonUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return CommonUtil.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(CommonUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A stable id of this install: made once from the Android id (or at random) and kept. */
    public static String getDeviceId() {
        return stored("device_id", getAndroidId());
    }

    /** A random id made once on this install and kept. */
    public static String getRandomId() {
        return stored("random_id", null);
    }

    /** Apps get no IMEI on current Android; the stable device id stands for it. */
    public static String getIMEI() {
        return getDeviceId();
    }

    public static String getChannelName() {
        return WalleChannelReader.getChannel(CommonUtil.getContext(), "官网");
    }

    public static String getNetworkType() {
        Context context = CommonUtil.getContext();
        return NetUtils.isConnected(context) ? NetUtils.getNetworkTypeName(context) : "disconnect";
    }

    private static synchronized String stored(String key, String seed) {
        SharedPreferences sp = CommonUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (TextUtils.isEmpty(id)) {
            id = TextUtils.isEmpty(seed) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes((seed + CommonUtil.getContext().getPackageName()).getBytes()).toString();
            id = id.replace("-", "");
            sp.edit().putString(key, id).apply();
        }
        return id;
    }
}
