package com.belvivo.im.imui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture helpers of the chat: a photo's size as it is shown, and the time stamp drawn on a photo
 * taken for the other side.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Width and height of the picture, swapped when its EXIF turns it by 90 or 270 degrees.
     */
    public static int[] getPictureSizeWithDegree(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return new int[]{height, width};
            }
        } catch (IOException e) {
            // no EXIF: the picture is shown as stored
        }
        return new int[]{width, height};
    }

    /**
     * A copy of the photo with the time it was taken in its lower right corner, or the photo
     * itself when it can't be read or written.
     */
    public static File getWaterMarkBitmap(File file) {
        if (file == null) {
            return null;
        }
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null) {
            return file;
        }
        Bitmap marked = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        paint.setTextSize(Math.max(24, marked.getWidth() / 24f));
        paint.setTextAlign(Paint.Align.RIGHT);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        new Canvas(marked).drawText(time, marked.getWidth() - paint.getTextSize() / 2, marked.getHeight() - paint.getTextSize() / 2, paint);
        File out = new File(AudioCacheUtil.getCacheDir(), "mark_" + file.getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            marked.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            marked.recycle();
        }
    }
}
