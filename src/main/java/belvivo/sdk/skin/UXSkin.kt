package belvivo.sdk.skin

import android.graphics.drawable.Drawable
import android.view.View

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.skin.core.SkinAssets
import belvivo.sdk.skin.core.SkinProcessor
import belvivo.sdk.skin.core.SkinResource
import belvivo.sdk.skin.core.config.SkinLoader
import belvivo.sdk.skin.core.config.SkinType
import belvivo.sdk.skin.core.handlers.SkinHandlerFactory
import belvivo.sdk.skin.http.SkinService

import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.subscriber.CCSubscriber

import java.io.File

/**
 * Facade over the skin system. Every lookup returns null when the SDK is disabled or when no skin
 * name can be resolved. Errors are logged and reported instead of being thrown.
 */
object UXSkin {
    const val TAG = "UXSkin"
    private var skinService: SkinService? = null
    private var disabled = false // 标记 SDK 是否被禁用
    private var appType: Int = UXSkinConstants.APP_TYPE_VIP // 默认appType

    private var baseCap: String? = null
    private var cachedUserNo: String? = null
    private var cachedCityCode: String? = null
    private var isFetching: Boolean = false
    //默认的皮肤名称
    private var defaultSkinName: String? = null

    /**
     * Same value as UXSkinConstants.APP_TYPE_VIP. It is used when init is called without an
     * appType.
     */
    private const val DEFAULT_APP_TYPE = UXSkinConstants.APP_TYPE_VIP

    /**
     * 检查 SDK 是否已禁用
     */
    private val checkIfDisabled: Boolean
        get() {
            if (disabled) {
                return true
            }
            return false
        }

    /**
     * This when has no else branch, so adding a SkinType fails to compile until a tag id is added
     * here.
     */
    private fun createDefaultResIdTag(type: SkinType): Int = when (type) {
        SkinType.DRAWABLE -> R.id.skin_default_drawable_res_id
        SkinType.VIDEO -> R.id.skin_default_video_res_id
        SkinType.TEXT -> R.id.skin_default_text_res_id
        SkinType.TEXT_COLOR -> R.id.skin_default_text_color_res_id
        SkinType.BACKGROUND_COLOR -> R.id.skin_default_background_color_res_id
    }


