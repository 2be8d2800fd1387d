package belvivo.sdk.osp.upload;

import java.io.File;

/** The same as {@link UploadFile}, under the name its callers use. */
public class UploadItem extends UploadFile {
    public UploadItem(String fieldName, File file) {
        super(fieldName, file);
    }
}
