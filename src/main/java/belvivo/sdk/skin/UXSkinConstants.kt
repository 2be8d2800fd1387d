/*
 * Integer app type codes; UXSkin.init defaults to APP_TYPE_VIP and passes the chosen one to
 * SkinService.
 */
package belvivo.sdk.skin

object UXSkinConstants {
    // 定义 APP_TYPE 常量
    const val APP_TYPE_VIP = 1
    const val APP_TYPE_GREEN = 2
    const val APP_TYPE_CAR_BACKGROUND = 3
    const val APP_CAOCAO_CAR = 96
    const val APP_TYPE_DRIVER = 98
}
