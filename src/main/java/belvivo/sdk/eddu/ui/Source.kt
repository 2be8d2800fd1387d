/*
 * Tags a request's origin; UIScheduler holds back SDK requests while any BUSINESS request is
 * queued.
 */
package belvivo.sdk.eddu.ui

enum class Source {
    SDK, BUSINESS
}
