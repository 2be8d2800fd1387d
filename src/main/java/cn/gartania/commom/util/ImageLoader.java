/*
 * Thin wrappers over UXImageLoader that show either a local resource or a URL in an image view.
 * Every method casts the given ImageView to UXImageView, so any other ImageView subclass throws
 * ClassCastException. The Context argument is never used. URL loads pass AppGlobals.enabled to
 * enable().
 */
package cn.gartania.commom.util;

import android.content.Context;
import android.widget.ImageView;

import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.gartania.commom.base.AppGlobals;

/**
 * 图片加载工具类。
 */
public class ImageLoader {
    
    /**
     * Identical to loadSquareImage except that circle is true.
     */
    public static void loadCircleImage(Context context, int resId, ImageView imageView) {
        UXImageLoader.with((UXImageView) imageView).localRes(resId).circle(true).show();
    }

    public static void loadSquareImage(Context context, int resId, ImageView imageView) {
        UXImageLoader.with((UXImageView) imageView).localRes(resId).circle(false).show();
    }

    /**
     * placeholderResId serves as both the error and the placeholder resource, shown FIT_CENTER, and
     * animation is turned off.
     */
    public static void loadImageFitCenter(Context context, ImageView imageView, String url, int placeholderResId) {
        UXImageLoader.with((UXImageView) imageView).url(url).error(placeholderResId).dontAnimate().enable(AppGlobals.enabled).placeholder(placeholderResId, ImageView.ScaleType.FIT_CENTER).show();
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Sets no placeholder or error image, unlike loadImageWithPlaceholder.
        UXImageLoader.with((UXImageView) imageView).url(url).enable(AppGlobals.enabled).show();
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId) {
        // Same as loadImageFitCenter except that dontAnimate is not called, so animation stays on.
        UXImageLoader.with((UXImageView) imageView).url(url).error(placeholderResId).enable(AppGlobals.enabled).placeholder(placeholderResId, ImageView.ScaleType.FIT_CENTER).show();
    }

    // 空实现
    public static void clearImage(Context context, int imgWidth){
    }
}
