/*
 * Pairs a log id with a list of time strings. It is annotated Keep so that build-time code
 * shrinking leaves the class in place.
 */
package cn.gartania.main.dto;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class NeedUploadLog {

    private String logId;
    private ArrayList<String> logTime;

    public String getLogId() {
        return logId;
    }

    public ArrayList<String> getLogTime() {
        return logTime;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setLogTime(ArrayList<String> logTime) {
        this.logTime = logTime;
    }
}
