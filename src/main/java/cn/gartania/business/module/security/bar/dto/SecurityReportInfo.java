/*
 * Holds one report entry with a name and two int codes, plus copyInstance for making an
 * independent copy. SecurityDialogInfoDTO keeps a list of these.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SecurityReportInfo implements Serializable {

    private int reportDisplay;
    private String reportName;
    private int reportType;

    /**
     * Copies all three fields into a new object through the accessors, so setters on the copy
     * leave this one unchanged; the name String is shared.
     */
    public SecurityReportInfo copyInstance() {
        SecurityReportInfo instance = new SecurityReportInfo();
        instance.setReportDisplay(getReportDisplay());
        instance.setReportName(getReportName());
        instance.setReportType(getReportType());
        return instance;
    }

    public int getReportDisplay() {
        return reportDisplay;
    }

    public String getReportName() {
        return reportName;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportDisplay(int reportDisplay) {
        this.reportDisplay = reportDisplay;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
