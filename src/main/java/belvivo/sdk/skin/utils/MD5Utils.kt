/*
 * Computes a file's MD5 as lower-case hex by reading the file in 8 KB chunks, and checks a file
 * against an expected digest.
 */
package belvivo.sdk.skin.utils

import java.io.File
import java.security.MessageDigest

object MD5Utils {
    /** Lower-case hex MD5 of the file, or null when it cannot be read. */
    fun getFileMD5(file: File): String? = try {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }

    /**
     * A null expected digest fails, and so does a failed read, because its null result never
     * equals a string.
     */
    fun validateMd5(file: File, md5: String?): Boolean = md5 != null && md5.equals(getFileMD5(file), ignoreCase = true)
}
