/*
 * Shows one bound image slot as a picture, a looping muted video or a nine-patch background,
 * chosen from the JSON passed to onBindData. setImageStyle, setRoundCornerBorder and
 * setRoundCornerRadius only store scale type, border and corner radii in fields, and each load
 * reads those fields when it runs, so style set after a bind only takes effect on the next load.
 * applyImageData checks the "extend.ninePatch" entry first, then routes the trimmed "value" string
 * to a remote, resource, file or clear path. Child views are created on first need and then
 * reused, and lastImageUrl and lastNinePatchUrl let a rebind with the same source skip reloading.
 */
package belvivo.sdk.dynamic.extension.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.video.player.config.VideoPlayerConfig;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.R;
import belvivo.sdk.dynamic.util.UrlCheckTypeUtils;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageViewWrapper;
import belvivo.sdk.video.player.UXVideoView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.context.GXTemplateContext;
import com.alibaba.gaiax.render.utils.GXAccessibilityUtils;
import com.alibaba.gaiax.render.view.GXIRelease;
import com.alibaba.gaiax.render.view.basic.GXIImageView;
import com.alibaba.gaiax.template.GXCss;
import com.alibaba.gaiax.template.GXMode;
import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.FileDownloader;

import java.io.File;

public class GXImageView extends UXImageViewWrapper implements GXIImageView, GXIRelease {
    /**
     * Created on the first image load and added full-size; later loads reuse it.
     */
    private UXImageView imageView;
    /**
     * Created on the first nine-patch load; its background holds a nine-patch drawable, its image
     * holds a plain bitmap.
     */
    private ImageView ninePatchView;
    /**
     * Created on the first video load, possibly wrapped in a CardView and a border FrameLayout
     * (see loadVideo).
     */
    private UXVideoView videoView;
    private int borderColor;
    private float borderWidth;
    /**
     * Radii are truncated to whole pixels when stored by the setRoundCorner* methods.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    /**
     * Null until setImageStyle runs; it is passed to the loader as it is.
     */
    private ImageView.ScaleType scaleType;
    /**
     * Set by setImageStyle; its bind-data count is bumped on each successful remote image load.
     */
    private GXTemplateContext templateContext;

    /**
     * Source of the last remote load. Local loads set it to null and a failed remote load sets it
     * to "", so in both cases the next remote bind never matches and reloads.
     */
    private String lastImageUrl;
    /**
     * Set before the download starts, so the download callback can drop results for a URL that is
     * no longer current.
     */
    private String lastNinePatchUrl;

    public GXImageView(Context context) {
        super(context);
        initView();
    }

    public GXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GXImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    @Override
    public void onResetData() {
    }

