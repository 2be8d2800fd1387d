/*
 * Offers sharing a web page to a WeChat chat or to WeChat moments, copying the link, or
 * cancelling. share builds a WebPageBody from the stored URL, title, content and description. When
 * an icon URL is set, it first loads that bitmap off the main thread behind a loading indicator
 * and falls back to the bundled logo if nothing comes back. The dialog is its own ShareListener,
 * so success, failure and cancel callbacks from ShareLauncher dismiss it and show a toast.
 */
package cn.gartania.business.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareLauncher;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import belvivo.sdk.uximage.UXImageLoader;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 分享
 */
@SuppressLint("Serializable")
public class ShareDialog extends BaseDialog implements ShareListener {
    private Activity mActivity;
    private String mUrl;
    private String mTitle;
    private String mContent;

    private String mIcon;

    private String mDescription;

    public ShareDialog(@NonNull Activity activity, String url, String icon, String title, String content, String description) {
        super(activity);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mUrl = url;
        mIcon = icon;
        mDescription = description;
    }

    private void loadIconAndShare(FlavourName flavourName) {
        // The loading indicator is shown and hidden only when the host is a BaseActivity.
        if (mActivity instanceof BaseActivity) {
            DialogUtils.showLoading((BaseActivity) mActivity);
        }
        // Wraps UXImageLoader's callback in an Observable whose work runs on the io scheduler and
        // whose results arrive on the main thread. Each of the three outcome callbacks emits one
        // onNext, with null standing for an empty bitmap or a failure, so onNext chooses between
        // the loaded icon and the logo.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                UXImageLoader.BitmapLoadCallback listener = new UXImageLoader.BitmapLoadCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap == null) {
                            subscriber.onNext(null);
                            return;
                        }
                        subscriber.onNext(bitmap);
                    }

                    @Override
                    public void onSuccessWithEmptyBitmap() {
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onFailure(String msg) {
                        subscriber.onNext(null);
                    }
                };
                UXImageLoader.loadBitmap(mActivity, mIcon, listener, true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        if (mActivity instanceof BaseActivity) {
                            ((BaseActivity) mActivity).dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mActivity instanceof BaseActivity) {
                            DialogUtils.hideLoading((BaseActivity) mActivity);
                        }
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (mActivity instanceof BaseActivity) {
                            ((BaseActivity) mActivity).dismissLoading();
                        }
                        if (bitmap == null) {
                            // Icon could not be loaded: share with the default logo instead
                            mIcon = null;
                            ShareLauncher.share(mActivity, getSharedBody(flavourName), ShareDialog.this);
                            return;
                        }

                        WebPageBody body = new WebPageBody(flavourName, mContent, mUrl, mTitle, mDescription, bitmap);
                        ShareLauncher.share(mActivity, body, ShareDialog.this);

                    }
                });
    }

    /**
     * Uses the bundled logo resource as the thumbnail, decoded with default options.
     */
    private SharedBody getSharedBody(FlavourName flavourName) {
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.logo, null);
        return new WebPageBody(flavourName, mContent, mUrl, mTitle, mDescription, bitmap);
    }

    private void share(FlavourName flavourName) {
        // TextUtils.isEmpty treats null and "" alike, so either goes straight to the logo path.
        if (!TextUtils.isEmpty(mIcon)) {
            // Load the remote icon first and share with it
            loadIconAndShare(flavourName);
            return;
        }
        ShareLauncher.share(mActivity, getSharedBody(flavourName), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void createView() {
        setOnClick(findViewById(R.id.tv_cancel),
                findViewById(R.id.tv_share_friends),
                findViewById(R.id.tv_share_wechat),
                findViewById(R.id.tv_share_copy));
    }

    @Override
    public void onCancel(@Nullable FlavourName flavourName) {
        // Cancelling inside the share flow also closes this dialog before the toast appears.
        dismiss();
        ToastHelper.showMessage(getContext().getString(R.string.share_cancel));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_share_wechat) {
            // The dialog is dismissed right after share starts. With a remote icon the share
            // completes later through mActivity, and ShareDialog.this still receives the listener
            // callbacks.
            share(FlavourName.WX_SESSION);
            dismiss();
        } else if (v.getId() == R.id.tv_share_friends) {
            share(FlavourName.WX_MOMENT);
            dismiss();
        } else if (v.getId() == R.id.tv_share_copy) {
            // Puts mUrl on the clipboard as a URI clip labelled with the app name. If no clipboard
            // service is returned, the dialog stays open and no toast appears.
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                Uri uri = Uri.parse(mUrl);
                cm.setPrimaryClip(ClipData.newUri(mActivity.getContentResolver(), mActivity.getString(R.string.app_name), uri));
                dismiss();
                ToastHelper.showMessage(getContext().getString(R.string.copy_success));
            }
        }
    }

    @Override
    public void onFailed(FlavourName flavourName, int code, String msg) {
        // Shows the message text from the share callback unchanged.
        dismiss();
        ToastHelper.showMessage(msg);
    }

    @Override
    public void onSuccess(FlavourName flavourName) {
        dismiss();
        ToastHelper.showSuccess(getContext().getString(R.string.share_success));
    }
}
