package belvivo.sdk.skin.model

/**
 * One skin package: its folder name, zip url, the zip's MD5 and its expiry in server seconds
 * (-1 never expires).
 */
data class SkinInfo(val name: String, val url: String, val md5: String, val expireDate: Long)
