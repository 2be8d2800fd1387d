/*
 * Declares the scene endpoint as a form-encoded POST with cityCode and origin fields, returning
 * the BaseEntity-wrapped scene info as an Rx Observable.
 */
package cn.gartania.biz.common.skin

import com.belvivo.rxretrofit.BaseEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

interface UseCarSceneApi {
    @POST("bps/getUseCarScene/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    fun requestUseCarScene(
        @Field("cityCode") cityCode: String,
        @Field("origin") origin: Int
    ): Observable<BaseEntity<UseCarSceneInfo>>
}
