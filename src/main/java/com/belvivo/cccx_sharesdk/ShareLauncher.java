package com.belvivo.cccx_sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

/**
 * Shares a body where its flavour says: WeChat through its SDK, Weibo and Alipay through their
 * apps' share screens, text messages through the SMS app, and SYSTEM through the share sheet.
 */
public class ShareLauncher {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static void share(Activity activity, SharedBody body, ShareListener listener) {
        if (activity == null || body == null) {
            return;
        }
        FlavourName flavour = body.getFlavourName();
        switch (flavour) {
            case WX_SESSION:
            case WX_MOMENT:
            case WX_FAVOURITE:
                WechatShareHelper.share(activity, body, listener);
                return;
            case SMS:
                start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra("sms_body", body.getText()), flavour, listener);
                return;
            default:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, body.getText());
                if (body instanceof WebPageBody && !TextUtils.isEmpty(((WebPageBody) body).title)) {
                    send.putExtra(Intent.EXTRA_SUBJECT, ((WebPageBody) body).title);
                }
                if (body instanceof ImageBody && ((ImageBody) body).image != null) {
                    // The picture lies in the cache folders that the app's file provider serves.
                    Uri image = FileProvider.getUriForFile(activity, activity.getPackageName() + ".cameraprovider",
                            ((ImageBody) body).image);
                    send.setType("image/*").putExtra(Intent.EXTRA_STREAM, image)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                if (flavour == FlavourName.SINA || flavour == FlavourName.ALIPAY) {
                    start(activity, send.setPackage(flavour == FlavourName.SINA ? WEIBO_PACKAGE : ALIPAY_PACKAGE),
                            flavour, listener);
                } else {
                    start(activity, Intent.createChooser(send, null), flavour, listener);
                }
        }
    }

    /** The share counts as done once its screen opens; no app to open it is error 1. */
    private static void start(Activity activity, Intent intent, FlavourName flavour, ShareListener listener) {
        if (!Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onFailed(flavour, 1, "no app for " + flavour);
            return;
        }
        activity.startActivity(intent);
        listener.onSuccess(flavour);
    }
}
