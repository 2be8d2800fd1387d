/*
 * Defines the skin module's error event codes and registers them with the detector through
 * getConfigs. Each constant is a code that skin code reports, and getConfigs turns each of the
 * thirteen codes into exactly one ExceptionAction. A new code therefore needs both a constant and
 * a list entry. All entries share the EVENT type and the same two trailing positional arguments;
 * only the name and description differ.
 */
package belvivo.sdk.skin.core.config

import belvivo.sdk.detector.ActionType
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.ExceptionConfigSource
import belvivo.sdk.detector.annotations.ExceptionActionConfig

@ExceptionActionConfig
class SkinDetectorConfig : ExceptionConfigSource {

    /**
     * SkinLoader.init reports INIT_TRY_CATCH through UXDetector.event with this string, and the
     * same string is the name of its entry in getConfigs.
     */
    companion object {

        //下载皮肤包解压失败
        const val DOWN_FILE_OPEN_FAIL = "F5783196"

        //下载异常
        const val DOWN_FILE_TRY_CATCH = "F5783198"

        // MD5验证失败异常
        const val MD5_FAIL = "F5783197"

        //未匹配到处理
        const val NOT_FOUND_HANDLER = "F5783199"

        //皮肤改变异常
        const val SET_SKIN_FAIL = "F5783200"

        //获取文本 失败异常
        const val GET_TEXT_FAIL = "F5783201"

        //获取颜色参数异常
        const val GET_COLOR_FAIL = "F5783202"

        //获取drawable异常
        const val GET_DRAWABLE_FAIL = "F5783203"

        //getPath 传入的 skinType 不支持
        const val GET_PATH_FAIL = "F5783204"

        //getPath 获取皮肤资源路径时异常
        const val GET_PATH_TRY_CATCH = "F5783205"

        //移动到assets 失败异常
        const val ASSETS_UP_FAIL = "F5783206"

        //复制到assets失败
        const val ASSETS_COPY_FAIL = "F5783207"

        //初始化失败异常
        const val INIT_TRY_CATCH = "F5783208"

    }

    /**
     * Builds a new list on each call. Its order differs from the constant order, with MD5_FAIL
     * before DOWN_FILE_TRY_CATCH, and nothing here depends on that order.
     */
    override fun getConfigs(): List<ExceptionAction> {
        // Kotlin lets a positional argument follow named ones only when those named ones sit in
        // their declared positions, so name, description and type must keep this order.
        return listOf(
            //下载皮肤包
            ExceptionAction(
                name = DOWN_FILE_OPEN_FAIL,
                description = "下载皮肤包解压失败",
                type = ActionType.EVENT,
                1,
                60000L
            ),
            //MD5验证失败
            ExceptionAction(
                name = MD5_FAIL,
                description = "MD5验证失败",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            //下载异常
            ExceptionAction(
                name = DOWN_FILE_TRY_CATCH,
                description = "下载异常 try catch 异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = NOT_FOUND_HANDLER,
                description = "未匹配到处理 handle",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = SET_SKIN_FAIL,
                description = "setSkin 方法 try catch 异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = GET_TEXT_FAIL,
                description = "获取文本方法 try catch 异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = GET_COLOR_FAIL,
                description = "获取颜色 方法 try catch 异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = GET_DRAWABLE_FAIL,
                description = "获取drawable 方法 try catch 异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = GET_PATH_FAIL,
                description = "getpatch 传的skinType 不对",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = GET_PATH_TRY_CATCH,
                description = "getpatch 方法 try catch 异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),


            ExceptionAction(
                name = ASSETS_UP_FAIL,
                description = "移动到 assets 解压失败异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = ASSETS_COPY_FAIL,
                description = "复制到assets 方法 try catch 异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),

            ExceptionAction(
                name = INIT_TRY_CATCH,
                description = "初始化 方法 try catch 异常",
                type = ActionType.EVENT,
                1,
                60000L,
            ),
        )
    }

}
