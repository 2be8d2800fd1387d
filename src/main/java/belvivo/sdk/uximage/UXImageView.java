package belvivo.sdk.uximage;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import belvivo.sdk.ui.photopicker.image.ImageTarget;

/**
 * The kit's image view: a Fresco drawee that UXImageLoader loads into. Fresco is set up on first
 * use, so the view can be inflated before anything else has run.
 */
public class UXImageView extends SimpleDraweeView implements ImageTarget {

    public UXImageView(Context context) {
        super(UXImageLoader.init(context));
    }

    public UXImageView(Context context, AttributeSet attrs) {
        super(UXImageLoader.init(context), attrs);
    }

    public UXImageView(Context context, AttributeSet attrs, int defStyle) {
        super(UXImageLoader.init(context), attrs, defStyle);
    }
}
