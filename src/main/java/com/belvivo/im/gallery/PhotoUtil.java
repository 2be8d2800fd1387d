package com.belvivo.im.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 相片工具类
 */
public class PhotoUtil {
    private static final String TAG = "PhotoUtil";

    private PhotoUtil() {
    }

    /**
     * 800 KB
     */
    private static final long PICTURE_MAX_SIZE = 80 * 10 * 1024;


    /**
     * 读取图片属性：旋转的角度，并按角度回正图片
     *
     * @param path 图片绝对路径
     * @return 回正之后的图片
     */
    public static Bitmap getBitmapDegree(String path) {
        // Returns null when the path is empty or the file cannot be decoded.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
            return null;
        }
        // Stays 0 when EXIF cannot be read or holds any orientation other than the three
        // rotations, so flipped orientations are left as they are.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface
                    .ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    Log.i(TAG, "90");
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    Log.i(TAG, "180");
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    Log.i(TAG, "270");
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The decoded bitmap may be recycled inside, so callers must use only the returned bitmap.
        return rotateBitmapByDegree(bitmap, degree);
    }

    /**
     * 把图片根据角度进行旋转，实现图片回正
     *
     * @param bitmap 原始图片
     * @param degree 旋转角度
     * @return 回正之后的图片
     */
    private static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // 旋转指定角度
        matrix.postRotate(degree);
        Bitmap newBitmap = null;
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (OutOfMemoryError e) {

            e.printStackTrace();
        }
        // On OutOfMemoryError the unrotated original is returned instead of null.
        if (newBitmap == null) {
            newBitmap = bitmap;
        }
        // createBitmap can return the source itself (for example at 0 degrees), so the original is
        // recycled only when a different bitmap came back.
        if (bitmap != newBitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }


    /**
     * //宽高压缩
     *
     * @param context 上下文
     * @param path    图片路径
     * @param width   图片宽
     * @param height  图片高
     * @return 压缩后的图片
     */
    public static Bitmap compressBitmap(Context context, String path, int width, int height) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        // 此时返回的bitmap为null
        // decode只会解析图片的长宽等数据，并不把图片加载到内存当中（也就是所谓的"轻量级"啦）
        BitmapFactory.decodeFile(path, options);

        // options.outHeight为原始图片的高
        int inSampleSize;
        // The ratio uses the longer side and integer division, and the decoder rounds it down to a
        // power of two. A 4000x3000 image into 1000x1000 gives 4. A 3000x2000 image gives 3, which
        // decodes as 2. An image already within bounds gets 1 and is decoded at full size.
        if (options.outHeight > height || options.outWidth > width) {
            if (options.outHeight > options.outWidth) {
                inSampleSize = options.outHeight / height;
            } else {
                inSampleSize = options.outWidth / width;
            }
        } else {
            // If the bounds cannot be read, outWidth and outHeight are -1. That lands here, and
            // the second decode returns null.
            inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;

        options.inSampleSize = inSampleSize;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 质量压缩
     *
     * @param filePath 文件路径
     * @return 压缩质量
     */
    private static int computeQuality(String filePath) {
        int quality = 100;
        if (!TextUtils.isEmpty(filePath)) {
            long length = new File(filePath).length();
            // 文件不存在或为空时长度为0，保持默认质量
            if (length > 0) {
                int value = (int) (100 * PICTURE_MAX_SIZE / length);
                if (value > 1 && value < 101) {
                    quality = value;
                }
            }
        }
        return quality;
    }

}
