/*
 * Declares the Retrofit endpoint that posts form-encoded fields to fetch the skin theme as an
 * Observable of wrapped JSON.
 */
package belvivo.sdk.skin.http

import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.BaseEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

interface QueryApi {
    //查询皮肤主题
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/getSkinTheme/1.0")
    fun getSkin(@FieldMap params: Map<String, String>): Observable<BaseEntity<JSONObject>>
}
