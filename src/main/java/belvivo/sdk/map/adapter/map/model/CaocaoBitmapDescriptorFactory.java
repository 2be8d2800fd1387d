package belvivo.sdk.map.adapter.map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;

/**
 * Turns resources, views and bitmaps into marker images.
 */
public class CaocaoBitmapDescriptorFactory {

    private final Context context;

    public CaocaoBitmapDescriptorFactory(Context context) {
        this.context = context;
    }

    public CaocaoBitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new CaocaoBitmapDescriptor(new BitmapDescriptor(bitmap));
    }

    /**
     * A drawable resource; one that is not a bitmap (a shape) is drawn at its own size, or 48 px square.
     */
    public CaocaoBitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            android.graphics.drawable.Drawable drawable = context.getResources().getDrawable(resId, null);
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        return fromBitmap(bitmap);
    }

    /**
     * The view measured at its wanted size and drawn into a bitmap.
     */
    public CaocaoBitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return fromBitmap(bitmap);
    }
}
