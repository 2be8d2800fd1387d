package belvivo.sdk.diagnose;

import android.app.Activity;
import android.app.AlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.NetUtils;

/**
 * The network check of the settings page: it asks the app's server once and shows the user what it
 * found (network type, whether the server answers and how fast), with the ids support asks for.
 */
public class DiagnoseHelper {

    public static void startDiagnose(final Activity activity, final String userId, final String deviceId, final int type) {
        new Thread(() -> {
            String network = NetUtils.isConnected(activity) ? NetUtils.getNetworkTypeName(activity) : "未连接";
            String server;
            long start = System.currentTimeMillis();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(UrlConfig.getUrl()).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                int code = c.getResponseCode();
                c.disconnect();
                server = "可连接（" + code + "，" + (System.currentTimeMillis() - start) + "ms）";
            } catch (Exception e) {
                server = "无法连接";
            }
            final String text = "网络：" + network + "\n服务器：" + server + "\n用户：" + userId + "\n设备：" + deviceId;
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setTitle("网络诊断").setMessage(text)
                            .setPositiveButton("确定", null).show();
                }
            });
        }, "ux-diagnose").start();
    }
}
