package belvivo.sdk.osp.upload;

import androidx.annotation.Keep;

/** What the server kept of one uploaded file: its field name, file id and address. */
@Keep
public class UploadResultDTO {
    private String name;
    private String fileId;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