    /**
     *
     * 获取指定皮肤的背景Drawable
     *
     * @param skinName 皮肤名称
     * @param resourceName 背景资源名称
     * @return 背景Drawable
     */
    @JvmStatic
    fun getBackground(skinName: String?, resourceName: String): Drawable? {
        // 检查 SDK 是否已禁用
        val effectiveSkinName = getEffectiveSkinName(skinName) ?: return null
        // Lookup failures become null, so callers cannot tell a missing resource from an error.
        return try {
            SkinResource.getBackground(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            ErrorLogger.error(TAG, "获取背景Drawable时发生错误: ${e.message}")
            null
        }
    }

    /**
     * 获取指定皮肤的颜色
     * @param skinName     皮肤名称
     * @param resourceName 颜色资源名称
     * @return 对应的颜色值
     */
    @JvmStatic
    fun getColor(skinName: String?, resourceName: String): Int? {
        // 检查 SDK 是否已禁用
        val effectiveSkinName = getEffectiveSkinName(skinName) ?: return null
        return try {
            SkinResource.getColor(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            ErrorLogger.error(TAG, "获取颜色时发生错误: ${e.message}")
            UXDetector.event("F5783202")
            null
        }
    }

    /**
     * 获取指定皮肤的颜色的原始值
     * @param skinName     皮肤名称
     * @param resourceName 颜色资源名称
     * @return 对应的颜色原始值
     */
    @JvmStatic
    fun getColorValue(skinName: String?, resourceName: String): String? {
        // 检查 SDK 是否已禁用
        val effectiveSkinName = getEffectiveSkinName(skinName) ?: return null
        return try {
            SkinResource.getColorValue(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            ErrorLogger.error(TAG, "获取颜色时发生错误: ${e.message}")
            UXDetector.event("F5783202")
            null
        }
    }

    /**
     * 获取默认皮肤名称
     */
    @JvmStatic
    fun getDefaultSkinName(): String? {
        return defaultSkinName
    }

    /**
     * 获取指定皮肤的Drawable资源
     * @param skinName 皮肤名称
     * @param resourceName Drawable资源名称
     * @return 对应的Drawable资源
     */
    @JvmStatic
    fun getDrawable(skinName: String?, resourceName: String): Drawable? {
        // 检查 SDK 是否已禁用
        val effectiveSkinName = getEffectiveSkinName(skinName) ?: return null
        return try {
            SkinResource.getDrawable(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            ErrorLogger.error(TAG, "获取Drawable时发生错误: ${e.message}")
            UXDetector.event("F5783203")
            null
        }
    }

    /**
     * 获取指定皮肤的Drawable资源路径
     * @param skinName     皮肤名称
     * @param resourceName Drawable资源名称
     * @return Drawable的图片地址
     */
    @JvmStatic
    fun getDrawablePathValue(skinName: String?, resourceName: String): String? {
        // 检查 SDK 是否已禁用
        val effectiveSkinName = getEffectiveSkinName(skinName) ?: return null
        return try {
            SkinResource.getDrawableValue(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            ErrorLogger.error(TAG, "获取Drawable时发生错误: ${e.message}")
            UXDetector.event("F5783203")
            null
        }
    }

    /**
     * 获取有效的皮肤名称
     */
    private fun getEffectiveSkinName(skinName: String?): String? {
        if (checkIfDisabled) return null
        // An empty string is treated like null and falls back to the default name. The result is
        // still null if setDefaultSkinName was never called, and callers then return null.
        return if (skinName.isNullOrEmpty()) {
            defaultSkinName
        } else {
            skinName
        }
    }

    /**
     * 根据给定的类型、皮肤名称和资源名称获取文件路径。
     *
     * @param type         资源类型，可以是 DRAWABLE 或 VIDEO。
     * @param skinName     皮肤名称。
     * @param resourceName 资源名称。
     * @return 返回指定资源的文件对象（File）。
     */
    @JvmStatic
    fun getPath(
        type: SkinType,
        skinName: String?,
        resourceName: String
    ): File? {
        // 检查 SDK 是否已禁用
        val effectiveSkinName = getEffectiveSkinName(skinName) ?: return null
        // Stays null unless the type is DRAWABLE or VIDEO and the lookup succeeds.
        var file: File? = null
        try {
            when (type) {
                SkinType.DRAWABLE -> {
                    file = SkinResource.getDrawablePath(effectiveSkinName, resourceName)
                }

                SkinType.VIDEO -> {
                    file = SkinResource.getVideoPath(effectiveSkinName, resourceName)
                }

                else -> {
                    ErrorLogger.error(TAG, "Unsupported skin type: $type")
                    UXDetector.event("F5783204")
                }
            }
        } catch (e: Exception) {
            ErrorLogger.error(TAG, "获取路径时发生错误: ${e.message}")
            UXDetector.event("F5783205")
        }

        return file
    }


    /**
     * 获取文本
     *
     * @param skinName     皮肤名称
     * @param resourceName 文本资源名称
     * @return 对应的文本
     */
    @JvmStatic
    fun getText(skinName: String?, resourceName: String): String? {
        // 检查 SDK 是否已禁用
        val effectiveSkinName = getEffectiveSkinName(skinName) ?: return null
        return try {
            SkinResource.getText(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            ErrorLogger.error(TAG, "获取文本时发生错误: ${e.message}")
            UXDetector.event("F5783201")
            null
        }
    }

    /**
     * 初始化皮肤系统。
     *
     * @param baseCap 基础能力标识。
     * @param appType 应用类型标识。默认值为 [DEFAULT_APP_TYPE]。
     * @param disabled 是否禁用皮肤加载功能。默认值为 false。
     */
    @JvmStatic
    fun init(
        baseCap: String,
        appType: Int = DEFAULT_APP_TYPE, // 默认appType
        disabled: Boolean = false
    ) {
        // The config and service are stored before the disabled check. This way a disabled init
        // still leaves loadSkins able to answer through its own disabled check, and the loader,
        // resource and asset stores are not initialized.
        UXSkin.baseCap = baseCap
        UXSkin.appType = appType
        UXSkin.disabled = disabled
        skinService = SkinService(baseCap, appType)
        if (checkIfDisabled) {
            return
        }
        SkinLoader.init()
        SkinResource.init()
        SkinAssets.init()
    }

    /**
     * 加载皮肤
     * @param userNo 用户编号
     * @param cityCode 城市编码
     * @param callback 加载结果回调
     */
    @JvmStatic
    fun loadSkins(
        userNo: String,
        cityCode: String,
        callback: ((success: Boolean, message: String) -> Unit)? = null
    ) {
        // 检查 SDK 是否已禁用
        if (checkIfDisabled) {
            // The caller gets an explicit failure here. The duplicate-skip path below returns
            // without invoking the callback.
            callback?.invoke(false, "UXSkin is disabled")
            return
        }

        //判断当前的userNo和cityCode是否与之前的相同 且判断是否正在请求中
        val isSameUserAndCity = userNo == cachedUserNo && cityCode == cachedCityCode
        // The cached pair is updated before the request finishes, and is cleared again when the
        // request fails or cannot be made, so that pair can be requested again.
        if (isSameUserAndCity || isFetching) {
            // 网络请求正在进行中或者userNo跟cityCode相同，跳过此次请求
            ErrorLogger.info(TAG, "网络请求正在进行中或者userNo跟cityCode相同，跳过此次请求")
            return
        }

        // 更新缓存
        cachedUserNo = userNo
        cachedCityCode = cityCode
        // Set before subscribing. It is cleared in both callbacks and when no request was made, so
        // a second call cannot start a parallel fetch.
        isFetching = true

        val subScription = skinService?.getSkin(userNo, cityCode)
            ?.subscribe(object : CCSubscriber<JSONObject>() {
                override fun onFailed(code: Int, message: String?) {
                    ErrorLogger.error(TAG, "code: $code, message: $message")
                    callback?.invoke(false, "获取皮肤失败: $message")
                    cachedUserNo = null
                    cachedCityCode = null
                    isFetching = false // 请求结束
                }

                override fun onCCSuccess(skinResult: JSONObject) {
                    // isFetching is cleared only after processing returns, so a call from inside
                    // the callback is still skipped.
                    SkinProcessor().process(skinResult, callback)
                    isFetching = false // 请求结束
                }
            })
        // A null subscription means init was never called, so skinService is null. The cached
        // pair is cleared so a later call can make the request.
        if (subScription == null) {
            // 未发出请求
            cachedUserNo = null
            cachedCityCode = null
            isFetching = false
            ErrorLogger.error(TAG, "UXSkin is not initialized")
            callback?.invoke(false, "UXSkin is not initialized")
        }
    }

    /**
     * 设置默认皮肤
     * @param skinName 皮肤名称
     */
    @JvmStatic
    fun setDefaultSkinName(skinName: String) {
        defaultSkinName = skinName
    }

    /**
     * 设置皮肤
     * @param view View 对象
     * @param skinName 皮肤名称
     * @param resourceName 皮肤资源名称
     */
    @JvmStatic
    fun setSkin(view: View, skinName: String?, resourceName: String) {
        // 检查 SDK 是否已禁用
        if (checkIfDisabled) {
            return
        }
        // A null name is only logged. Handlers still run and receive null.
        val effectiveSkinName = getEffectiveSkinName(skinName)
        if (effectiveSkinName == null) {
            ErrorLogger.error(TAG, "无效的皮肤名称")
        }
        // 根据 View 的 id 查询所有符合的皮肤信息
        val actions = SkinLoader.getActionMapForView(view.id)
        // Each action has its own try, so one failing action does not stop the rest.
        actions.forEach { action ->
            try {
                action.resources.forEach { (type, value) ->
                    val handler = SkinHandlerFactory.createHandler(type)
                    // The default value is tagged on the view even when no handler exists for the
                    // type.
                    view.setTag(createDefaultResIdTag(type), value)
                    if (handler == null) {
                        ErrorLogger.error(TAG, "未找到匹配的handler类型: $type")
                        UXDetector.event("F5783199")
                    } else {
                        view.setTag(createDefaultResIdTag(type), value)
                        handler.handleSkinType(view, effectiveSkinName, resourceName)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.error(TAG, "处理皮肤时发生错误: ${e.message}")
                UXDetector.event("F5783200")
            }
        }
        // Checked after the loop. A view id with no actions only produces this log.
        if (actions.isEmpty()) {
            ErrorLogger.error(TAG, "资源不匹配或未找到匹配的资源类型, $resourceName")
        }
    }
}
