package belvivo.sdk.eddu.utils

import okhttp3.MediaType

/**
 * Lets Kotlin callers write string.toRequestBody(type) instead of calling RequestBody.create.
 */
fun String.toRequestBody(contentType: MediaType?): belvivo.sdk.eddu.utils.RequestBody =
    belvivo.sdk.eddu.utils.RequestBody.create(contentType, this)
