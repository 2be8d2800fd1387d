/*
 * Glide bitmap transformation that crops the centred square of an image and draws it as a circle.
 * transform passes the pooled source to cropToCircle, which reuses a pooled bitmap for the output
 * when it can. updateDiskCacheKey writes the same bytes for every instance.
 */
package cn.gartania.commom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops images to a circle. The cache key is the class name, so all instances share one key.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * The context is not used.
     */
    public GlideCircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(BitmapPool pool,
                               Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the output's side is the source's shorter side.
        return cropToCircle(pool, toTransform);
    }

    private static Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        int size = Math.min(source.getWidth(), source.getHeight());

        // For a 200x300 source, size is 200, x is 0 and y is 50, so the middle 200x200 square is
        // kept.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // A pooled bitmap of the right size and config is reused when one is available; otherwise
        // a new one is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the square from the origin, and the circle centred at size/2
        // with radius size/2 keeps only the inscribed disc; anti-aliasing smooths its edge.
        paint.setShader(new BitmapShader(squaredBitmap,
                BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(Charset.forName("UTF-8")));
    }
}
