/*
 * Serializable description of one benefit attached to a level: an icon URL, a numeric id, a
 * descriptive label and a name. It only stores values supplied by whoever fills it and returns
 * them unchanged.
 */
package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LevelEquity implements Serializable {
    private String equityIconUrl;
    /**
     * This is a primitive long, so it reads 0 rather than null when never set, and a caller cannot
     * tell an unset id from a real id of 0.
     */
    private long equityId;
    private String equityLabDesc;
    private String equityName;

    public String getEquityIconUrl() {
        return equityIconUrl;
    }

    public long getEquityId() {
        return equityId;
    }

    public String getEquityLabDesc() {
        return equityLabDesc;
    }

    public String getEquityName() {
        return equityName;
    }

    public void setEquityIconUrl(String equityIconUrl) {
        this.equityIconUrl = equityIconUrl;
    }

    public void setEquityId(long equityId) {
        this.equityId = equityId;
    }

    public void setEquityLabDesc(String equityLabDesc) {
        this.equityLabDesc = equityLabDesc;
    }

    public void setEquityName(String equityName) {
        this.equityName = equityName;
    }
}
