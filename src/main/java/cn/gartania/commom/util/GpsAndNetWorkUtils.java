/*
 * Answers whether any network is connected and fans out connectivity broadcasts to registered
 * listeners. The two check methods scan every NetworkInfo the ConnectivityManager reports and
 * return true on the first one in the CONNECTED state. Listener calls go through one lazily
 * created NetworkChangedReceiver singleton. It registers itself with the application context when
 * the first listener arrives and unregisters when the last one leaves, so register and unregister
 * calls must be paired for the receiver to be released.
 */
package cn.gartania.commom.util;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresPermission;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("ScanWifiDetector")
public class GpsAndNetWorkUtils {

    /**
     * 判断网络是否可用
     *
     * @param context Context对象
     */
    public static boolean isNetworkConnected(Activity context) {
        // Only the activity's application context is used, so the result matches
        // isContextNetworkConnected for the same app.
        Context mContext = context.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo[] infoAll = manager.getAllNetworkInfo();
        // A null or empty array, or one with no CONNECTED entry, gives false. A network that is
        // only connecting does not count.
        if (infoAll != null && infoAll.length > 0) {
            for (NetworkInfo ni : infoAll) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断网络是否可用
     *
     * @param context Context对象
     */
    public static boolean isContextNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo[] infoAll = manager.getAllNetworkInfo();
        if (infoAll != null && infoAll.length > 0) {
            for (NetworkInfo ni : infoAll) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static void registerNetworkStatusChangedListener(NetworkStatusListener listener) {
        NetworkChangedReceiver.getInstance().registerListener(listener);
    }

    public static void unregisterNetworkStatusChangedListener(NetworkStatusListener listener) {
        NetworkChangedReceiver.getInstance().unregisterListener(listener);
    }

    public interface NetworkStatusListener {

        void onNetworkChanged();
    }

    /**
     * Listeners live in a HashSet, so adding the same listener twice keeps one entry, and that
     * listener is notified once per broadcast.
     */
    public static final class NetworkChangedReceiver extends BroadcastReceiver {

        private Set<NetworkStatusListener> listeners = new HashSet<>();

        private static NetworkChangedReceiver getInstance() {
            return Holder.instance;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(
                    intent.getAction())) {
                // Notifications are posted to the main looper 100 ms after each connectivity
                // broadcast, so listeners run on the main thread slightly after the change is
                // delivered.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listeners == null) {
                            return;
                        }
                        // Iterating over a copy lets a listener unregister itself, or another
                        // listener, inside onNetworkChanged without disturbing the loop.
                        for (NetworkStatusListener listener : new HashSet<>(listeners)) {
                            listener.onNetworkChanged();
                        }
                    }
                }, 100);
            }
        }

        @RequiresPermission(ACCESS_NETWORK_STATE)
        void registerListener(NetworkStatusListener listener) {
            if (listener == null) {
                return;
            }
            int preSize = listeners.size();
            listeners.add(listener);
            // The system receiver is registered only on the step from zero listeners to one. A
            // duplicate add starts from preSize 1, so nothing is registered again.
            if (preSize == 0 && listeners.size() == 1) {
                IntentFilter intentFilter = new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION);
                CommonUtil.getContext().registerReceiver(
                        NetworkChangedReceiver.getInstance(), intentFilter);
            }
        }

        void unregisterListener(NetworkStatusListener listener) {
            if (listener == null) {
                return;
            }
            int preSize = listeners.size();
            listeners.remove(listener);
            // Unregistering happens only on the step from one listener to none. Removing a
            // listener that is not in the set leaves the size at one and keeps the receiver
            // registered.
            if (preSize == 1 && listeners.size() == 0) {
                CommonUtil.getContext().unregisterReceiver(NetworkChangedReceiver.getInstance());
            }
        }

        /**
         * The holder class defers creating the single receiver until getInstance first touches it,
         * and class initialisation creates it exactly once.
         */
        private static class Holder {

            private static final NetworkChangedReceiver
                    instance = new NetworkChangedReceiver();
        }
    }
}
