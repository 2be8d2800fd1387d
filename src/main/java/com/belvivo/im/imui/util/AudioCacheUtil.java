package com.belvivo.im.imui.util;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.belvivo.im.ImConfig;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The chat's file cache (recordings, photos and downloaded voices), kept to the newest
 * ImConfig.getClearCacheSize() files younger than ImConfig.getInvalidateTime().
 */
public final class AudioCacheUtil {

    private static final LruDiskUsage LRU_DISK_USAGE = new LruDiskUsage();

    private AudioCacheUtil() {
    }

    public static File getCacheDir() {
        File dir = new File(CommonUtil.getContext().getCacheDir(), "im");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The cache file of a voice's address: a local path is its own file, a remote one is stored
     * under its hash.
     */
    public static File getCacheFile(String url) {
        File local = new File(url);
        return local.isAbsolute() && local.exists() ? local : new File(getCacheDir(), Integer.toHexString(url.hashCode()));
    }

    public static boolean isCached(String url) {
        return !TextUtils.isEmpty(url) && getCacheFile(url).exists();
    }

    public static LruDiskUsage getLruDiskUsage() {
        return LRU_DISK_USAGE;
    }

    /**
     * Marks a file as just used and drops the oldest files beyond the cache's limits.
     */
    public static class LruDiskUsage {
        public void touch(File file) {
            file.setLastModified(System.currentTimeMillis());
            File[] files = getCacheDir().listFiles();
            if (files == null) {
                return;
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            long oldest = System.currentTimeMillis() - ImConfig.getInvalidateTime();
            for (int i = 0; i < files.length; i++) {
                if (i >= ImConfig.getClearCacheSize() || files[i].lastModified() < oldest) {
                    files[i].delete();
                }
            }
        }
    }
}
