package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * How often the waiting bubble was shown to one user (tid) on one day (yyyy-MM-dd).
 */
@Keep
public class WaitRecord implements Serializable {
    private String tid;
    private String date;
    private int time;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
