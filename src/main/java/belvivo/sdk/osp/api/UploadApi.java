package belvivo.sdk.osp.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UploadApi {

    /**
     * 上传文件
     *
     * @param token token信息
     * @param scene 业务场景
     * @param files 文件列表
     * @return 上传结果
     */
    @Multipart
    @POST("v0/upload")
    Observable<BaseEntity<String>> upload(@Header("token") String token, @Header("sceneKey") String scene, @Part List<MultipartBody.Part> files);
}
