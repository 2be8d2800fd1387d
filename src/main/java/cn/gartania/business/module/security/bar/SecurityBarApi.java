/*
 * Declares one Retrofit form-encoded POST that sends a field map and emits a BaseEntity wrapping
 * SecurityMessageDTO through an RxJava 1 Observable.
 */
package cn.gartania.business.module.security.bar;

import cn.gartania.business.module.security.bar.dto.SecurityMessageDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface SecurityBarApi {
    @FormUrlEncoded
    @POST("security-center/querySecTipsResource/2.0")
    @Headers({"e:1"})
    Observable<BaseEntity<SecurityMessageDTO>> querySecurityTips(@FieldMap Map<String, String> params);
}
