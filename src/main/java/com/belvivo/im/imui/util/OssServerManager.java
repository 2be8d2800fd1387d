/*
 * Resolves the base URL for uploaded files and turns message content into full file URLs. A lazily
 * created singleton keeps two values: the URL fetched from the server by refreshOssUrl, and a copy
 * read from ImSpUtil under "im_oss_url". The fetched value takes precedence, and each successful
 * fetch is saved for later sessions. Until a fetch succeeds, URLs are built from the saved copy,
 * which may be empty.
 */
package com.belvivo.im.imui.util;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.Tracker;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.util.HashMap;

public class OssServerManager {
    private String mOssServerUrl;
    private String mOssServerUrlInCache;
    private static final String KEY_OSS_URL = "im_oss_url";
    public static final String TEST_OSP_UPLOAD_URL = "https://osp-test.example/";
    private static OssServerManager OSSServerManager;

    public static OssServerManager getInstance() {
        if (OSSServerManager == null) {
            OSSServerManager = new OssServerManager();
        }
        return OSSServerManager;
    }

    public String getOspUrl(Message message) {
        if (message == null) {
            return getOssServerUrl();
        }
        String content = message.content;
        if (TextUtils.isEmpty(content)) {
            return getOssServerUrl();
        }

        if (content.startsWith("https://")) {
            return content;
        }
        // A relative path on a message already flagged as uploaded is reported to Tracker, with
        // the whole message as JSON, and the URL is still built.
        if (message.isImageUploaded) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", JSON.toJSONString(message));
            Tracker.track("F5874215", null, hashMap);
        }

        return getOssServerUrl() + content;
    }

    public String getOssServerUrl() {
        if (TextUtils.isEmpty(mOssServerUrl)) {
            // The saved copy is read once and then kept. An empty stored value is re-read on every
            // call, because emptiness triggers the lookup again.
            if (TextUtils.isEmpty(mOssServerUrlInCache)) {
                mOssServerUrlInCache = ImSpUtil.getString(KEY_OSS_URL, "");
            }
            return mOssServerUrlInCache;
        }
        return mOssServerUrl;
    }

    public void refreshOssUrl() {
        if (!TextUtils.isEmpty(mOssServerUrl)) {
            return;
        }
        // The request key is the phone value with "domain" appended.
        String key = ImAppInfo.getPhone() + "domain";

        // Only the success callback is handled, so a failed fetch leaves the saved copy in use
        // until a later call retries.
        RxRequestHelper.create(ImServer.server().getServer(key))
                .subscribe(new CCSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        ImLogger.log("TAG", "getVoiceServer:" + data);
                        mOssServerUrl = data;
                        ImSpUtil.saveString(CommonUtil.getContext(), KEY_OSS_URL, mOssServerUrl);
                    }
                });
    }
}
