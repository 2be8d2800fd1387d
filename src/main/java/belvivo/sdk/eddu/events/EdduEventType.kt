/*
 * Enumerates four event kinds; no behaviour is attached to them here.
 */
package belvivo.sdk.eddu.events

enum class EdduEventType {
    HTTP_CODE, TCP_SIGNAL, PUSH_NOTIFICATION, URL_MAPPING
}
