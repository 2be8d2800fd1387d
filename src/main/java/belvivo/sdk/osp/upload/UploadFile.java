package belvivo.sdk.osp.upload;

import java.io.File;

/** One file of an upload and the form field it goes under. */
public class UploadFile {
    private final String fieldName;
    private final File file;

    public UploadFile(String fieldName, File file) {
        this.fieldName = fieldName;
        this.file = file;
    }

    public String getFieldName() {
        return fieldName;
    }

    public File getFile() {
        return file;
    }
}
