// Stand-in for Luban's listener (top.zibin.lubanv1), which no registry serves.
package top.zibin.lubanv1;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
