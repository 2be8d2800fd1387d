/*
 * Retrofit declaration of the form-encoded POST that binds a user, phone, app, OS, push token and
 * carrier. PushHelper.updatePushInfo fills these fields; the reply is a string wrapped in
 * BaseEntity.
 */
package belvivo.sdk.push.api;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface PushBindApi {
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("notify-biz/bindPushInfo/1.0")
    Observable<BaseEntity<String>> bindPushInfo(@Field("uid") String userId, @Field("phone") String phoneNumber,
                                                @Field("app") String appType, @Field("os") String os,
                                                @Field("pushId") String pushToken, @Field("carrier") String carrier);

}
