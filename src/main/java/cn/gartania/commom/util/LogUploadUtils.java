/*
 * Starts log uploads through the logging SDK, either on demand for the current user or from a
 * pushed message that selects which logs to send. uploadLog builds a config with app id, device id
 * and user fields and passes it to doUpload, which skips the call while an earlier upload is
 * marked in progress. handleLogRequest parses the message content and hands its config to
 * LogUploader instead of doUpload, so the in-progress flag is not consulted on that path.
 */
package cn.gartania.commom.util;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.log.UploadCallback;
import belvivo.sdk.netty.bean.Msg;

import cn.gartania.commom.base.ActivityRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class LogUploadUtils {

    /**
     * Set by the SDK's onStart callback and cleared on success or failure. It stays false until
     * onStart runs.
     */
    private static boolean uploading = false;

    /**
     * Debug builds upload under the package name with an "_offline" suffix.
     */
    public static String getLogAppId() {
        // For example, package a.b gives a.b_offline in a debug build and a.b otherwise.
        return CommonUtil.getContext().getPackageName() + (ActivityRegistry.isDebug() ? "_offline" : "");
    }

    public static void uploadLog() {
        LogManager.UploadConfig request = new LogManager.UploadConfig();
        request.setAppId(getLogAppId());
        request.setDeviceId(DeviceUtil.getDeviceId());
        // The phone number goes into the user level field.
        request.setUserLevel(UserManager.getPhone());
        request.setUserId(UserManager.getUserId());
        doUpload(request);
    }

    private static void doUpload(LogManager.UploadConfig request) {
        if (uploading) {
            return;
        }
        LogManager.getInstance().upload(CommonUtil.getContext(), request, new UploadCallback() {
            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onFailure(String code, String message) {
                uploading = false;
            }

            @Override
            public void onStart() {
                uploading = true;
            }

            @Override
            public void onSuccess(String o) {
                uploading = false;
                // The success toast appears only in a debug build.
                if (ActivityRegistry.isDebug()) {
                    ToastHelper.showMessage("日志上传成功");
                }
            }
        });
    }

    public static void handleLogRequest(Msg msg) {
        // Content that fastjson parses to null ends the request without an upload.
        JSONObject obj = JSON.parseObject(msg.getContent());
        if (obj == null) {
            return;
        }

        LogManager.UploadConfig request = new LogManager.UploadConfig();
        // Unlike getLogAppId, this path uses the bare package name as the app id in every build.
        request.setAppId(CommonUtil.getContext().getPackageName());
        request.setDeviceId(DeviceUtil.getDeviceId());
        request.setAppVersion(VersionUtils.getVersionCode(CommonUtil.getContext()));

        // 根据时间区间获取日志
        if (obj.containsKey("logTime")) {
            JSONArray list = obj.getJSONArray("logTime");
            String logId = obj.getString("logId");
            if (null == list || list.size() < 1 || TextUtils.isEmpty(
                    logId)) {
                return;
            }
            ArrayList<String> timeList = new ArrayList<>();
            for (int i = 0, size = list.size(); i < size; i++) {
                timeList.add(list.getString(i));
            }
            request.setLogId(logId);
            request.setFileFilter(new LogFileFilter(timeList));
            // 根据时间天数获取日志
        } else if (obj.containsKey("recentDay")) {
            // With neither key present, the config carries no log id, file filter or day count.
            request.setRecentDay(obj.getIntValue("recentDay"));
        }
        // The user id is attached only when one is known.
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            request.setUserId(UserManager.getUserId());
        }

        LogUploader.uploadLogs(request);
    }
}
