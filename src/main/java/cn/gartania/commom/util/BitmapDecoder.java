package cn.gartania.commom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Bitmap 解码工具
 * 
 * 功能：
 * 1. 图片压缩
 * 2. 采样率计算
 */
public class BitmapDecoder {

    /**
     * 计算采样率
     * 
     * 功能：根据目标宽高计算最佳采样率
     * 
     * @param options Bitmap 选项
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 采样率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Each axis ratio is rounded and the larger one is used. For example, 1080x1920 against
        // 480x800 gives round(2.4)=2 and round(2.25)=2, so the sample size is 2.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within both bounds decode at full size with sample size 1.
        if (height > reqHeight || width > reqWidth) {
            int widthRound = Math.round((float) height / (float) reqHeight);
            int heightRound = Math.round((float) width / (float) reqWidth);
            inSampleSize = widthRound >= heightRound ? widthRound : heightRound;
        }
        return inSampleSize;
    }

    /**
     * 解码Bitmap
     * 
     * 功能：使用默认参数解码图片
     * 
     * @param context 上下文
     * @param file 图片文件
     * @return Bitmap 实例
     */
    public static Bitmap decodeBitmap(Context context, File file) {
        int reqWidth = 480;
        int reqHeight = 800;
        int quality = 30;
        return decodeBitmapSampled(context, file, reqWidth, reqHeight, quality);
    }

    /**
     * 解码Bitmap
     * 
     * 功能：
     * 1. 检查文件存在性
     * 2. 计算采样率
     * 3. 解码图片
     * 
     * @param context 上下文
     * @param file 图片文件
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @param quality 质量
     * @return Bitmap 实例
     */
    public static Bitmap decodeBitmapSampled(Context context, File file, int reqWidth, int reqHeight, int quality) {
        // A null or missing file returns null without any decoding.
        if (file == null || !file.exists()) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without allocating pixels. The
            // second pass decodes using the computed sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            return bmp;
        }
    }
}
