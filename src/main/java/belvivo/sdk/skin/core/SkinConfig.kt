/*
 * Opens the skin key-value store "cccx_skin_config" the first time getKV is called, on one lazily
 * created instance. The double null check inside the lock keeps concurrent first calls from
 * creating two stores.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.cache.KeyValueStore

internal class SkinConfig private constructor() {

    private var kvStore: KeyValueStore? = null

    fun getKV(): KeyValueStore {
        if (kvStore == null) {
            synchronized(this) {
                if (kvStore == null) {
                    kvStore = KeyValueStore.create("cccx_skin_config", 1)
                }
            }
        }
        return kvStore!!
    }

    companion object {
        val instance: SkinConfig by lazy { SkinConfig() }
    }
}
