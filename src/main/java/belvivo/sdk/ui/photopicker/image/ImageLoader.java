/*
 * Loads an image into a Fresco Drawee target from a fluent LoadRequest. createRequest starts a
 * request bound to an ImageTarget, setters fill in the source and options, and load hands the
 * request to applyRequest. That method first edits the target's existing hierarchy (rounding,
 * placeholder, failure image, scale type, fade) and reattaches it. It then builds an ImageRequest
 * from the chosen source and installs a controller that plays animations automatically and
 * forwards results to an optional listener.
 */
package belvivo.sdk.ui.photopicker.image;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImageLoader {

    //处理Controller
    private static DraweeController buildController(ImageLoadListener listener, ImageRequest request) {
        // Without a listener the controller is built with no controller listener, so failures and
        // completions go unreported.
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (listener != null) {
            builder.setControllerListener(new BaseControllerListener() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    // Failures forward only the throwable; the request id is dropped.
                    listener.onFailed(throwable);
                }

                @Override
                public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                    listener.onSuccess(id, imageInfo, animatable);
                }

                @Override
                public void onSubmit(String id, Object throwable) {
                    super.onSubmit(id, throwable);
                }
            });
        }
        builder.setImageRequest(request);
        builder.setAutoPlayAnimations(true);
        return builder.build();
    }

    /**
     * Sources are tried in a fixed order: an explicit Uri wins over a url string, then a non-zero
     * resource id, then a file that exists on disk; if none applies an empty Uri is returned so a
     * request can still be built.
     */
    private static Uri getUri(LoadRequest request) {
        if (request.uri != null) {
            return request.uri;
        } else if (request.url != null) {
            return Uri.parse(request.url);
        } else if (request.resId != 0) {
            return UriUtil.getUriForResourceId(request.resId);
        } else if (request.file != null && request.file.exists()) {
            return UriUtil.getUriForFile(request.file);
        }
        return Uri.parse("");
    }

    private static void applyRequest(LoadRequest request) {

        GenericDraweeHierarchy hierarchy = request.view.getHierarchy();
        // A circle takes precedence, so corner radii are ignored when circle is set.
        if (request.circle) {
            RoundingParams roundingParams = RoundingParams.asCircle();
            // A border needs both a non-zero width and a non-zero color; setting only one leaves
            // no border.
            if (request.borderWidth != 0 && request.borderColor != 0) {
                roundingParams.setBorderColor(request.borderColor);
                roundingParams.setBorderWidth(request.borderWidth);
            }
            if (request.overlayColor != 0) {
                roundingParams.setOverlayColor(request.overlayColor);
            }
            hierarchy.setRoundingParams(roundingParams);
        } else if (request.hasRadius()) {
            // Fresco takes top-left, top-right, bottom-right, bottom-left, which differs from the
            // order the fields are declared in.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(request.radiusTopLeft, request.radiusTopRight, request.radiusBottomRight, request.radiusBottomLeft);
            if (request.borderWidth != 0 && request.borderColor != 0) {
                roundingParams.setBorderColor(request.borderColor);
                roundingParams.setBorderWidth(request.borderWidth);
            }
            if (request.overlayColor != 0) {
                roundingParams.setOverlayColor(request.overlayColor);
            }
            hierarchy.setRoundingParams(roundingParams);
        }

        // A resource placeholder wins over a drawable one.
        if (request.placeholderResId != 0) {
            hierarchy.setPlaceholderImage(request.placeholderResId);
        } else if (request.placeholder != null) {
            hierarchy.setPlaceholderImage(request.placeholder);
        }
        // The scale type applies only with a resource placeholder, which is set again together
        // with it; a drawable placeholder keeps its default scaling.
        if (request.placeholderScaleType != null && request.placeholderResId != 0) {
            hierarchy.setPlaceholderImage(request.placeholderResId, request.placeholderScaleType);
        }
        if (request.errorResId != 0) {
            hierarchy.setFailureImage(request.errorResId);
        }
        if (request.scaleType != null) {
            hierarchy.setActualImageScaleType(request.scaleType);
        }
        // The default of -1 skips this and keeps the hierarchy's current fade duration.
        if (request.fadeDuration >= 0) {
            hierarchy.setFadeDuration(request.fadeDuration);
        }

        request.view.setHierarchy(hierarchy);

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(getUri(request));

        // Resizing needs both dimensions; for example, 200 by 0 decodes without resize options.
        if (request.resizeHeight != 0 && request.resizeWidth != 0) {
            builder.setResizeOptions(new ResizeOptions(request.resizeWidth, request.resizeHeight));
        }

        // animated defaults to false, so unless it is set every image is decoded as a static frame
        // despite auto-play on the controller.
        if (!request.animated) {
            builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build());
        }

        request.view.setController(buildController(request.listener, builder.build()));

    }

    public static LoadRequest createRequest(ImageTarget view) {
        return new LoadRequest(view);
    }

    public static class LoadRequest {
        protected final ImageTarget view;
        protected File file;
        protected int resId;
        protected String url;
        protected Uri uri;
        protected int placeholderResId;
        protected Drawable placeholder;
        protected int radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight;
        protected int borderWidth, borderColor;
        protected int overlayColor;
        protected int resizeWidth, resizeHeight;
        protected boolean circle;
        protected boolean animated;
        protected ImageLoadListener listener;
        // Left unset (0, null or -1), these keep what the view's hierarchy already has.
        protected int errorResId;
        protected ScalingUtils.ScaleType scaleType, placeholderScaleType;
        protected int fadeDuration = -1;


        public LoadRequest(ImageTarget view) {
            this.view = view;
        }

        public boolean hasRadius() {
            // Any non-zero sum counts as rounded; for example, radii 8, 0, 0, 0 sum to 8 and round
            // only the top-left corner.
            return (radiusTopLeft + radiusTopRight + radiusBottomLeft + radiusBottomRight) != 0;
        }

        public LoadRequest setFile(File file) {
            this.file = file;
            return this;
        }

        public LoadRequest setResize(int resizeWidth, int resizeHeight) {
            this.resizeWidth = resizeWidth;
            this.resizeHeight = resizeHeight;
            return this;
        }

        /**
         * Each call reapplies the hierarchy settings and installs a new controller, so the same
         * request can be loaded again after changes.
         */
        public void load() {
            applyRequest(this);
        }
    }

    //需要请求监听时使用
    public interface ImageLoadListener {
        //成功
        void onSuccess(String id, @Nullable Object imageInfo, @Nullable Animatable animatable);

        //失败
        void onFailed(Throwable throwable);
    }

}
