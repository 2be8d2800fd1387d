/*
 * Sets up the skin library, then picks the default skin from the scene the server returns for the
 * current city. initSkin reads a remote switch and calls UXSkin.init, then starts loadSkin with a
 * delay of 1. On success, loadSkin passes the non-null useCarScene to UXSkin as the default skin
 * name.
 */
package cn.gartania.biz.common.skin

import belvivo.cccx.wrapper.base.errors.BizErrorHandler
import belvivo.sdk.config2.RemoteConfigManager
import belvivo.sdk.skin.UXSkin
import cn.gartania.commom.map.LocationHelper
import cn.gartania.commom.util.ApiConfig
import com.belvivo.rxretrofit.RxRequestHelper
import java.util.concurrent.TimeUnit

object SkinLoader2 {
    @JvmStatic
    fun initSkin(){
        val mockConfig = RemoteConfigManager.getConfig("cccx_skin_disable")
        // The skin is disabled only when the remote switch equals exactly 1; any other value
        // leaves it enabled.
        val disable =  (mockConfig.getIntValue("switch")) == 1
        UXSkin.init(ApiConfig.getBaseUrl(), 2, disable)
        loadSkin(1)
    }

    @JvmStatic
    @JvmOverloads
    fun loadSkin(delay:Long = 0L){
        // The delay shifts the emitted response by that many seconds. Subscribing still sends the
        // request, so initSkin gets its result about one second later.
        RxRequestHelper
            .wrap(
                SkinModel
                .queryUseCarScene(LocationHelper.getCityCode())
                .delay(delay, TimeUnit.SECONDS)
            )
            .subscribe(object : BizErrorHandler<UseCarSceneInfo>() {
                override fun onCCSuccess(info: UseCarSceneInfo?) {
                    info?.apply {
                        useCarScene?.let {
                            UXSkin.setDefaultSkinName(it)
                        }
                    }
                }

                override fun onFailed(code: Int, message: String?) {
                    super.onFailed(code, message)
                }
            })
    }
}
