/*
 * Wraps Fresco for two kinds of use. A view load starts with with(view), which makes an
 * ImageRequest2; its chained setters fill fields held in ImageLoader.LoadRequest, and show() picks
 * the source, sets up a result listener when one is needed and hands off to the inherited load().
 * loadBitmap fetches a decoded bitmap without a view and reports through a BitmapCallback, on the
 * main thread when asked. loadBitmap calls init itself, which configures the pipeline once per
 * process with a plain BitmapFactory decoder.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

import belvivo.sdk.ui.photopicker.image.ImageLoader;

/**
 * Loads images into a UXImageView through Fresco: UXImageLoader.with(view), then the source and
 * options, then show(). loadBitmap fetches a decoded bitmap without a view.
 */
public class UXImageLoader {

    /** Flags of setOption. */
    public static final int OPTION_AUTO_PLAY = 1;
    /**
     * The flags are separate bits, so they combine with |: OPTION_AUTO_PLAY | OPTION_AUTO_SIZE is
     * 5.
     */
    public static final int OPTION_CROSS_FADE = 2;
    public static final int OPTION_AUTO_SIZE = 4;

    /**
     * Stored as the fade duration by crossFade(true); crossFade(false) stores 0.
     */
    private static final int FADE_DURATION = 300;

    /**
     * Sets Fresco up once per process, with native code off (decoding goes through Android's
     * BitmapFactory). Returns the context it was given.
     */
    public static synchronized Context init(Context context) {
        // Checked under the class lock, so concurrent first calls configure the pipeline only
        // once; later calls change nothing.
        if (!Fresco.hasBeenInitialized()) {
            // The application context outlives any Activity passed in; the given context is the
            // fallback when it has none.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Buffer memory chunks and the Java transcoder keep the pipeline on its non-native
            // paths, matching setNativeCodeDisabled below.
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .setImageDecoder(new ImageDecoder() {
                        // Decodes each image into a bitmap of its own: the pipeline's decoder
                        // reuses pooled bitmaps (inBitmap), which not every host's BitmapFactory
                        // honours.
                        @Override
                        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
                            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                            // Takes the downsampling the pipeline chose for this image: a sample
                            // size of 4 yields a quarter of the width and height.
                            decodeOptions.inSampleSize = encodedImage.getSampleSize();
                            Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream(), null, decodeOptions);
                            // BitmapFactory returns null for data it cannot read; throwing turns
                            // that into a failed request.
                            if (bitmap == null) {
                                throw new IllegalArgumentException("not a decodable image");
                            }
                            // The rotation angle travels with the bitmap so the displayed image
                            // follows the encoded orientation; the releaser recycles the bitmap
                            // once its last reference is closed.
                            return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo, encodedImage.getRotationAngle());
                        }
                    })
                    .experiment().setNativeCodeDisabled(true)
                    .build();
            Fresco.initialize(app, config, null, false);
        }
        // The caller's own context comes back, not the application context.
        return context;
    }

    /**
     * Each call starts a new request object for the view.
     */
    public static ImageRequest2 with(UXImageView view) {
        return new ImageRequest2(view);
    }

    /**
     * Callbacks land on the main thread by default.
     */
    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        loadBitmap(context, url, callback, true);
    }

    /**
     * Same as loadBitmap; a LoadCallback is a BitmapCallback.
     */
    public static void load(Context context, String url, LoadCallback callback, boolean onMainThread) {
        loadBitmap(context, url, callback, onMainThread);
    }

    /**
     * Fetches and decodes the image at url (a web address, a file path or a content/res Uri). The
     * callback gets a copy of the bitmap, which it may keep; on the main thread when asked,
     * otherwise on the thread that finished the decode.
     */
    public static void loadBitmap(Context context, String url, final BitmapCallback callback, final boolean onMainThread) {
        // Sets Fresco up if nothing has yet.
        init(context);
        final Handler main = new Handler(Looper.getMainLooper());
        ImageRequest request;
        // An address that cannot be turned into a request, by throwing or by giving null, ends in
        // onFailure instead of a fetch.
        try {
            request = ImageRequest.fromUri(toUri(url));
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null) {
            // Goes through deliver like the other outcomes; when no post is needed it runs before
            // loadBitmap returns.
            deliver(main, onMainThread, new Runnable() {
                @Override
                public void run() {
                    callback.onFailure("bad image address: " + url);
                }
            });
            return;
        }
        // Requests a decoded image with no caller context; the subscriber below sees each result.
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline's bitmap is only valid during this call, so an immutable copy with
                // the same config is what leaves it; a missing or recycled bitmap becomes
                // onSuccessWithEmptyBitmap.
                final Bitmap copy = bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(bitmap.getConfig(), false);
                deliver(main, onMainThread, new Runnable() {
                    @Override
                    public void run() {
                        if (copy == null) {
                            callback.onSuccessWithEmptyBitmap();
                        } else {
                            callback.onSuccess(copy);
                        }
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Throwable cause = dataSource.getFailureCause();
                // With no cause the fixed message is sent; a cause without a message yields the
                // text "null".
                final String message = cause == null ? "image load failed" : String.valueOf(cause.getMessage());
                deliver(main, onMainThread, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(message);
                    }
                });
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Progress from 0 to 1 becomes a whole percent, rounded down: 0.457 gives 45.
                final int progress = (int) (dataSource.getProgress() * 100);
                deliver(main, onMainThread, new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress);
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());
    }

    private static void deliver(Handler main, boolean onMainThread, Runnable runnable) {
        // Posts only when the main thread was asked for and this is not it; otherwise the callback
        // runs at once on the current thread, so with onMainThread false that may be a pipeline
        // worker.
        if (onMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            main.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * A path without a scheme is a local file; anything else is parsed as it is.
     */
    private static Uri toUri(String address) {
        // For example "/sdcard/a.jpg" becomes a file Uri, while a content or http address is
        // parsed unchanged; null becomes an empty Uri rather than an exception here.
        if (address != null && address.startsWith("/")) {
            return Uri.fromFile(new File(address));
        }
        return Uri.parse(address == null ? "" : address);
    }

    static ScalingUtils.ScaleType toFresco(ImageView.ScaleType type) {
        if (type == null) {
            return null;
        }
        // FIT_CENTER and MATRIX both fall to the default, so MATRIX is shown as FIT_CENTER.
        switch (type) {
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            default:
                return ScalingUtils.ScaleType.FIT_CENTER;
        }
    }

    /**
     * Hears one load into a view: its start, the final image (the bitmap is null for animations and
     * drawables that are not bitmaps) or the failure.
     */
    public interface ImageLoadListener {
        /**
         * Optional; show() calls it before the load starts, and for non-bitmap resources right
         * before onLoaded.
         */
        default void onStart(String url) {
        }

        void onLoaded(String url, Bitmap bitmap, Animatable animatable);

        void onFailed(Throwable throwable);
    }

    /**
     * Adds nothing to ImageLoadListener; any LoadListener can be passed to listener().
     */
    public interface LoadListener extends ImageLoadListener {
    }

    /**
     * Hears a loadBitmap call.
     */
    public interface BitmapCallback {
        /**
         * Called with a whole percent, on the thread that deliver picks.
         */
        default void onProgress(int progress) {
        }

        void onSuccess(Bitmap bitmap);

        void onSuccessWithEmptyBitmap();

        void onFailure(String message);
    }

    public interface BitmapLoadCallback extends BitmapCallback {
    }

    public interface LoadCallback extends BitmapCallback {
    }

    /**
     * The options of one load. Each setter returns the request, so calls chain; show() (or start())
     * sends it.
     */
    public static class ImageRequest2 extends ImageLoader.LoadRequest {
        /**
         * The same view passed to the superclass, held as a UXImageView for setAspectRatio and its
         * resources.
         */
        private final UXImageView target;
        private ImageLoadListener loadListener;
        private boolean autoSize;
        /**
         * Requests load by default; enable(false) makes show() clear every source.
         */
        private boolean enabled = true;

        ImageRequest2(UXImageView view) {
            super(view);
            target = view;
        }

        public ImageRequest2 url(String url) {
            // Setting a url does not clear an earlier file or resource; show() prefers url, then
            // file, then resource when naming the source.
            this.url = url;
            return this;
        }

        /**
         * A web address or Uri, or a local file path.
         */
        public ImageRequest2 load(String address) {
            // Same rule as toUri: a leading slash means a local file.
            if (address != null && address.startsWith("/")) {
                return file(new File(address));
            }
            return url(address);
        }

        public ImageRequest2 file(File file) {
            this.file = file;
            return this;
        }

        /**
         * path and loadFile are other names for file; resource, localRes, imageResource and
         * loadResource are likewise other names for res.
         */
        public ImageRequest2 path(File file) {
            return file(file);
        }

        public ImageRequest2 loadFile(File file) {
            return file(file);
        }

        public ImageRequest2 res(int resId) {
            this.resId = resId;
            return this;
        }

        public ImageRequest2 resource(int resId) {
            return res(resId);
        }

        public ImageRequest2 localRes(int resId) {
            return res(resId);
        }

        public ImageRequest2 imageResource(int resId) {
            return res(resId);
        }

        public ImageRequest2 loadResource(int resId) {
            return res(resId);
        }

        public ImageRequest2 placeholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        public ImageRequest2 placeholder(int resId, ImageView.ScaleType scaleType) {
            // A null scale type stays null after toFresco.
            this.placeholderScaleType = toFresco(scaleType);
            return placeholder(resId);
        }

        public ImageRequest2 error(int resId) {
            this.errorResId = resId;
            return this;
        }

        public ImageRequest2 scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = toFresco(scaleType);
            return this;
        }

        /**
         * The placeholder and the image both take the scale type.
         */
        public ImageRequest2 scaleType(int placeholderResId, ImageView.ScaleType scaleType) {
            // scaleType(R, CENTER_CROP) sets the placeholder to R and gives both the placeholder
            // and the image the CENTER_CROP scale type.
            return placeholder(placeholderResId, scaleType).scaleType(scaleType);
        }

        public ImageRequest2 resize(int width, int height) {
            this.resizeWidth = width;
            this.resizeHeight = height;
            return this;
        }

        public ImageRequest2 override(int width, int height) {
            return resize(width, height);
        }

        public ImageRequest2 border(int width, int color) {
            this.borderWidth = width;
            this.borderColor = color;
            return this;
        }

        public ImageRequest2 cornerRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
            this.radiusTopLeft = topLeft;
            this.radiusTopRight = topRight;
            this.radiusBottomLeft = bottomLeft;
            this.radiusBottomRight = bottomRight;
            return this;
        }

        public ImageRequest2 cornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
            return cornerRadii(topLeft, topRight, bottomLeft, bottomRight);
        }

        public ImageRequest2 circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public ImageRequest2 circle() {
            return circle(true);
        }

        /**
         * Animated images (GIF, WebP) play; otherwise only their first frame is decoded.
         */
        public ImageRequest2 autoPlay(boolean play) {
            this.animated = play;
            return this;
        }

        public ImageRequest2 autoPlayAnimations(boolean play) {
            return autoPlay(play);
        }

        public ImageRequest2 animate(boolean play) {
            return autoPlay(play);
        }

        public ImageRequest2 playGif(boolean play) {
            return autoPlay(play);
        }

        public ImageRequest2 loop(boolean loop) {
            // loop(true) turns playing on; loop(false) leaves the current setting as it is.
            return autoPlay(loop || animated);
        }

        public ImageRequest2 loopCount(int count) {
            // Zero turns playing off; any other count, negative included, turns it on.
            return autoPlay(count != 0);
        }

        public ImageRequest2 staticImage(boolean still) {
            // Inverted: staticImage(true) stops playing.
            return autoPlay(!still);
        }

        public ImageRequest2 crossFade(boolean fade) {
            this.fadeDuration = fade ? FADE_DURATION : 0;
            return this;
        }

        public ImageRequest2 dontAnimate() {
            return crossFade(false);
        }

        /**
         * A disabled request loads nothing: only the placeholder and error images show.
         */
        public ImageRequest2 enable(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * The view takes the loaded image's aspect ratio.
         */
        public ImageRequest2 autoSize(boolean autoSize) {
            this.autoSize = autoSize;
            return this;
        }

        /**
         * OPTION_* flags at once.
         */
        public ImageRequest2 setOption(int options) {
            // Every flag left out is switched off: setOption(OPTION_AUTO_PLAY) also sets the fade
            // to 0 and autoSize to false, undoing earlier crossFade or autoSize calls.
            autoPlay((options & OPTION_AUTO_PLAY) != 0);
            crossFade((options & OPTION_CROSS_FADE) != 0);
            return autoSize((options & OPTION_AUTO_SIZE) != 0);
        }

        public ImageRequest2 listener(ImageLoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        /**
         * Changes nothing; returns the request for chaining.
         */
        public ImageRequest2 apply() {
            return this;
        }

        public void start() {
            show();
        }

        public void show() {
            // Clearing is done on the request itself, so a later enable(true) does not bring the
            // sources back.
            if (!enabled) {
                url = null;
                file = null;
                uri = null;
                resId = 0;
            }
            // Names the source for the listener: a resource id 42 with no url or file gives
            // "res:42", and nothing at all gives null.
            final String source = url != null ? url : file != null ? file.getPath() : resId != 0 ? "res:" + resId : null;
            // Colours and XML drawables are not bitmap files, which the pipeline decodes; they are
            // set on the view directly.
            if (resId != 0 && !isBitmapResource(resId)) {
                target.setImageResource(resId);
                // Such resources skip the pipeline: the listener hears onStart and then onLoaded
                // with a null bitmap and animatable before show() returns.
                if (loadListener != null) {
                    loadListener.onStart(source);
                    loadListener.onLoaded(source, null, null);
                }
                return;
            }
            if (loadListener != null) {
                loadListener.onStart(source);
            }
            // The result listener is built only when a caller listener or autoSize needs the
            // outcome.
            if (loadListener != null || autoSize) {
                listener = new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(String id, Object imageInfo, Animatable animatable) {
                        // A height of 0 is skipped to avoid dividing by zero; an image of 1200 by
                        // 800 sets an aspect ratio of 1.5.
                        if (autoSize && imageInfo instanceof ImageInfo && ((ImageInfo) imageInfo).getHeight() > 0) {
                            target.setAspectRatio(((ImageInfo) imageInfo).getWidth() / (float) ((ImageInfo) imageInfo).getHeight());
                        }
                        if (loadListener != null) {
                            // Only a static bitmap result hands its bitmap on; animations and
                            // other images report null.
                            Bitmap bitmap = imageInfo instanceof CloseableStaticBitmap ? ((CloseableStaticBitmap) imageInfo).getUnderlyingBitmap() : null;
                            loadListener.onLoaded(source, bitmap, animatable);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (loadListener != null) {
                            loadListener.onFailed(throwable);
                        }
                    }
                };
            }
            // The inherited load() sends the request with the fields set above.
            load();
        }

        private boolean isBitmapResource(int id) {
            TypedValue value = new TypedValue();
            // With resolve true, references are followed to the final value; for a file-based
            // resource its string is the file path.
            target.getResources().getValue(id, value, true);
            String name = value.string == null ? "" : value.string.toString().toLowerCase();
            // A colour has no path and an XML drawable ends in .xml, so both give false; a
            // nine-patch ".9.png" ends in .png and counts as a bitmap.
            return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp") || name.endsWith(".gif");
        }
    }
}
