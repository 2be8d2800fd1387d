/*
 * Serializable holder for one string, durationCount, which is stored as text and never parsed or
 * validated here.
 */
package cn.gartania.business.DTO.gaiax;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CustomExtendPop implements Serializable{
    private String durationCount;

    public String getDurationCount() {
        return durationCount;
    }

    public void setDurationCount(String durationCount) {
        this.durationCount = durationCount;
    }
}
