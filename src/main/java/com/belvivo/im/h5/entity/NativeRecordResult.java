package com.belvivo.im.h5.entity;

/**
 * A recording handed back to the page: its uploaded file, local path and length in seconds.
 */
public class NativeRecordResult {
    private String fileId;
    private String url;
    private String filePath;
    private int second;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
