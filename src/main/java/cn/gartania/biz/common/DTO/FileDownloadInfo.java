/*
 * Snapshot of a download's progress as two counts, the amount downloaded and the total length,
 * stored as given. Nothing checks that the first stays within the second or that the total is
 * positive.
 */
package cn.gartania.biz.common.DTO;

public class FileDownloadInfo {
    /*下载的进度*/
    private long downFileLength;
    /*文件总大小*/
    private long fileLength;

    public FileDownloadInfo(){}

    public FileDownloadInfo(long downFileLength, long fileLength) {
        this.downFileLength = downFileLength;
        this.fileLength = fileLength;
    }

    public long getDownFileLength() {
        return downFileLength;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setDownFileLength(long downFileLength) {
        this.downFileLength = downFileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
