package belvivo.sdk.basis.tool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

    /** The largest power of two that keeps both sides at or above the asked size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** The bitmap scaled to the width, keeping its aspect. */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int reqWidth) {
        if (bitmap == null || bitmap.getWidth() == 0 || reqWidth <= 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (reqWidth / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, reqWidth, height, true);
    }
}
