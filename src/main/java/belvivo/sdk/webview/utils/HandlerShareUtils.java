/*
 * Turns a ToolBoxFuncInfo from the web page into a share through ShareLauncher. The public share()
 * maps the channel to a FlavourName in the static tempFlavourName and tags the share url with
 * source and channel. When there is a picture url, it first downloads the picture into the
 * external cache behind a loading dialog. Both paths end in processShare and the private share(),
 * which picks a SharedBody builder from the flavour, the mini program id and the content type. The
 * listener from getShareListener reports cancel, failure and success to Tracker, and on failure
 * code 1 it toasts that the target app is not installed.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;

import com.alibaba.fastjson.JSON;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareLauncher;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.FileDownloader;

import java.io.File;
import java.util.HashMap;

public class HandlerShareUtils {
    public static final String TAG = "HandlerShareUtils";
    /**
     * Channel numbers as read from ToolBoxFuncInfo.getChannel(); share() maps only 1, 2, 3, 6 and
     * 10 to a flavour.
     */
    public static final int CHANNEL_SHARE_WEIBO = 1; // 微博
    public static final int CHANNEL_SHARE_FRIENDS = 2; // 微信好友
    public static final int CHANNEL_SHARE_MOMENTS = 3;// 微信朋友圈
    public static final int CHANNEL_SHARE_ALIPAY = 6;// 支付宝
    public static final int CHANNEL_COPY_LINK = 7;// 复制链接
    public static final int CHANNEL_OPEN_BROWSER = 8;// 浏览器
    public static final int CHANNEL_PAGE_REFRESH = 9;// 刷新
    public static final int CHANNEL_SHARE_MORE = 10;// 更多
    public static final int CHANNEL_FACE2FACE = 11;// 面对面
    public static final int CHANNEL_PIC_SHARE = 12;// 图片分享
    public static final int CHANNEL_SAVE2PHOTO = 13;// 保存图片
    public static final int CHANNEL_COPY_COMMAND = 14; //复制口令
    /**
     * Loading dialog shown while a share image downloads. It is static, so a second download
     * started while it is still set shows no new dialog, and the first download's onFinish clears
     * it.
     */
    private static Dialog dialog;
    /**
     * Written by the public share() and read by the private share(), so it is shared by all calls.
     * A channel missing from the switch leaves it null, so no share is launched for it.
     */
    private static FlavourName tempFlavourName;

    /**
     * 在链接中添加来源和渠道参数，保留末尾的 # 片段
     */
    public static String addSourceAndChannel(String url, String source, int channel) {
        // A null or empty url gives an empty string, not a url holding only the new parameters.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String hash = "";
        // Only the last '#' splits, and only past index 0: for "#a", hashPos is 0, so the result
        // is "#a?source=h5&channel=2", with the parameters after the '#'.
        int hashPos = url.lastIndexOf("#");
        if (hashPos > 0) {
            hash = url.substring(hashPos);
            url = url.substring(0, hashPos);
        }
        // The '?' test runs after the fragment is cut off, so a '?' inside the fragment does not
        // count as an existing query.
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        // Example: "a?x=1#top", "h5", 2 gives "a?x=1&source=h5&channel=2#top".
        String query = String.format("source=%s&channel=%s", source, channel + "");
        url += query;
        url += hash;
        return url;
    }

    /**
     * Builds the callback handed to ShareLauncher; each tracked event carries info as JSON so it
     * records what was shared.
     */
    private static ShareListener getShareListener(final Activity mContext, final ToolBoxFuncInfo info) {
        return new ShareListener() {
            @Override
            public void onCancel(@Nullable FlavourName shareType) {
                // Any exception while building or sending the event, including one from a null
                // shareType, is caught and printed so it does not leave the callback.
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", shareType.name());
                    params.put("param2", info == null ? "null" : JSON.toJSONString(info));
                    Tracker.track("F801001", null, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(FlavourName shareType, int errorCode, String errorMessage) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", shareType.name());
                    params.put("param2", "" + errorCode);
                    params.put("param3", errorMessage);
                    params.put("param4", info == null ? "null" : JSON.toJSONString(info));
                    Tracker.track("F801000", null, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only errorCode 1 leads to a toast: WeChat for its three flavours, Weibo for
                // SINA, Alipay for ALIPAY; other codes and flavours are only tracked. Each toast
                // goes through ToastUtil first and falls back to a plain Toast on the activity if
                // that throws.
                if (errorCode == 1) {
                    if (shareType.equals(FlavourName.WX_FAVOURITE)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (shareType.equals(FlavourName.WX_MOMENT)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (shareType.equals(FlavourName.WX_SESSION)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (shareType.equals(FlavourName.SINA)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微博");
                        } catch (Exception e) {
                            Toast.makeText(mContext, "您还没有安装微博", Toast.LENGTH_SHORT).show();
                        }
                    } else if (shareType.equals(FlavourName.ALIPAY)) {
                        try {
                            ToastUtil.showMessage("您还没有安装支付宝");
                        } catch (Exception e) {
                            Toast.makeText(mContext, "您还没有安装支付宝", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(FlavourName shareType) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", shareType.name());
                    params.put("param2", info == null ? "null" : JSON.toJSONString(info));
                    Tracker.track("F801002", null, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Common step for the no-image path and the download callbacks; a null activity drops the
     * share.
     */
    private static void processShare(final Activity mContext, final ToolBoxFuncInfo content, File image) {
        if (mContext == null) {
            return;
        }
        share(mContext, content, image);
    }

    public static void share(Activity mContext, ToolBoxFuncInfo toolBoxFuncInfo) {
        final Activity activity = mContext;
        final ToolBoxFuncInfo funcInfo = toolBoxFuncInfo;
        try {
            ErrorLogger.log(TAG, "start to share::data:" + JSON.toJSONString(funcInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (funcInfo == null) {
            return;
        }
        // Channels 7, 8, 9, 11, 12, 13 and 14 have no case here, so the flavour stays null.
        tempFlavourName = null;
        switch (funcInfo.getChannel()) {
            case CHANNEL_SHARE_WEIBO:
                tempFlavourName = FlavourName.SINA;
                break;
            case CHANNEL_SHARE_MOMENTS:
                tempFlavourName = FlavourName.WX_MOMENT;
                break;
            case CHANNEL_SHARE_FRIENDS:
                tempFlavourName = FlavourName.WX_SESSION;
                break;
            case CHANNEL_SHARE_ALIPAY:
                tempFlavourName = FlavourName.ALIPAY;
                break;
            case CHANNEL_SHARE_MORE: {
                //打开系统分享
                tempFlavourName = FlavourName.SYSTEM;
            }
            break;
        }
        // Content type 1 keeps the share url as given. Any other type gets source and channel
        // appended when both are present, and the result is written back onto funcInfo itself, so
        // the caller's object holds the tagged url afterwards.
        if (funcInfo.getShareContentType() != 1) {
            if (!TextUtils.isEmpty(funcInfo.getShareUrl()) && !TextUtils.isEmpty(funcInfo.getSource())) {
                String shareUrl = HandlerShareUtils.addSourceAndChannel(funcInfo.getShareUrl(),
                        funcInfo.getSource(), funcInfo.getChannel());
                funcInfo.setShareUrl(shareUrl);
            }
        }

        String picUrl = funcInfo.getShareImg();
        // A WeChat friend share of a mini program uses the mini program image instead of the share
        // image, when both the id and that image are set.
        if (tempFlavourName == FlavourName.WX_SESSION && !TextUtils.isEmpty(funcInfo.getMiniProgramId()) && !TextUtils.isEmpty(funcInfo
                .getMiniProgramImg())) {
            picUrl = funcInfo.getMiniProgramImg();
        }
        // With no picture url there is no download and no dialog; the share goes ahead with a null
        // image file.
        if (TextUtils.isEmpty(picUrl)) {
            processShare(mContext, toolBoxFuncInfo, null);
        } else {
            // A dialog is made and shown only when no earlier download still holds one.
            if (dialog == null) {
                dialog = DialogUtil.makeLoadingDialog(mContext);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            // A failed download still shares, just without the image; a successful one passes the
            // cached file on.
            FileDownloader.download(mContext.getExternalCacheDir(), picUrl, new DownloadCallback() {

                @Override
                public void onFailed(int i, String s) {
                    processShare(activity, funcInfo, null);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Dismiss is skipped on a finishing or destroyed activity, but the field is
                    // cleared either way, so the next share builds a fresh dialog.
                    if (!activity.isFinishing() && !activity.isDestroyed() && dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }

                @Override
                public void onSuccess(File file) {
                    processShare(activity, funcInfo, file);
                }
            });
        }
    }

    /**
     * Body choice: a WeChat friend share with a mini program id gives a mini program body; Weibo
     * with content type 0 gives an image body with the flag true; SYSTEM gives a system web page
     * body; every other flavour gives a web page body for type 0 and an image body with the flag
     * false otherwise. pic is null when there was no picture or the download failed.
     */
    private static void share(Activity mContext, ToolBoxFuncInfo content, File pic) {
        if (mContext == null || tempFlavourName == null) {
            return;
        }
        SharedBody sharedBody = null;
        String miniId = content.getMiniProgramId();
        if (tempFlavourName == FlavourName.WX_SESSION && !TextUtils.isEmpty(miniId)) {// 微信好友分享小程序
            sharedBody = content.toWXMiniBody(tempFlavourName, pic);
        } else {
            if (tempFlavourName == FlavourName.SINA && content.getShareContentType() == 0) {// 微博分享图片
                sharedBody = content.toImageBody(tempFlavourName, pic, true);
            } else {
                if (tempFlavourName == FlavourName.SMS) {
                    sharedBody = content.toSMSWebPageBody(tempFlavourName);
                } else if (tempFlavourName == FlavourName.SYSTEM) {
                    sharedBody = content.toSystemWebPageBody(tempFlavourName);
                } else {
                    if (content.getShareContentType() == 0) {
                        sharedBody = content.toWebPageBody(tempFlavourName, pic);
                    } else {
                        sharedBody = content.toImageBody(tempFlavourName, pic, false);
                    }
                }
            }
        }

        ErrorLogger.log(TAG, "finally to share sdk:::shareType：" + tempFlavourName.name());
        ShareLauncher.share(mContext, sharedBody, getShareListener(mContext, content));
    }
}
