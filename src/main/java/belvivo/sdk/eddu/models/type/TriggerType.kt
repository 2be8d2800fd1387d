/*
 * Two trigger points, before and after a request; no behaviour is attached here.
 */
package belvivo.sdk.eddu.models.type

enum class TriggerType {

    //请求前
    BEFOREREQUEST,

    //请求后
    AFTERREQUEST
}
