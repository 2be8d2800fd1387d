/*
 * Declares seven exception codes as string constants and returns them from getConfigs as
 * ExceptionAction entries, which makes this object an ExceptionConfigSource. Each entry takes its
 * constant as the name and has its own description. All entries share ActionType.EVENT and the
 * same two trailing positional arguments, so the entries differ only in name and description.
 */
package belvivo.sdk.eddu.config

import belvivo.sdk.detector.ActionType
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.ExceptionConfigSource
import belvivo.sdk.detector.annotations.ExceptionActionConfig

@ExceptionActionConfig
object EdduDetectorConfig : ExceptionConfigSource {
    /**
     * Each value is also an entry's name in getConfigs, so changing a value changes the name that
     * entry carries.
     */
    const val EXCEPTION_CODE_Y1003339 = "Y1003339"
    const val EXCEPTION_CODE_Y1003340 = "Y1003340"
    const val EXCEPTION_CODE_Y1003341 = "Y1003341"
    const val EXCEPTION_CODE_Y1003342 = "Y1003342"
    const val EXCEPTION_CODE_Y1003343 = "Y1003343"
    const val EXCEPTION_CODE_Y1003344 = "Y1003344"
    const val EXCEPTION_CODE_Y1003345 = "Y1003345"

    /**
     * The expression body calls listOf on every call, so each call builds a new list, with entries
     * from Y1003339 first to Y1003345 last. The trailing positional arguments may follow named
     * ones only because the named ones sit in their declared parameter positions.
     */
    override fun getConfigs() = listOf(
        ExceptionAction(
            name = EXCEPTION_CODE_Y1003339,
            description = "不支持的UI展示类型",
            type = ActionType.EVENT,
            1,
            60000L
        ),
        ExceptionAction(
            name = EXCEPTION_CODE_Y1003340,
            description = "HTTPResponse事件解析数据失败",
            type = ActionType.EVENT,
            1,
            60000L
        ),
        ExceptionAction(
            name = EXCEPTION_CODE_Y1003341,
            description = "URLMapping事件解析数据失败",
            type = ActionType.EVENT,
            1,
            60000L
        ),
        ExceptionAction(
            name = EXCEPTION_CODE_Y1003342,
            description = "Push事件解析数据失败",
            type = ActionType.EVENT,
            1,
            60000L
        ),
        ExceptionAction(
            name = EXCEPTION_CODE_Y1003343,
            description = "TCP事件解析数据失败",
            type = ActionType.EVENT,
            1,
            60000L
        ),
        ExceptionAction(
            name = EXCEPTION_CODE_Y1003344,
            description = "动态卡片展示数据异常",
            type = ActionType.EVENT,
            1,
            60000L
        ),
        ExceptionAction(
            name = EXCEPTION_CODE_Y1003345,
            description = "poplayer展示数据异常",
            type = ActionType.EVENT,
            1,
            60000L
        )
    )
}
