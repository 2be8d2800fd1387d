/*
 * Wraps a single int record status, which reads 0 until set; no value range is checked.
 */
package cn.gartania.business.DTO;

public class DriverRecordStatus {

    private int recordStatus;

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }
}
