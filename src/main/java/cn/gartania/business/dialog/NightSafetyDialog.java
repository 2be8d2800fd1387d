/*
 * Shows a share sheet for a night trip's safety page. The WeChat session and moments buttons share
 * a web page, the copy button puts mUrl on the clipboard, and cancel or the shadow closes the
 * sheet. createView wires those clicks and a switch whose state, kept in isSwitchButtonOpen,
 * decides whether a shareId query parameter is added and which success toast appears.
 * setShareInfoData supplies the switch labels, the shareId and the order used to request a share
 * key. Results come back through the ShareListener methods, each of which dismisses the dialog and
 * shows a toast.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.ui.select.UXUISwitchButton;
import belvivo.sdk.uximage.UXImageLoader;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.DTO.night.EntranceShareInfoData;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.ToastHelper;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareLauncher;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享 Dialog
 */
@SuppressLint("Serializable")
public class NightSafetyDialog extends BaseDialog implements ShareListener {

    private static final String TAG = "NightSD";
    private String mDescription = "点击查看我的安全行程";
    /**
     * The page link that is shared and copied; the share-key path replaces it with a link built
     * from the fetched key.
     */
    private String mUrl;
    /**
     * The thumbnail image address. A non-empty value selects the icon-loading share path, and it
     * is set to null when loading yields no bitmap.
     */
    private String mIcon;
    private String mTitle = "夜深了，示例打车安全送我到达";
    private String mContent = "";
    private Activity mActivity;
    /**
     * Source of getExt().getShareId() for convertSafetyUrl; stays null until setShareInfoData
     * receives non-null arguments.
     */
    private EntranceShareInfoData shareInfoData;
    private TextView switchTitle;
    private TextView switchSubTitle;
    /**
     * Mirrors the switch's checked state; read when building the link and when choosing the
     * success message.
     */
    private boolean isSwitchButtonOpen = false;
    private UXUISwitchButton switchButton;
    /**
     * Provides orderNo and driverNo for the share key request. Only setShareInfoData stores it, so
     * sharing without an icon needs that call first.
     */
    private OrderDetail orderDetail;

    /**
     * Every text field, including those with initial values, takes the matching argument here.
     */
    public NightSafetyDialog(@NonNull Activity activity, String url, String icon, String title, String content, String description) {
        super(activity);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mUrl = url;
        mIcon = icon;
        mDescription = description;
    }

