/*
 * Uploads one or more files as a multipart request and maps the server's JSON reply back to them.
 * upload checks the token, scene and file list, failing with codes -100 to -102, and only then
 * calls doUpload. doUpload builds one part per file and sends it through UploadApi. dispatchResult
 * parses the reply, fails with -104 when the counts or field names do not line up, and otherwise
 * reports results in the order of the input files. A reply that cannot be parsed fails with -103.
 */
package belvivo.sdk.osp.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import belvivo.sdk.osp.api.UploadApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader {

    private static void dispatchResult(UploadCallback callback, List<UploadFile> files, String result) {
        List<UploadResultDTO> uploadResultDTOS = JSON.parseArray(result, UploadResultDTO.class);
        // Any count other than one result per file is a failure, whatever the names.
        if (uploadResultDTOS == null || uploadResultDTOS.size() == 0 || files.size() != uploadResultDTOS.size()) {
            if (callback != null) {
                callback.onFail(-104, "服务端返回数量不一致");
            }
            return;
        }
        // With one file the single result is returned without checking its name.
        if (files.size() == 1) {
            if (callback != null) {
                callback.onSuccess(uploadResultDTOS);
            }
            return;
        } else {
            List<UploadResultDTO> results = new ArrayList<>();
            List<UploadResultDTO> remaining = new ArrayList<>(uploadResultDTOS);

            // Each file takes the first unused result whose name equals its field name; for files
            // a, b and a reply [b, a] the output is [a, b].
            for (UploadFile file : files) {
                for (UploadResultDTO resultDTO : remaining) {
                    if (TextUtils.equals(file.getFieldName(), resultDTO.getName())) {
                        results.add(resultDTO);
                        // Removing the matched result means two files with the same field name
                        // need two results of that name.
                        remaining.remove(resultDTO);
                        break;
                    }
                }
            }

            // Fewer matches than files means some file had no result with its name.
            if (files.size() == results.size()) {
                if (callback != null) {
                    callback.onSuccess(results);
                }
            } else {
                if (callback != null) {
                    callback.onFail(-104, "服务端返回数量不一致");
                }
            }
        }
    }

    private static void doUpload(String token, String baseUrl, String scene, List<UploadFile> files, UploadCallback callback) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (UploadFile file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file.getFile());
            // The field name is what the server's result names are matched against later.
            MultipartBody.Part part = MultipartBody.Part.createFormData(file.getFieldName(), file.getFile().getName(), requestBody);
            parts.add(part);
        }

        RxRequestHelper.applySchedulers(RetrofitClient.getInstance().create(baseUrl, UploadApi.class).upload(token, scene, parts)).subscribe(new CCSubscriber<String>() {
            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // Network and server errors pass through with the subscriber's own code and
                // message.
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }

            @Override
            protected void onCCSuccess(String s) {
                try {
                    dispatchResult(callback, files, s);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // Parsing failures, such as a reply that is not a JSON array of results,
                        // come back as -103.
                        callback.onFail(-103, "json解析异常");
                    }
                }
            }
        });
    }

    public static void upload(String token, String baseUrl, String scene, List<UploadFile> files, UploadCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onFail(-100, "token为空，调用前需通过init接口传入token");
            }
            return;
        }

        if (TextUtils.isEmpty(scene)) {
            if (callback != null) {
                callback.onFail(-101, "scene为空");
            }
            return;
        }
        // baseUrl is not checked here; only token, scene and files are.
        if (files == null || files.size() == 0) {
            if (callback != null) {
                callback.onFail(-102, "file为空");
            }
            return;
        }

        doUpload(token, baseUrl, scene, files, callback);
    }
}
