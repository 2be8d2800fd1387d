/*
 * Wraps OkHttp's RequestBody.create as a String extension that takes the media type.
 */
package belvivo.sdk.eddu.utils

import okhttp3.MediaType
import okhttp3.RequestBody

fun String.toRequestBody(contentType: MediaType?): RequestBody =
    RequestBody.create(contentType, this)
