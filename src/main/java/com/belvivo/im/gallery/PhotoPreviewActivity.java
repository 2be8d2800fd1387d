/*
 * Shows one image full screen, taken from a PhotoBridge passed under the IMAGE extra. A non-empty
 * local path takes precedence: the file is decoded directly, or passed to setImageURI when
 * decoding gives null. Otherwise the url is loaded through UXImageLoader at screen size. Once an
 * image is set, the postponed enter transition starts and the progress spinner is hidden. With no
 * extras a fallback drawable is shown, and a tap on the root goes back.
 */
package com.belvivo.im.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageLoader;

import belvivo.sdk.ui.common.util.DisplayUtil;

import com.belvivo.im.R;
import com.belvivo.im.custom.ImUILayoutFactory;
import com.belvivo.im.debug.IMLogUtil;
import com.belvivo.im.websocket.BasicInfoManager;

import java.io.Serializable;

/**
 * 相片预览activity
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    /**
     * Extras key under which callers put a PhotoBridge.
     */
    public static final String IMAGE = "image";
    private static final String TAG = "PhotoPreviewActivity";

    //传递参数
    private PhotoBridge bridge;
    private Context context;
    private UXImageView imageView;
    private FrameLayout root;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //隐藏标题和状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title, fullscreen and content-transition window features are requested before
        // setContentView, because window features cannot be requested after content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        // The layout is chosen by app type and business line, and it must contain the three view
        // ids looked up below, or findViewById returns null.
        setContentView(ImUILayoutFactory.getInstance().getLayoutConfig(BasicInfoManager.getInstance().getAppType(),BasicInfoManager.getInstance().getBizLine()).getActivity_photo_preview());
        context = this;

        imageView = findViewById(R.id.im_photo_preview);

        root = findViewById(R.id.im_photo_root);

        progressBar = findViewById(R.id.im_photo_preview_progress);

        //获取手机像素
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widths = outMetrics.widthPixels;
        int heights = outMetrics.heightPixels;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getSerializable gives null when the key is absent; with extras present but no
            // bridge, nothing is loaded and the view stays empty.
            bridge = (PhotoBridge) bundle.getSerializable(IMAGE);
            IMLogUtil.i(TAG, "bridge =  " + bridge);
            if (bridge != null) {
                // The path is checked first, so a bridge with both a path and a url shows the
                // local file and ignores the url.
                if (!TextUtils.isEmpty(bridge.getPath())) {
                    Bitmap bitmap = BitmapFactory.decodeFile(bridge.getPath());
                    IMLogUtil.i(TAG, "走本地  bitmap= " + bitmap);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        //本地图片文件处理
                        imageView.setImageURI(Uri.parse(bridge.getPath()));

                    }
                    // The transition can start at once here because the local image is already
                    // set; in the network case it waits for onLoaded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 开始被推迟的转场动画
                        startPostponedEnterTransition();
                    }
                    progressBar.setVisibility(View.GONE);
                } else {
                    //走网络去加载
                    int width = DisplayUtil.getScreenWidth();
                    int height = DisplayUtil.getScreenHeight();
                    IMLogUtil.i(TAG, "------------ 走网络");
                    UXImageLoader.with(imageView)
                            .url(bridge.getUrl())
                            .scaleType(ImageView.ScaleType.FIT_CENTER)
                            .resize(width, height)
                            .listener(new UXImageLoader.ImageLoadListener() {
                                @Override
                                public void onStart(String s) {
                                    IMLogUtil.i(TAG, "UxImage onStart id=" + s);
                                }

                                @Override
                                public void onLoaded(String s, Bitmap bitmap, Animatable animatable) {
                                    // The transition is started before the bitmap checks, so entry
                                    // proceeds even when the loaded bitmap is unusable.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        // 开始被推迟的转场动画
                                        startPostponedEnterTransition();
                                    }

                                    IMLogUtil.i(TAG, "UxImage onLoaded id=" + s + "\t bitmap=" + bitmap);

                                    //消除气泡菊花
                                    progressBar.setVisibility(View.GONE);
                                    // The spinner is hidden before this check, so a null or
                                    // recycled bitmap leaves an empty view rather than a spinning
                                    // one; a recycled bitmap would fail when drawn.
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        IMLogUtil.e(TAG, "bitmap为null或者被回收");
                                        return;
                                    }
                                    imageView.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onFailed(Throwable throwable) {
                                    // A failed load is only logged; the spinner and transition are
                                    // not touched here.
                                    IMLogUtil.e(TAG, "UxImage onFailed -> " + throwable.toString());
                                    if (throwable != null) {
                                        throwable.printStackTrace();
                                    }
                                }
                            })
                            .show();
                }
            }
        } else {
            IMLogUtil.i(TAG, "设置错误照片");
            // Without any extras, a fixed error-image drawable is shown instead.
            imageView.setImageResource(R.drawable.sdk_im_icon_imgsbro);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the root closes the preview through onBackPressed, so it
                // behaves like the back key, including any return transition.
                PhotoPreviewActivity.this.onBackPressed();
            }
        });
    }


    /**
     * Serializable so it can travel in the launching Intent's extras; set the path for a local
     * file or the url for a remote image, and the path wins when both are set.
     */
    public static class PhotoBridge implements Serializable {
        private String url;
        private String path;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return "PhotoBridge{" +
                    "url='" + url + '\'' +
                    ", path='" + path + '\'' +
                    '}';
        }
    }

}
