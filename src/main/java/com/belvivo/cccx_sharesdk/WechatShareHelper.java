/*
 * Builds a WeChat media message from a SharedBody (a mini-program, a web page, or otherwise an
 * image file) and sends it through the IWXAPI that register sets up. register must run first:
 * until it does, every share fails at once with code 1. Each send puts a new Answer on the default
 * EventBus, keyed by the request's transaction string. That Answer reports the matching response
 * to the ShareListener once and then unregisters itself.
 */
package com.belvivo.cccx_sharesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import belvivo.sdk.ui.common.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares to WeChat through its open SDK. WeChat's answer (a BaseResp) comes back to the app's
 * WXEntryActivity, which posts it on EventBus.
 */
public class WechatShareHelper {

    /**
     * Both sides are set to this value, so a thumbnail is always 150 by 150 pixels whatever the
     * source's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Set only by register; share treats null the same as WeChat not being installed.
     */
    private static IWXAPI api;

    public static void register(Context context, String appId) {
        // The application context is used so that this static field does not keep an activity
        // alive.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    static void share(Context context, SharedBody body, ShareListener listener) {
        FlavourName flavour = body.getFlavourName();
        if (api == null || !api.isWXAppInstalled()) {
            listener.onFailed(flavour, 1, context.getString(R.string.sharesdk_wechat_not_installed));
            return;
        }
        WXMediaMessage message;
        // MiniProgramBody extends WebPageBody, so it must be tested first; swapping the two
        // branches would send mini-programs as plain web pages.
        if (body instanceof MiniProgramBody) {
            MiniProgramBody mini = (MiniProgramBody) body;
            WXMiniProgramObject object = new WXMiniProgramObject();
            object.webpageUrl = mini.url;
            object.userName = mini.userName;
            object.path = mini.path;
            message = page(new WXMediaMessage(object), mini);
        } else if (body instanceof WebPageBody) {
            WebPageBody page = (WebPageBody) body;
            message = page(new WXMediaMessage(new WXWebpageObject(page.url)), page);
        } else {
            // decodeFile returns null when the file is missing or not a readable image, which the
            // next check turns into ERR_COMM.
            Bitmap bitmap = BitmapFactory.decodeFile(((ImageBody) body).image.getAbsolutePath());
            if (bitmap == null) {
                listener.onFailed(flavour, BaseResp.ErrCode.ERR_COMM, "Image could not be decoded");
                return;
            }
            message = new WXMediaMessage(new WXImageObject(bitmap));
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The flavour name plus the current time in milliseconds, for example "WX_MOMENT" and
        // 12345 give "WX_MOMENT12345"; WeChat's response carries this string back, and the Answer
        // matches it.
        req.transaction = flavour.name() + System.currentTimeMillis();
        req.message = message;
        // WX_MOMENT goes to the timeline and WX_FAVOURITE to favourites; every other flavour falls
        // through to a chat session.
        req.scene = flavour == FlavourName.WX_MOMENT ? SendMessageToWX.Req.WXSceneTimeline
                : flavour == FlavourName.WX_FAVOURITE ? SendMessageToWX.Req.WXSceneFavorite
                : SendMessageToWX.Req.WXSceneSession;
        // The Answer is subscribed before the request goes out, so it is already listening when
        // the response is posted.
        EventBus.getDefault().register(new Answer(req.transaction, flavour, listener));
        api.sendReq(req);
    }

    /**
     * Shared by mini-program and web-page shares. Title and description are copied as they are,
     * even when null, and the thumbnail is set only when there is one.
     */
    private static WXMediaMessage page(WXMediaMessage message, WebPageBody page) {
        message.title = page.title;
        message.description = page.description;
        if (page.thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(page.thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        return message;
    }

    /** Waits for WeChat's answer to one request. */
    public static class Answer {
        /**
         * The request's own transaction string, plus where to report its outcome.
         */
        private final String transaction;
        private final FlavourName flavour;
        private final ShareListener listener;

        Answer(String transaction, FlavourName flavour, ShareListener listener) {
            this.transaction = transaction;
            this.flavour = flavour;
            this.listener = listener;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onResp(BaseResp resp) {
            // Every Answer receives every posted BaseResp; it ignores any response whose
            // transaction is not its own.
            if (!transaction.equals(resp.transaction)) {
                return;
            }
            // Unregistering before reporting means each Answer fires at most once.
            EventBus.getDefault().unregister(this);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onSuccess(flavour);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel(flavour);
            } else {
                // Every code other than OK and user-cancel goes to onFailed with WeChat's own code
                // and text.
                listener.onFailed(flavour, resp.errCode, resp.errStr);
            }
        }
    }
}
