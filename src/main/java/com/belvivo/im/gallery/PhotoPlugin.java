/*
 * Launches the system camera or image picker and checks or requests the storage and camera
 * permissions these need. startForCamera first stores a timestamped target path in the static
 * image_path, then hands that file to the camera as EXTRA_OUTPUT, so the photo is written there
 * rather than returned; getImage_path reads the same path back afterwards. Each launch and each
 * permission request uses its own request code, which the calling Activity receives in
 * onActivityResult or onRequestPermissionsResult. All members are static, and the private
 * constructor keeps the class from being instantiated.
 */
package com.belvivo.im.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * 拍照与相册选图
 */
public class PhotoPlugin {
    /* 请求识别码 */
    public static final int GALLEY_RESULT = 123;//相册
    public static final int CROP_RESOULT = 124;//裁减之后
    /*  拍照图片保存目录名及保存路径 */
    private static final String APP_IMAGE_PATH = "im_image";
    /**
     * Shared by all callers and overwritten by each startForCamera call, so it holds only the most
     * recent capture target.
     */
    public static String image_path = "";
    /*  需要的权限   文件读写 */
    public static final int REQUEST_EXTERNAL_STORAGE = 99;
    /*  需要的权限   camera  */
    public static final int REQUEST_CAMERA = 98;

    /**
     * The request codes 2, 98, 99, 123 and 124 all differ, so one Activity can tell each result
     * apart.
     */
    public static final int REQUEST_CODE_CAMERA_IMAGE = 2;//相机


    /**
     * 获取到的图片路径
     *
     * @return 路径
     */
    public static String getImage_path() {
        return image_path;
    }


    /**
     * 请求读写权限
     */
    public static void requestFilePermissions(Activity activity) {
        // The user's answer arrives in the Activity's onRequestPermissionsResult with code 99.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_EXTERNAL_STORAGE);
    }

    /**
     * 请求相机权限
     */
    public static void requestCameraPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /**
     * 判断 读写权限
     *
     * @return true 表示有读写权限
     */
    public static boolean checkFilePermissions(Activity activity) {
        return ContextCompat
                .checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PERMISSION_GRANTED;
    }

    /**
     * 判断 相机 权限
     *
     * @return true 表示有相机权限
     */
    public static boolean checkCameraPermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                PERMISSION_GRANTED;
    }

    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Returns the im_image folder under external storage, ending with a separator, and creates the
     * folder when it is absent; mkdir makes only that last level.
     */
    private static String getBaseImageDir() {
        String mPhotoPath = Environment.getExternalStorageDirectory() + File.separator + APP_IMAGE_PATH +
                File.separator;
        File baseDirFile = new File(mPhotoPath);
        if (!baseDirFile.exists()) {
            baseDirFile.mkdir();
        }
        return mPhotoPath;
    }

    /**
     * 拍照
     */
    public static void startForCamera(Activity activity) {
        // 加了时间戳的文件名
        image_path = getBaseImageDir() + System.currentTimeMillis() + ".jpg";

        Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        localIntent.putExtra("orientation", 0);
        //这里要保存图片的路径，而不是返回
        if (Build.VERSION.SDK_INT >= 24) {
            //用FileProvider 生产一个content://类型的uri
            Uri fileUri = FileProvider.getUriForFile(activity
                    , getPackageName(activity) + ".FileProvider",
                    new File(image_path));
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        } else {
            Uri fileUri = Uri.fromFile(new File(image_path));
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }

        // The camera result comes back with code 2, and the photo is expected at image_path.
        activity.startActivityForResult(localIntent, REQUEST_CODE_CAMERA_IMAGE);

    }

    /**
     * 从相册获取
     */
    public static void startForGalley(Activity activity) {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        if (Build.VERSION.SDK_INT >= 24) {
            //用FileProvider 生产一个content://类型的uri
            File dir = new File(activity.getFilesDir(), "im_images");
            // On API 24 and later, a content Uri for a timestamped png under the app's
            // files/im_images is attached as EXTRA_OUTPUT with read and write grants; below 24 no
            // output is attached.
            File shareFile = new File(dir, System.currentTimeMillis() + ".png");

            Uri fileUri = FileProvider.getUriForFile(activity, getPackageName(activity) + ".FileProvider",
                    shareFile);
            i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The chosen image comes back with request code 123.
        activity.startActivityForResult(i, GALLEY_RESULT);
    }
    private PhotoPlugin() {

    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}
