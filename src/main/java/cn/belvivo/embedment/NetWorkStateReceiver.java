/*
 * A deprecated broadcast receiver. On each broadcast it stores the context, classifies the
 * connection into the public string NetType as wifi, 2g or disconnect, and passes any result other
 * than disconnect to the registered NetListener. setLister must be called before broadcasts arrive
 * for any notification to reach a listener. getNet is a separate lookup through NetUtils that
 * relies on the context saved by the latest onReceive. The static isNetworkAvailable helper needs
 * no instance state.
 */
package cn.belvivo.embedment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import belvivo.sdk.basis.tool.utils.NetUtils;

import cn.belvivo.embedment.listener.NetListener;

@Deprecated
public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Holds the latest classification. It is null until the first onReceive, after which it is
     * always one of the three strings.
     */
    public String NetType;

    private NetListener netListener;

    private Context context;

    public NetWorkStateReceiver() {
    }

    /**
     * Returns true on the first entry whose state is CONNECTED. A null manager, or a null or empty
     * info array, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        // 获取网络连接信息
        NetworkInfo[] info = manager.getAllNetworkInfo();

        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                // 判断当前网络是否已经连接
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * In the pre-21 branch, mobNetInfo actually holds the WIFI info and activeNetInfo the MOBILE
     * info. Wifi wins whenever it is connected, whether or not mobile is. Only mobile connected
     * gives 2g, and neither connected gives disconnect.
     */
    private void setNet(Context context) {
        if (Build.VERSION.SDK_INT < 21) {

            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo activeNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo.isConnected() && activeNetInfo.isConnected()) {
                NetType = "wifi";
            } else if (mobNetInfo.isConnected() && !activeNetInfo.isConnected()) {
                NetType = "wifi";
            } else if (!mobNetInfo.isConnected() && activeNetInfo.isConnected()) {
                NetType = "2g";
            } else {
                NetType = "disconnect";
            }
        } else {
            // Starts at disconnect, and each MOBILE or WIFI network overwrites the value. The last
            // matching network in getAllNetworks order therefore decides: networks ordered wifi
            // then mobile give 2g. Only the type is read here, not the connected state.
            NetType = "disconnect";
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectMgr.getAllNetworks();
            for (Network mNetwork : networks) {
                NetworkInfo networkInfo = connectMgr.getNetworkInfo(mNetwork);
                if (networkInfo != null) {
                    int mNetworkType = networkInfo.getType();
                    switch (mNetworkType) {
                        case ConnectivityManager.TYPE_MOBILE:
                            NetType = "2g";
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            NetType = "wifi";
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns disconnect when no context has been stored yet (before the first onReceive), when
     * NetUtils reports no connection, or when any exception is thrown. Otherwise it returns
     * NetUtils' type name, which is not limited to NetType's three values.
     */
    public String getNet() {
        String netType = "disconnect";
        try {
            if (context == null) {
                return "disconnect";
            }

            if (!NetUtils.isConnected(context)) {
                return "disconnect";
            }
            netType = NetUtils.getNetworkTypeName(context);

        } catch (Exception e) {
            netType = "disconnect";
        }

        return netType;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved before classifying, so getNet works after the first broadcast even if
        // classification fails.
        this.context = context;
        // Any exception during classification falls back to disconnect, so NetType is never left
        // null once a broadcast has been handled.
        try {
            setNet(context);
        } catch (Exception e) {
            NetType = "disconnect";
        }

        // Only a usable type is reported. Moving to disconnect never notifies the listener, and
        // the same type is reported again on every broadcast.
        if (netListener != null && !NetType.equals("disconnect")) {
            netListener.netChange(NetType);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications.
     */
    public void setLister(NetListener listener) {
        netListener = listener;
    }
}
