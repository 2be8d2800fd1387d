/*
 * Holds one image for an image dialog: a required image URL and an optional action URL. Equality
 * and hashing use both fields.
 */
package belvivo.sdk.eddu.uiconfig

class ImageConfig(
    /** 图片链接 */
    val url: String,
    /** 图片跳转链接 */
    val actionUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageConfig) return false

        if (url != other.url) return false
        if (actionUrl != other.actionUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // url is non-null, so it is hashed without the null fallback used for actionUrl.
        var result = url.hashCode()
        result = 31 * result + (actionUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageConfig(url=$url, actionUrl=$actionUrl)"
    }
}
