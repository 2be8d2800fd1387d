package belvivo.sdk.osp;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.osp.upload.FileUploader;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadFile;

/**
 * The file upload facade: init keeps the user's token and the upload host (the app's server when
 * none is given), upload hands the files to FileUploader.
 */
public class OspManager {

    private static String token;
    private static String baseUrl;

    public static void init(boolean debug, String userToken, String host) {
        token = userToken;
        baseUrl = host;
    }

    public static void init(String appCode, String userToken, String host) {
        init(false, userToken, host);
    }

    public static void upload(String scene, File file, UploadCallback callback) {
        upload(scene, Collections.singletonList(new UploadFile("file", file)), callback);
    }

    public static void upload(String scene, List<? extends UploadFile> files, UploadCallback callback) {
        String host = TextUtils.isEmpty(baseUrl) ? UrlConfig.getUrl() : baseUrl;
        FileUploader.upload(token, host, scene, files == null ? null : new ArrayList<UploadFile>(files), callback);
    }
}
