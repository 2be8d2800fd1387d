/*
 * Asks a backend whether this device's logs should be uploaded and, if so, starts the upload
 * through LogManager. requestNeedUpload posts uid, appKey and uuid as JSON, asynchronously, to a
 * URL built from UrlConfig. When the reply has code 0 and a data object, uploadLog sends the log
 * files whose dates are listed in that reply. All result handling only writes log lines, and
 * nothing is returned to the caller.
 */
package cn.gartania.main.util;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.log.LogUploadCallback;

import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.LogFileFilter;
import cn.gartania.main.dto.NeedUploadLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogUploader {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * The client is created on first use and then reused by later requests on the same instance.
     */
    private OkHttpClient httpClient;

    /**
     * 上传日志
     */
    private void uploadLog(String appKey, String uid, NeedUploadLog needUploadLog) {
        Logger.i("LogFetch", "execUploadLog");
        ArrayList<String> logTime = needUploadLog.getLogTime();
        // A null or empty date list ends the method without an upload, since the file filter would
        // have no dates to match.
        if (logTime == null || logTime.size() < 1) {
            Logger.i("LogFetch", "empty log date");
            return;
        }
        LogManager.UploadConfig logRequest = new LogManager.UploadConfig();
        logRequest.setAppKey(appKey);
        logRequest.setDeviceId(DeviceUtil.getDeviceId());
        logRequest.setExtra("");
        logRequest.setUid(uid);
        // 上传带LogId的
        logRequest.setLogId(needUploadLog.getLogId());
        // LogFileFilter receives the dates from the reply, so that it selects which local log
        // files to include.
        logRequest.setFileFilter(new LogFileFilter(needUploadLog.getLogTime()));
        logRequest.setConfigAppKey(ApiConfig.appKey);

        // Every callback only logs a line, so a failed upload is neither retried nor reported to
        // the caller.
        LogManager.getInstance().upload(CommonUtil.getContext(), logRequest, new LogUploadCallback(){

            @Override
            public void onFailed(String code, String message) {
                Logger.i("LogFetch", "uploadFailed");
            }

            @Override
            public void onStart() {
                Logger.i("LogFetch", "uploadStart");
            }

            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onSuccess(String result) {
                Logger.i("LogFetch", "uploadSuccess");
            }
        });
    }

    /**
     * Starts the check and returns at once, because the reply is handled on an OkHttp background
     * thread.
     */
    public void requestNeedUpload(String deviceId, String uid, String appKey) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        JSONObject jsonObject = new JSONObject();
        // A failure while putting values is only printed, and the request is still sent with
        // whatever fields were added.
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("appKey", appKey);
            jsonObject.put("uuid", deviceId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
        Request request = new Request.Builder()
                .url(UrlConfig.getUrl() + "apm-client-service/log/needUpload/1.0")
                .post(body)
                .build();
        // enqueue runs the call asynchronously, so uploadLog, when it is reached, runs on OkHttp's
        // callback thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.i("LogFetch", "onFailure:"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // The body can be read only once, so its text is kept in bStr for both logging and
                // parsing.
                String bStr = body.string();
                Logger.i("LogFetch", "response: " + bStr);
                if (response.isSuccessful() && response.body() != null) {
                    boolean newConfig = false;
                    NeedUploadLog newConfigDTO = null;
                    try {
                        JSONObject jsonObject = JSON.parseObject(bStr);
                        // The reply counts as positive only when its code field is 0. A missing
                        // code reads as 0 through getIntValue.
                        newConfig = jsonObject.getIntValue("code") == 0;
                        newConfigDTO = JSON.toJavaObject(jsonObject.getJSONObject("data"), NeedUploadLog.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // The upload is skipped when the code is not 0, when data is missing or cannot
                    // be mapped, or when parsing threw.
                    if (!newConfig || newConfigDTO == null) {
                        Logger.i("LogFetch", "upload apm failed and http code : " + response.code());
                    } else {
                        // 执行上传
                        uploadLog(appKey, uid, newConfigDTO);
                    }
                }
            }
        });
    }
}
