/*
 * Unpacks a zip into a folder and stops at any entry whose path resolves outside that folder; the
 * path overload only wraps both paths in File objects.
 */
package belvivo.sdk.skin.utils

import java.io.File
import java.util.zip.ZipInputStream

object ZipUtils {
    /** Unpacks every entry of the zip under destDir; false when the zip cannot be read. */
    fun unzip(zipFile: File, destDir: File): Boolean = try {
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val target = File(destDir, entry.name)
                val destCanonical = destDir.canonicalPath
                val targetCanonical = target.canonicalPath
                // Canonical paths resolve '..' and links, so an entry such as '../x' lands outside
                // destDir and throws. The catch turns that into false, but entries written before
                // it stay on disk.
                if (targetCanonical != destCanonical && !targetCanonical.startsWith(destCanonical + File.separator)) {
                    throw SecurityException("Zip entry outside destination: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    // copyTo reads only the current entry, because ZipInputStream reports
                    // end-of-stream at the end of each entry.
                    target.outputStream().use { zip.copyTo(it) }
                }
            }
        }
        true
    } catch (e: Exception) {
        false
    }

    fun unzip(zipPath: String, destPath: String): Boolean = unzip(File(zipPath), File(destPath))
}
