package cn.gartania.commom.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 文件路径工具类
 * 
 * 功能：
 * 1. URI 转换
 * 2. 文件路径获取
 * 3. 图片选择
 * 4. 相机启动
 */
public class FilePathUtil {

    /**
     * 查询数据列
     * 
     * 功能：从 URI 查询文件路径
     * 
     * @param context 上下文
     * @param uri URI
     * @param selection 查询条件
     * @param selectionArgs 查询参数
     * @return 文件路径
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads the "_data" column of the first row. A null cursor or no rows gives null, and the
        // finally block closes the cursor whether a row was read or getColumnIndexOrThrow threw.
        Cursor cursor = null;
        String column = "_data";
        String[] projection = { column };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                String path = cursor.getString(columnIndex);
                return path;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String toFileUri(String path) {
        return path == null ? null : "file:///" + path;
    }

    /**
     * 从 URI 获取文件路径
     * 
     * 功能：将 URI 转换为文件路径
     * 
     * @param context 上下文
     * @param uri URI
     * @return 文件路径
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        // A null context gives null before the Uri is inspected.
        if (null == context) {
            return null;
        }
        // API 19 is the first level with DocumentsContract. Below it, every Uri goes to the scheme
        // checks in the else branch.
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            String selection;
            String docId;
            String split[];
            if (isExternalStorageDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri);
                split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return "file:///" + Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else {
                if (isDownloadsDocument(uri)) {
                    docId = DocumentsContract.getDocumentId(uri);
                    // A "raw:" id carries the file path itself; any other non-numeric download id is
                    // printed and gives no path.
                    if (docId.startsWith("raw:")) {
                        return toFileUri(docId.substring(4));
                    }
                    long idValue = 0;
                    try {
                        idValue = Long.parseLong(docId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), idValue);
                    return toFileUri(queryDataColumn(context, uri, null, null));
                }
                if (isMediaDocument(uri)) {
                    docId = DocumentsContract.getDocumentId(uri);
                    // Media ids are a type, a colon and a row id. split[1] becomes the argument
                    // for the "_id=?" selection.
                    split = docId.split(":");
                    final String type = split[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            if ("audio".equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                        }
                    }

                    // A type other than image, video or audio has no table to query, so the result
                    // is null.
                    if (contentUri == null) {
                        return null;
                    }
                    selection = "_id=?";
                    String[] selectionArgs = new String[] { split[1] };
                    return toFileUri(queryDataColumn(context, contentUri, selection, selectionArgs));
                }
            }
        } else {
            // Reached below API 19 or for non-document Uris. Any scheme other than content or file
            // gives null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return toFileUri(queryDataColumn(context, uri, null, null));
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                // A file Uri is re-prefixed from its own path without any resolver query.
                return "file:///" + uri.getPath();
            }
        }
        // Reached for a document Uri with an unrecognised authority, or for external storage whose
        // type is not primary.
        return null;
    }

    /**
     * 是否下载文档
     * 
     * 功能：判断 URI 是否为下载文档
     * 
     * @param uri URI
     * @return 是否为下载文档
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 是否外部存储文档
     * 
     * 功能：判断 URI 是否为外部存储文档
     * 
     * @param uri URI
     * @return 是否为外部存储文档
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 是否媒体文档
     * 
     * 功能：判断 URI 是否为媒体文档
     * 
     * @param uri URI
     * @return 是否为媒体文档
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 打开图片选择器
     * 
     * 功能：启动系统图片选择器
     * 
     * @param activity Activity 实例
     * @param requestCode 请求码
     */
    public static void openImagePicker(Activity activity, int requestCode) {
        Intent intent;
        // Below API 29 this uses GET_CONTENT, and from 29 on it uses OPEN_DOCUMENT. In both cases
        // setType limits the choice to images.
        if (Build.VERSION.SDK_INT < 29) {
            intent = new Intent("android.intent.action.GET_CONTENT");
        } else {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        }
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机
     * 
     * 功能：启动系统相机，并将拍照结果保存到指定 URI
     * 
     * @param activity Activity 实例
     * @param uri 拍照结果保存的 URI
     * @param requestCode 请求码
     */
    public static void openCamera(Activity activity, Uri uri, int requestCode) {
        Intent takePictureIntent = new Intent();
        // From API 24 the read and write grants are added, so the camera app may write to the
        // content Uri passed in.
        if (Build.VERSION.SDK_INT >= 24) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to the caller-supplied Uri, so the caller reads it from there once
        // the result arrives.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(takePictureIntent, requestCode);
    }
}
