/*
 * Builds the scene request through a Retrofit service that is created lazily for the base URL. It
 * uses LocationHelper's city code when none is given and always sends origin 2.
 */
package cn.gartania.biz.common.skin

import cn.gartania.commom.map.LocationHelper
import cn.gartania.commom.util.ApiConfig
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RetrofitClient
import rx.Observable

object SkinModel {
    private val api: UseCarSceneApi by lazy {
        RetrofitClient.getInstance().createService(ApiConfig.getBaseUrl(), UseCarSceneApi::class.java)
    }

    /**
     * @param cityCode 不传调用定位缓存
     */
    fun queryUseCarScene(cityCode:String?): Observable<BaseEntity<UseCarSceneInfo>> {
        val code = cityCode ?: LocationHelper.getCityCode()
        return api.requestUseCarScene(code, 2)
    }
}
