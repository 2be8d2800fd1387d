/*
 * Declares the two risk-service endpoints as form-encoded POSTs relative to the base URL given
 * when the client is created; each sends one "data" field holding a JSON string.
 */
package cn.belvivo.security_location;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RiskApi {

    @FormUrlEncoded
    @POST("risk-cap/queryRiskApps/1.0")
    Observable<BaseEntity<String>> queryRiskApps(
            @Field("data") String data
    );

    @FormUrlEncoded
    @POST("risk-cap/uploadAndroid/1.0")
    Observable<BaseEntity<String>> uploadAndroid(
            @Field("data") String data
    );
}
