package belvivo.sdk.uximage;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

/**
 * An image view that can be switched between a circle and its plain shape.
 */
public class UXRoundImageView extends UXImageView {

    public UXRoundImageView(Context context) {
        super(context);
    }

    public UXRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UXRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCircle(boolean circle) {
        getHierarchy().setRoundingParams(circle ? RoundingParams.asCircle() : null);
    }
}
