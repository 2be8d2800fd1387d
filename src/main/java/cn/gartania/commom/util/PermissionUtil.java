/*
 * Checks and requests runtime permissions through whichever activity is on top of
 * ActivityRegistry. hasPermission asks that activity on API 23 and above. requestPermission hands
 * the request to PermissionRequest and forwards the success and finish events to a
 * PermissionCallback. checkLocationPermission combines the two for fine location: it starts a
 * request when the permission is missing and returns before any answer arrives.
 */
package cn.gartania.commom.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.SimpleCallback;
import cn.gartania.commom.base.ActivityRegistry;

/**
 * 权限管理工具类
 * 
 * 功能：
 * 1. 权限检查
 * 2. 权限申请
 * 3. 权限回调处理
 */
public class PermissionUtil {

    /**
     * 权限回调
     */
    public abstract static class PermissionCallback {
        /**
         * Both hooks are empty by default, so a subclass overrides only the events it needs.
         */
        public void onSuccess() {

        }

        public void onFinish() {

        }
    }

    /**
     * 检查定位权限
     * 
     * 功能：检查并申请定位权限
     * 
     * @return 已有权限或无前台 Activity 时为 true
     */
    public static boolean checkLocationPermission() {
        boolean hasPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission) {
            return true;
        }
        // A missing top activity also gives true, even though no request can be shown.
        Activity topActivity = ActivityRegistry.getTopActivity();
        if (topActivity == null) {
            return true;
        }
        // The request runs asynchronously. This callback's onSuccess only calls the empty base
        // method, so the caller learns nothing of the result.
        requestPermission(topActivity, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }
        });
        // false means a request was started, not that the permission was denied.
        return false;
    }

    /**
     * 检查是否有指定权限
     * 
     * 功能：检查应用是否有指定权限（Android 6.0+）
     * 
     * @param permission 权限名称
     * @return 是否有权限
     */
    public static boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no top activity the method reports granted without checking. Below API 23 it
            // also returns true.
            if (ActivityRegistry.getTopActivity() == null) {
                return true;
            }
            int checkSelfPermission = ActivityRegistry.getTopActivity().checkSelfPermission(permission);
            return checkSelfPermission == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * 请求权限
     * 
     * 功能：动态申请权限
     * 
     * @param context 上下文
     * @param permission 权限名称
     * @param callback 权限回调
     */
    public static void requestPermission(Activity context, String permission, final PermissionCallback callback) {
        // onFail is not forwarded. The callback receives onSuccess on a grant and onFinish when
        // the request ends, and a null callback throws on either call.
        PermissionRequest.with(context).permissions(permission).showTip(true).request(new SimpleCallback() {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onFinish();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }
}
