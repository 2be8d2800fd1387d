/*
 * Stores SkinInfo records in the key-value store from SkinConfig under two keys per skin: the MD5
 * maps to the SkinInfo as JSON, and the skin name maps to the MD5. saveSkinInfo writes both keys.
 * removeSkinInfo deletes only the MD5 key, so getMd5withName still returns the old MD5 afterwards.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.skin.model.SkinInfo
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException

internal object SkinCache {

    private const val ASSETS_INIT_KEY = "skin_assets_initialized"

    /**
     * A getter rather than a stored field, so the store is fetched through SkinConfig on each
     * access.
     */
    private val store: KeyValueStore get() = SkinConfig.instance.getKV()

    /**
     * Malformed JSON gives null, which callers treat the same as "not cached".
     */
    private fun parseSkinInfoFromJson(json: String): SkinInfo? {
        return try {
            val jsonObject = JSON.parseObject(json)
            val name = jsonObject.getString("name")
            val url = jsonObject.getString("url")
            val md5 = jsonObject.getString("md5")
            val expireDate = jsonObject.getLong("expireDate")
            SkinInfo(name, url, md5, expireDate)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    fun getLocalSkinInfo(md5: String): SkinInfo? {
        val skinInfoJson = store.getString(md5, null) ?: return null
        return parseSkinInfoFromJson(skinInfoJson)
    }

    fun getMd5withName(name:String): String? {
        return store.getString(name, null)
    }

    fun removeSkinInfo(md5: String) {
        store.remove(md5)
    }

    fun saveSkinInfo(skinInfo: SkinInfo) {
        store.putString(skinInfo.md5, JSON.toJSONString(skinInfo))
        // Names and MD5s share one key space in the store.
        store.putString(skinInfo.name, skinInfo.md5)
    }
}