    @Override
    protected void createView() {
        // All five views route their clicks to this dialog's onClick.
        setOnClick(findViewById(R.id.tv_cancel), findViewById(R.id.tv_share_friends), findViewById(R.id.tv_share_wechat),
                findViewById(R.id.tv_share_copy), findViewById(R.id.share_dialog_shadow));

        switchTitle = findViewById(R.id.tv_switch_title);
        switchSubTitle = findViewById(R.id.tv_switch_sub_title);

        // 开关按钮
        switchButton = findViewById(R.id.switch_share_safe);
        // Taps on the mask view over the switch toggle the switch.
        findViewById(R.id.switch_share_safe_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButton.toggle();
            }
        });
        switchButton.setOnCheckedChangeListener(new UXUISwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UXUISwitchButton button, boolean isChecked) {
                // The tracking event is sent only when the switch is turned on.
                isSwitchButtonOpen = isChecked;

                if (isChecked) {
                    Tracker.trackEvent("F5945139");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_night;
    }

    /**
     * Appends shareId only when the switch is on and shareInfoData has an ext; otherwise the url
     * comes back as given. For instance, a link ending in ?key=k becomes ...?key=k&shareId=
     * followed by the ext's share id.
     */
    private String convertSafetyUrl(String url) {
        if (isSwitchButtonOpen && shareInfoData != null && shareInfoData.getExt() != null) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

            uriBuilder.appendQueryParameter("shareId", shareInfoData.getExt().getShareId());

            url = uriBuilder.build().toString();
        }

        return url;
    }

    private void loadIconAndShare(@Nullable final FlavourName flavourName) {
        // The loading indicator appears only when the host is a BaseActivity, and the observer
        // hides it under the same check.
        if (mActivity instanceof BaseActivity) {
            DialogUtils.showLoading((BaseActivity) mActivity);
        }

        // The image load is subscribed on the io scheduler and observed on the main thread, so the
        // loading and ShareLauncher calls in the observer run on the main thread.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                // Every loader outcome except progress becomes one onNext, with null standing for
                // a failure or an empty bitmap, so onNext handles both cases.
                UXImageLoader.load(mActivity, mIcon, new UXImageLoader.LoadCallback() {
                    @Override
                    public void onFailure(String s) {
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onSuccessWithEmptyBitmap() {
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap == null) {
                            subscriber.onNext(null);
                        } else {
                            subscriber.onNext(bitmap);
                        }
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                }, true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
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
                // Without a bitmap, mIcon is cleared and the page is shared with the bundled logo
                // and the unconverted mUrl; with a bitmap, the link goes through convertSafetyUrl
                // first.
                if (bitmap == null) {
                    mIcon = null;
                    ShareLauncher.share(mActivity, getSharedBody(flavourName), NightSafetyDialog.this);
                } else {
                    WebPageBody body = new WebPageBody(flavourName, mContent, convertSafetyUrl(mUrl), mTitle, mDescription, bitmap);
                    ShareLauncher.share(mActivity, body, NightSafetyDialog.this);
                }
            }
        });
    }

    /**
     * Builds the web page body with the bundled logo as thumbnail and mUrl as it stands; in the
     * share-key path mUrl already carries any shareId.
     */
    @Nullable
    private SharedBody getSharedBody(@Nullable FlavourName flavourName) {
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.logo, null);
        SharedBody body = new WebPageBody(flavourName, mContent, mUrl, mTitle, mDescription, bitmap);
        return body;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The share buttons dismiss right after starting the share, which finishes asynchronously
        // and reports through the ShareListener methods below.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_share_wechat) {
            share(FlavourName.WX_SESSION);
            dismiss();
        } else if (v.getId() == R.id.tv_share_friends) {
            share(FlavourName.WX_MOMENT);
            dismiss();
        } else if (v.getId() == R.id.tv_share_copy) {
            // Copies mUrl as a uri clip labelled with the app name. When no clipboard service is
            // returned, nothing is copied and the dialog stays open.
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                Uri uri = Uri.parse(mUrl);
                ClipData clipData = ClipData.newUri(mActivity.getContentResolver(), mActivity.getString(R.string.app_name), uri);
                cmb.setPrimaryClip(clipData);

                dismiss();
                ToastHelper.showMessage(getContext().getString(R.string.copy_success));
            }
        } else if (v.getId() == R.id.share_dialog_shadow) {
            dismiss();
        }
    }

    /**
     * 有图标时先加载图标再分享，否则先生成分享key再分享
     */
    private void share(final FlavourName flavourName) {
        // With an icon, the page is shared with mUrl, plus shareId when the switch is on. Without one, a share key is fetched
        // and mUrl is rebuilt from it.
        if (!TextUtils.isEmpty(mIcon)) {
            loadIconAndShare(flavourName);
        } else {
            // 生成分享key
            long orderNo = orderDetail.getOrderNo();
            long driverNo = orderDetail.getDriverNo();
            // Fetches a key for this order and driver. On failure only a log line follows the base
            // handling, and no share happens.
            BusinessApi.getInstance()
                    .generateJourneyShareKey(orderNo, driverNo)
                    .subscribe(new BusinessSubscriber<String>() {
                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            Logger.i(TAG, "generateJourneyShareKey fail");
                        }

                        @Override
                        protected void onCCSuccess(String shareKey) {
                            // An empty key ends the flow silently; the dialog was already
                            // dismissed by onClick.
                            if (TextUtils.isEmpty(shareKey)) {
                                return;
                            }

                            // Rebuilds the link from the key: key abc gives the base url followed
                            // by offical/safe/share?key=abc, before shareId may be added.
                            mUrl = ApiConfig.getBaseUrl() + "offical/safe/share?key=" + shareKey;
                            // 开关埋点参数
                            mUrl = convertSafetyUrl(mUrl);

                            Logger.i(TAG, "待分享的链接:" + mUrl);
                            ShareLauncher.share(mActivity, getSharedBody(flavourName), NightSafetyDialog.this);
                        }
                    });
        }
    }

    /**
     * Every listener callback dismisses the dialog, which onClick may already have closed.
     */
    @Override
    public void onCancel(@Nullable FlavourName name) {
        dismiss();
        ToastHelper.showMessage(getContext().getString(R.string.share_cancel));
    }

    @Override
    public void onSuccess(FlavourName name) {
        dismiss();
        // The message depends on the switch state at the time of the callback.
        if (isSwitchButtonOpen) {
            ToastHelper.showSuccess("您已分享行程，亲友可见车内实况更放心");
        } else {
            ToastHelper.showSuccess("您已分享行程");
        }
    }

    @Override
    public void onFailed(FlavourName name, int code, String msg) {
        dismiss();
        ToastHelper.showMessage(msg);
    }

    /**
     * Does nothing when either argument is null. Otherwise it stores both, shows the switch area
     * only when entranceSwitch is set, replaces the switch title and subtitle only with non-empty
     * ext values, and loads the top dynamic view with {"data": entranceSwitch}. It writes to
     * switchTitle and switchSubTitle, so createView must have run first.
     */
    public void setShareInfoData(EntranceShareInfoData data, OrderDetail orderDetail) {
        Logger.i(TAG, "setShareInfoData");
        if (data == null || orderDetail == null) {
            return;
        }

        this.orderDetail = orderDetail;
        this.shareInfoData = data;

        if (data.isEntranceSwitch()) {
            findViewById(R.id.switchContainer).setVisibility(View.VISIBLE);

            if (data.getExt() != null && !TextUtils.isEmpty(data.getExt().getShareTitle())) {
                this.switchTitle.setText(data.getExt().getShareTitle());
            }

            if (data.getExt() != null && !TextUtils.isEmpty(data.getExt().getShareContent())) {
                this.switchSubTitle.setText(data.getExt().getShareContent());
            }
        } else {
            findViewById(R.id.switchContainer).setVisibility(View.GONE);
        }

        // 设置上部动态视图
        DynamicView dynamicView = findViewById(R.id.dynamicTop);
        JSONObject object = new JSONObject();
        object.put("data", data.isEntranceSwitch());
        // Any Throwable from loading the dynamic view is swallowed, so a failure there does not
        // reach the caller.
        try {
            dynamicView.loadDynamicData(getContext(), "null_shareBg", object);
        } catch (Throwable throwable) {

        }
    }
}
