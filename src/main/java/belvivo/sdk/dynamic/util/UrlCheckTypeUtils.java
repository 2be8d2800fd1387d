/*
 * Classifies a url as video by the suffix of its path alone.
 */
package belvivo.sdk.dynamic.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class UrlCheckTypeUtils {
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".m3u8", ".mov", ".3gp", ".webm", ".flv", ".mkv"};

    /**
     * True when the url's path ends with a video file suffix, e.g. "https://a/b.mp4?x=1".
     */
    public static boolean isVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        // Lower-casing with ROOT lets ".MP4" match on any device locale.
        path = path.toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
