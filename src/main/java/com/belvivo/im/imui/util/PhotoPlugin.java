/*
 * Launches the gallery picker or the camera for a result, and compresses chosen images with Luban
 * into AudioCacheUtil's cache directory. startForCamera stores the target file path in a static
 * field that the caller reads back through getImage_path when the result arrives. A new capture
 * overwrites that path, so only one capture can be pending. Compression is available
 * asynchronously through a listener adapter, and synchronously for a final retry.
 */
package com.belvivo.im.imui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.lubanv1.Luban;

public class PhotoPlugin {
  /**
   * 相册
   */
  public final static int GALLEY_RESULT = 123;
  /**
   * 拍摄的图片
   */
  public final static int REQUEST_CODE_CAMERA_IMAGE = 124;
  /**
   * 照片路径
   */
  private static String image_path = "";
  private static final String TAG = "PhotoPlugin";

  private static final String IMAGE_UNSPECIFIED = "image/*";

  public static String getImage_path() {
    return image_path;
  }

  /**
   * The selection comes back through onActivityResult with request code GALLEY_RESULT.
   */
  public static void startForGalley(Activity activity) {
    Intent i = new Intent(Intent.ACTION_PICK, null);
    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
    activity.startActivityForResult(i, GALLEY_RESULT);
  }

  public static void startForCamera(Activity activity) {
    Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
    File file;
    // Naming the file by the current milliseconds gives each capture a new file in the cache
    // directory.
    file = new File(AudioCacheUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
    image_path = file.getAbsolutePath();
    // The camera writes through a FileProvider content URI. The authority, package name plus
    // ".IMGalleryFileProvider", must match a provider the app declares, or getUriForFile throws
    // IllegalArgumentException.
    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".IMGalleryFileProvider", new File(image_path));
    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    //低版本系统需手动给相机应用授予URI读写权限
    if (Build.VERSION.SDK_INT < 21) {
      List<ResolveInfo> resInfoList =
              activity.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
      // Each activity able to handle the capture intent gets read and write access, because which
      // camera app the user picks is not known in advance.
      for (ResolveInfo resolveInfo : resInfoList) {
        String packageName = resolveInfo.activityInfo.packageName;
        activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }
    }
    // If no camera app is installed, the launch throws. The exception is only printed, so no
    // result arrives and image_path still names a file that was never written.
    try {
      activity.startActivityForResult(i, REQUEST_CODE_CAMERA_IMAGE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public interface OnCompressListener {
    /**
     * 失败
     *
     * @param e
     */
    void onError(Throwable e);

    /**
     * 成功
     *
     * @param file
     */
    void onSuccess(File file);
  }

  /**
   * gear is passed to Luban as the maximum size. The inner adapter ignores onStart and forwards
   * success and error to the caller's listener, while a null listener drops both. Exceptions
   * thrown while setting up the launch also reach onError.
   */
  public static void compressImage(String filePath, int gear, OnCompressListener listener) {
    try {
      top.zibin.lubanv1.OnCompressListener listener1 = new top.zibin.lubanv1.OnCompressListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
          if (listener != null) {
            listener.onSuccess(file);
          }
        }

        @Override
        public void onError(Throwable e) {
          if (listener != null) {
            listener.onError(e);
          }
        }
      };
      Luban.with(CommonUtil.getContext()).load(filePath)
              .setTargetDir(AudioCacheUtil.getCacheDir().getAbsolutePath())
              .setMaxSize(gear)
              .setCompressListener(listener1).launch();
    } catch (Throwable e) {
      Logger.i(TAG, "压缩图片异常");
      if (listener != null) {
        listener.onError(e);
      }
    }
  }

  /**
   * Blocks the calling thread until compression ends. Returns the first output file, or null when
   * there is no output or an IOException occurs.
   */
  public static File lastRetryCompressImage(String filePath, int gear ) {
    File dirFile = null;
    try {
      List<File> files = Luban.with(CommonUtil.getContext()).load(filePath)
              .setTargetDir(AudioCacheUtil.getCacheDir().getAbsolutePath())
              .setMaxSize(gear)
              .get();
      if (files != null && files.size() > 0) {
        dirFile = files.get(0);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return dirFile;
  }
}
