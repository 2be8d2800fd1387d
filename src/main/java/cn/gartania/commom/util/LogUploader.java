package cn.gartania.commom.util;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.log.LogUploadCallback;
import belvivo.sdk.log.Logger;

/**
 * 日志上传工具
 * 
 * 功能：上传日志到服务器
 */
public class LogUploader {

    /**
     * 上传日志
     * 
     * 功能：上传日志文件到服务器
     * 
     * @param config 日志上传参数
     */
    public static void uploadLogs(LogManager.UploadConfig config) {
        // The outcome is only logged under tag "tcp5100"; no caller hears of it.
        // Start and progress events are ignored.
        LogManager.getInstance().upload(
            CommonUtil.getContext(),
            config,
            new LogUploadCallback() {
                @Override
                public void onFailed(String code, String message) {
                    Logger.i("tcp5100", "uploadFailed:" + message);
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i("tcp5100", "日志上传成功");
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(long current, long total) {
                }
            }
        );
    }
}
