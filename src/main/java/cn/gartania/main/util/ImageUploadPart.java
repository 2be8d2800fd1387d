/*
 * Builds a multipart form part that uploads a file under the given form field name. The part keeps
 * the file's own name as its filename and always declares the type image/png, whatever the file
 * actually contains.
 */
package cn.gartania.main.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadPart {
    public static MultipartBody.Part createImagePart(File file, String fileName) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        // 使用 RequestBody 创建 MultipartBody.Part
        return MultipartBody.Part.createFormData(fileName, file.getName(), requestFile);
    }
}