    /**
     * Used when the value matches no source kind. It stops video and nine-patch content and
     * empties the image, while keeping the child views for reuse.
     */
    private void clearImage() {
        stopOtherContent();
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Releases video and clears nine-patch content but leaves imageView alone, so image loaders
     * can call it and then draw into the same view.
     */
    private void stopOtherContent() {
        if (videoView != null) {
            videoView.release();
            setVideoContainerVisibility(GONE);
        }
        if (ninePatchView != null) {
            ninePatchView.setBackground(null);
            ninePatchView.setImageDrawable(null);
        }
    }

    /**
     * Climbs from videoView to the ancestor that is a direct child of this widget, because
     * loadVideo may nest it in a CardView and a bordered FrameLayout. Hiding only videoView would
     * leave the border frame showing. The caller must ensure videoView is non-null.
     */
    private void setVideoContainerVisibility(int visibility) {
        View container = videoView;
        while (container.getParent() instanceof View && container.getParent() != this) {
            container = (View) container.getParent();
        }
        container.setVisibility(visibility);
    }

    /**
     * Null data is ignored; otherwise the shared accessibility helper reads the same JSON used for
     * the image.
     */
    private void applyAccessibility(JSONObject imageDataJSONObject) {
        if (imageDataJSONObject == null) {
            return;
        }
        GXAccessibilityUtils.INSTANCE.accessibilityOfImage(this, imageDataJSONObject);
    }

    /**
     * Clearing lastImageUrl means a later remote bind of the previous URL reloads instead of being
     * treated as already shown. Exceptions are printed and swallowed, so a bad path leaves the old
     * content cleared.
     */
    private void loadLocalFile(String filePath) {
        try {
            lastImageUrl = null;
            stopOtherContent();
            if (imageView == null) {
                imageView = new UXImageView(getContext());
                this.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            File file = new File(filePath);
            UXImageLoader.with(imageView)
                    .file(file)
                    .autoPlayAnimations(true)
                    .border((int) borderWidth, borderColor)
                    .cornerRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
                    .scaleType(scaleType)
                    .show();
            setRoundCorner(topLeftRadius,
                    topRightRadius,
                    bottomLeftRadius,
                    bottomRightRadius);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRemoteImage(String url, String placeholder) {
        try {
            // With an unchanged URL, loading is skipped only when the image already has a drawable
            // (non-video) or the video is still playing. Otherwise, for example after the video
            // was released on detach, it falls through and reloads.
            if (TextUtils.equals(url, lastImageUrl)) {
                if (!UrlCheckTypeUtils.isVideo(url) && imageView != null && imageView.getDrawable() != null) {
                    setVisibility(VISIBLE);
                    return;
                } else if (videoView != null && videoView.isPlaying()) {
                    setVisibility(VISIBLE);
                    return;
                }
            }

            if (UrlCheckTypeUtils.isVideo(url)) {
                loadVideo(url);
            } else {
                loadImageUrl(url, placeholder);
            }
            // Recorded once loading has started, not when it succeeds; onFailed later overwrites
            // it with "" so that the same URL retries.
            lastImageUrl = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNinePatchUrl(String url) {
        try {
            // Skips only when a background is set, which happens only for bitmaps with a
            // nine-patch chunk. A plain bitmap shown through setImageBitmap is downloaded again on
            // each rebind.
            if (TextUtils.equals(url, lastNinePatchUrl)) {
                if (ninePatchView != null && ninePatchView.getBackground() != null) {
                    setVisibility(VISIBLE);
                    return;
                }

            }
            // Must be assigned before loadNinePatch, whose callback compares against it.
            lastNinePatchUrl = url;
            loadNinePatch(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "local:" value arrives here with the prefix removed and is looked up as a drawable or
     * mipmap name.
     */
    private void loadLocalResource(String local) {
        try {
            lastImageUrl = null;
            stopOtherContent();
            if (imageView == null) {
                imageView = new UXImageView(getContext());
                this.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // 0 when no drawable or mipmap has this name; it is passed to the loader unchanged.
            int identifier = getResourceId(local);
            UXImageLoader.with(imageView)
                    .resource(identifier)
                    .autoPlayAnimations(true)
                    .border((int) borderWidth, borderColor)
                    .cornerRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
                    .scaleType(scaleType)
                    .show();
            setRoundCorner(topLeftRadius,
                    topRightRadius,
                    bottomLeftRadius,
                    bottomRightRadius);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A nine-patch entry takes precedence and returns early without touching the current image or
     * video. Otherwise the trimmed value picks the loader.
     */
    private void applyImageData(JSONObject imageDataJSONObject) {
        if (imageDataJSONObject == null) {
            return;
        }
        String imageUrl = imageDataJSONObject.getString("value");
        JSONObject userData = imageDataJSONObject.getJSONObject("extend");
        if ((userData != null && !TextUtils.isEmpty(userData.getString("ninePatch")))) {
            loadNinePatchUrl(userData.getString("ninePatch"));
            return;
        }
        // Cleared so that a pending nine-patch download is discarded (its URL no longer equals
        // this) and a later bind of the same nine-patch URL downloads again.
        lastNinePatchUrl = null;
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = imageUrl.trim();
        } else {
            // An empty or null value becomes "", which matches no prefix and fails isLocalFile, so
            // it ends in clearImage.
            imageUrl = "";
        }

        // The order matters: http/https first, then "local:", then anything that decodes as a
        // file. For example, "local:ic_star" loads the resource named "ic_star".
        if (isHttpUrl(imageUrl)) {
            loadRemoteImage(imageUrl, imageDataJSONObject.getString("placeholder"));
        } else if (isLocalResource(imageUrl)) {
            loadLocalResource(stripLocalPrefix(imageUrl));
        } else if (isLocalFile(imageUrl)) {
            loadLocalFile(imageUrl);
        } else {
            clearImage();
        }
    }

    /**
     * replace removes every occurrence, not only the leading one; for example, "local:a_local:b"
     * becomes "a_b".
     */
    private String stripLocalPrefix(String source) {
        return source.replace(localPrefix, "");
    }

    /**
     * Tries the app package's drawable type first, then mipmap. It returns 0 if neither exists or
     * the lookup throws.
     */
    private int getResourceId(String local) {
        try {
            int identifier = getContext().getResources().getIdentifier(local, "drawable", getContext().getPackageName());
            if (identifier != 0) {
                return identifier;
            } else {
                identifier = getContext().getResources().getIdentifier(local, "mipmap", getContext().getPackageName());
                if (identifier != 0) {
                    return identifier;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String localPrefix = "local:";
    private static String httpPrefix = "http:";
    private static String httpsPrefix = "https:";

    /**
     * Decodes the whole file as a probe and discards the bitmap; the loader decodes it again. It
     * is true only when decoding yields a bitmap.
     */
    private boolean isLocalFile(String source) {
        try {
            if (!TextUtils.isEmpty(source)) {
                Bitmap bitmap = BitmapFactory.decodeFile(source);
                return bitmap != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isLocalResource(String source) {
        return source.startsWith(localPrefix);
    }

    private boolean isHttpUrl(String source) {
        return source.startsWith(httpPrefix) || source.startsWith(httpsPrefix);
    }

    /**
     * The placeholder is a resource name resolved through getResourceId; 0 is used when it is
     * empty or not found.
     */
    private void loadImageUrl(String url, String localPlaceholder) {
        stopOtherContent();
        if (imageView == null) {
            imageView = new UXImageView(getContext());
            this.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int placeholderResId = 0;
        if (!TextUtils.isEmpty(localPlaceholder)) {
            placeholderResId = getResourceId(localPlaceholder);
        }

        UXImageLoader.with(imageView)
                .url(url)
                .placeholder(placeholderResId)
                .autoPlayAnimations(true)
                .border((int) borderWidth, borderColor)
                .cornerRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
                .scaleType(scaleType)
                .listener(new UXImageLoader.ImageLoadListener() {
                    @Override
                    public void onStart(String url) {

                    }

                    // Each successful load adds one to the template's bind-data count; no count
                    // changes on failure.
                    @Override
                    public void onLoaded(String url, Bitmap bitmap, Animatable animatable) {
                        if (templateContext != null) {
                            int oldBindDataCount = templateContext.getBindDataCount();
                            templateContext.setBindDataCount(oldBindDataCount + 1);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        lastImageUrl = "";
                    }
                })
                .show();
        setRoundCorner(topLeftRadius,
                topRightRadius,
                bottomLeftRadius,
                bottomRightRadius);

    }

    /**
     * Downloads the file into the app cache directory and decides in the callback whether it
     * carries a nine-patch chunk.
     */
    private void loadNinePatch(String url) {
        if (ninePatchView == null) {
            ninePatchView = new ImageView(getContext());
            this.addView(ninePatchView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        FileDownloader.download(CommonUtil.getContext().getCacheDir(), url, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                // Drops the result if another nine-patch URL was bound, or a non-nine-patch bind
                // cleared lastNinePatchUrl, while this download ran.
                if (!TextUtils.equals(url, lastNinePatchUrl)) {
                    return;
                }
                try {
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        if (bitmap != null) {
                            // Only a bitmap with a valid chunk is stretched as a nine-patch
                            // background; any other bitmap is shown as plain image content.
                            byte[] chunk = bitmap.getNinePatchChunk();
                            boolean result = NinePatch.isNinePatchChunk(chunk);
                            if (result) {
                                // An empty Rect gives the drawable zero padding.
                                NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(ninePatchView.getResources(), bitmap, chunk, new Rect(), null);
                                ninePatchView.setBackground(ninePatchDrawable);
                            } else {
                                ninePatchView.setImageBitmap(bitmap);
                            }
                        } else {
                            ErrorLogger.log("GXImageView", "bitmap is null");
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log("GXImageView", e.getMessage());
                }
            }
        });
    }

    /**
     * The wrapper structure is built once, when videoView is first created, from the border and
     * radius values current at that time. Later style changes do not rebuild it, and only
     * topLeftRadius is used for all four corners.
     */
    private void loadVideo(String url) {
        if (videoView == null) {
            videoView = new UXVideoView(getContext());
            videoView.setBackgroundResource(R.drawable.dynamic_sdk_default_logo);
            // Example: with topLeftRadius 12 and borderWidth 2, a FrameLayout with a
            // border-colored background rounded at 12 and 2px padding holds a CardView of radius
            // 12, which holds videoView.
            if (topLeftRadius > 0 || borderWidth > 0) {
                float radius = topLeftRadius;
                CardView cardView = new CardView(getContext());
                cardView.setRadius(radius);
                cardView.setCardElevation(0f);
                if (borderWidth > 0) {
                    int borderWidthInt = (int) borderWidth;
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setColor(borderColor);
                    float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
                    gradientDrawable.setCornerRadii(radii);
                    frameLayout.setBackground(gradientDrawable);
                    frameLayout.setPadding(borderWidthInt,
                            borderWidthInt,
                            borderWidthInt,
                            borderWidthInt);
                    frameLayout.addView(cardView,
                            new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    cardView.addView(videoView,
                            new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    addView(frameLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                } else {
                    cardView.addView(videoView,
                            new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    addView(cardView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            } else {
                addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        // Reveals the outermost wrapper in case stopOtherContent hid it during an earlier image
        // load.
        setVideoContainerVisibility(VISIBLE);
        // Stops any previous playback before the player is configured with the new URL.
        videoView.release();
        videoView
                .url(url)
                .looping(true)
                .muted(true)
                .config(VideoPlayerConfig.getDefault())
                .screenScaleType(5)
                .play();
    }

    /**
     * A null biz is ignored by both steps. The image is applied before accessibility.
     */
    @Override
    public void onBindData(@Nullable JSONObject biz) {
        applyImageData(biz);
        applyAccessibility(biz);
    }

    /**
     * lastImageUrl is kept, but a released video is no longer playing, so binding the same URL
     * after reattach reloads it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Falls back to FIT_XY when the style has no mode.
     */
    @Override
    public void setImageStyle(@NonNull GXTemplateContext gxTemplateContext, @NonNull GXCss gxCss) {
        GXMode gxMode = gxCss.getStyle().getMode();
        if (gxMode != null) {
            scaleType = gxMode.getScaleType();
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        this.templateContext = gxTemplateContext;
    }


    @Override
    public void release() {

    }

    /**
     * Border color and width are always stored. Radii change only for an 8-element array; any
     * other length keeps the previous radii.
     */
    @Override
    public void setRoundCornerBorder(int borderColor,
                                     float borderWidth,
                                     @NonNull float[] radius) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        // radius holds an x/y pair per corner: top-left, top-right, bottom-right, bottom-left
        if (radius.length == 8) {
            this.topLeftRadius = (int) radius[0];
            this.topRightRadius = (int) radius[2];
            this.bottomRightRadius = (int) radius[4];
            this.bottomLeftRadius = (int) radius[6];
        }
    }

    /**
     * Only the first value of each corner pair is used. For example, [8,8,8,8,0,0,0,0] gives top
     * corners 8 and bottom corners 0.
     */
    @Override
    public void setRoundCornerRadius(@NonNull float[] radius) {
        if (radius.length == 8) {
            this.topLeftRadius = (int) radius[0];
            this.topRightRadius = (int) radius[2];
            this.bottomRightRadius = (int) radius[4];
            this.bottomLeftRadius = (int) radius[6];
        }
    }
}
