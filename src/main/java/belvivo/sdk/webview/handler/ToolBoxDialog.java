/*
 * Builds a bottom sheet from lists that are handed in by reference and read only in onCreate. The
 * sheet has an optional preview picture, a first line of entries, a second line when asked for,
 * and a cancel button. Tapping an entry closes the sheet and dispatches on its info's channel.
 * Saving a picture downloads it to the external cache and inserts it into the gallery, a refresh
 * calls the reload listener, and any other channel goes to HandlerShareUtils.share.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.utils.HandlerShareUtils;

import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.FileDownloader;

import java.io.File;
import java.util.List;

/**
 * A bottom sheet with a preview picture and up to two lines of entries (share, save picture);
 * an entry closes the sheet and runs.
 */
public class ToolBoxDialog extends Dialog {

    /**
     * Called for an entry whose channel is CHANNEL_PAGE_REFRESH.
     */
    public interface OnReloadClickListener {
        void onReload();
    }

    private final Activity activity;
    private final List<ToolBoxMenu> lineOne;
    private final List<ToolBoxMenu> lineTwo;
    private final boolean secondShow;
    private final String previewUrl;
    private final OnReloadClickListener reloadListener;

    public ToolBoxDialog(Activity activity, List<ToolBoxMenu> lineOne, List<ToolBoxMenu> lineTwo, boolean isSecondShow,
                         String previewUrl, OnReloadClickListener reloadListener) {
        super(activity);
        this.activity = activity;
        this.lineOne = lineOne;
        this.lineTwo = lineTwo;
        this.secondShow = isSecondShow;
        this.previewUrl = previewUrl;
        this.reloadListener = reloadListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdk_webview_dialog_toolbox);
        Window window = getWindow();
        // Anchored to the bottom at full width, with its height following the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UXImageView preview = findViewById(R.id.sdk_webview_dialog_toolbox_imageview);
        // A null or empty address hides the preview instead of loading nothing.
        if (TextUtils.isEmpty(previewUrl)) {
            preview.setVisibility(View.GONE);
        } else {
            UXImageLoader.with(preview).url(previewUrl).show();
        }
        fill((LinearLayout) findViewById(R.id.sdk_webview_dialog_toolbox_first_line_container), lineOne);
        LinearLayout second = findViewById(R.id.sdk_webview_dialog_toolbox_second_line_container);
        // With secondShow false, the second line stays hidden whatever lineTwo holds.
        if (secondShow) {
            fill(second, lineTwo);
        } else {
            second.setVisibility(View.GONE);
        }
        findViewById(R.id.sdk_webview_dialog_toolbox_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void fill(LinearLayout line, List<ToolBoxMenu> menus) {
        // A null or empty list hides its line, so a sheet may end up showing only the cancel
        // button.
        if (menus == null || menus.isEmpty()) {
            line.setVisibility(View.GONE);
            return;
        }
        for (final ToolBoxMenu menu : menus) {
            // Inflated with the line as parent but not attached, so its layout params come from
            // the line; addView below attaches it.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.sdk_webview_item_toolbox_menu, line, false);
            item.setText(menu.getTitle());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    run(menu.getInfo());
                }
            });
            line.addView(item);
        }
    }

    private void run(ToolBoxFuncInfo info) {
        // The channel alone picks the action; entries built by ToolBoxMenu.createMenuByData set it
        // to share-with-friends or save-picture.
        if (info.getChannel() == HandlerShareUtils.CHANNEL_SAVE2PHOTO) {
            savePicture(info.getShareImg());
        } else if (info.getChannel() == HandlerShareUtils.CHANNEL_PAGE_REFRESH) {
            reloadListener.onReload();
        } else {
            HandlerShareUtils.share(activity, info);
        }
    }

    private void savePicture(String url) {
        // The download callback runs after the sheet is gone and uses only the activity.
        FileDownloader.download(activity.getExternalCacheDir(), url, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                String saved = null;
                try {
                    // insertImage returns the new item's address, or null when it fails; a thrown
                    // error also leaves saved null, so both cases show the first of the two
                    // messages.
                    saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(),
                            file.getName(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showMessage(saved == null ? "保存失败" : "已保存到相册");
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtil.showMessage("保存失败");
            }
        });
    }
}
