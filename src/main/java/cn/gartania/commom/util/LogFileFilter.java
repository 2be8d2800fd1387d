/*
 * Accepts only regular files ending in .xlog whose names contain at least one keyword, with
 * slashes stripped from each keyword first. A null or empty keyword list rejects every file.
 */
package cn.gartania.commom.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class LogFileFilter implements FileFilter {

    private ArrayList<String> keywords;

    public LogFileFilter(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    public static boolean containsKeyword(String fileName, String keyword) {
        keyword = keyword.replaceAll("/", "");
        // A keyword counts only when it is found after the first character. For example, keyword
        // a/b becomes ab and matches x_ab.xlog (index 2) but not ab.xlog (index 0).
        return fileName.indexOf(keyword) > 0;
    }

    public static boolean matchesAnyKeyword(ArrayList<String> keywords, String file) {
        if (null == keywords || keywords.size() < 1) {
            return false;
        }
        for (String keyword : keywords) {
            if (containsKeyword(file, keyword)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean accept(File pathName) {
        return pathName.isFile() && pathName.getName().endsWith(".xlog")
                && matchesAnyKeyword(keywords, pathName.getName());
    }
}
