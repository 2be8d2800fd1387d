/*
 * Lazily creates one shared QueryApi through double-checked locking on a volatile field.
 */
package belvivo.sdk.skin.http

import com.belvivo.rxretrofit.RetrofitClient

object ApiProvider {
    @Volatile
    private var mAPI: QueryApi? = null


    /**
     * Only the first call's baseCap takes effect; later values are ignored.
     */
    fun server(baseCap: String): QueryApi {
        if (mAPI == null) {
            synchronized(this) {
                if (mAPI == null) {
                    mAPI = RetrofitClient.getInstance().create(baseCap, QueryApi::class.java)
                }
            }
        }
        return mAPI!!
    }

}
