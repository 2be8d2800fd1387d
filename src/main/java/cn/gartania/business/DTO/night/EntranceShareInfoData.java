/*
 * Wraps an EntranceShareInfo in ext together with an on/off flag and an integer type, and the
 * whole object is Serializable.
 */
package cn.gartania.business.DTO.night;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EntranceShareInfoData implements Serializable {

    /**
     * This is a primitive boolean, so it reads false when unset. Its getter is isEntranceSwitch,
     * not getEntranceSwitch.
     */
    private boolean entranceSwitch;
    /**
     * Reads 0 when unset, and no range is enforced.
     */
    private int entranceType;
    private EntranceShareInfo ext;

    public int getEntranceType() {
        return entranceType;
    }

    public EntranceShareInfo getExt() {
        return ext;
    }

    public boolean isEntranceSwitch() {
        return entranceSwitch;
    }

    public void setEntranceSwitch(boolean entranceSwitch) {
        this.entranceSwitch = entranceSwitch;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setExt(EntranceShareInfo ext) {
        this.ext = ext;
    }
}
