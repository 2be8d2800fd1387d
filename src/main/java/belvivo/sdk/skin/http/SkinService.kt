/*
 * Builds the form fields for the skin theme request and wraps the resulting Observable in an
 * RxRequestHelper. baseCap picks the server through ApiProvider, and appType is sent as both
 * appType and origin.
 */
package belvivo.sdk.skin.http

import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.basis.tool.utils.VersionUtils
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RxRequestHelper
import rx.Observable
import rx.schedulers.Schedulers

class SkinService(private val baseCap: String, private val appType: Int) {

    private fun <T> createProxy(observable: Observable<T>): RxRequestHelper<T> {
        // Subscription, unsubscription and observation all run on the IO scheduler, so results
        // arrive off the main thread and callers must switch threads before touching views.
        val temp = observable.subscribeOn(Schedulers.io()) //订阅线程
                .unsubscribeOn(Schedulers.io()) //取消订阅线程
                .observeOn(Schedulers.io()) //观察线程
        return RxRequestHelper(temp)
    }


    /**
     * 获取皮肤配置
     *
     * @return 请求包装
     */
    fun getSkin(userNo:String, cityCode: String): RxRequestHelper<BaseEntity<JSONObject>> {
        // LinkedHashMap keeps the fields in insertion order in the encoded body.
        val params = LinkedHashMap<String, String>()
        params["uid"] = userNo
        params["cityCode"] = cityCode
        params["appType"] = appType.toString()
        params["origin"] = appType.toString()
        params["appVersion"] = VersionUtils.getVersionName(CommonUtil.getContext())
        params["clientType"] = "2"
        return createProxy(
            ApiProvider.server(baseCap).getSkin(params)
        )
    }


}
