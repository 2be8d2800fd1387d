/*
 * Empties the app's cache directory as one recovery step. execute logs the step, takes the
 * application context from RecoveryManager and passes its cache directory to deleteRecursive,
 * which deletes depth first so each folder's children go before the folder itself.
 */
package belvivo.sdk.recovery.action;

import android.content.Context;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.util.RecoveryLog;

import java.io.File;
import java.util.Objects;

/**
 * @description: 清除缓存
 */
public class ClearCacheAction implements RecoveryActionHandler {

    /**
     * 递归删除文件或文件夹
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        //文件夹内可能是另一个文件夹或者文件
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                //递归删除子项，任一失败即返回
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A directory can only be deleted once it is empty, so this runs after every child is
        // gone; for a plain file it is the only step.
        return fileOrDirectory.delete();
    }

    // clear app cache
    public void clearAppCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if ((Objects.nonNull(dir)) && (dir.isDirectory())) {
                // The cache directory itself is deleted as well as its contents, the boolean
                // result is ignored, and the first child that fails stops deletion of the rest.
                deleteRecursive(dir);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void execute() {
        RecoveryLog.log("开始执行清除app缓存操作");
        clearAppCache(RecoveryManager.getAppContext());
    }
}
