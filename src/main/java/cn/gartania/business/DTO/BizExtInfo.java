/*
 * Serializable holder of extension data that groups an ExtPoiInfo, a StartLocationExt and a
 * separate picture-address string. Each accessor reads or writes one field with no checks, so any
 * of the three may be null.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BizExtInfo implements Serializable {

    /**
     * PoiInfo数据
     */
    private ExtPoiInfo extPoiInfo;

    private StartLocationExt startLocationExt;

    /**
     * 实景图地址
     */
    private String startLocationExt_realisticPic;

    public ExtPoiInfo getExtPoiInfo() {
        return extPoiInfo;
    }

    public StartLocationExt getStartLocationExt() {
        return startLocationExt;
    }

    public String getStartLocationExt_realisticPic() {
        return startLocationExt_realisticPic;
    }

    public void setExtPoiInfo(ExtPoiInfo extPoiInfo) {
        this.extPoiInfo = extPoiInfo;
    }

    public void setStartLocationExt(StartLocationExt startLocationExt) {
        this.startLocationExt = startLocationExt;
    }

    public void setStartLocationExt_realisticPic(String startLocationExt_realisticPic) {
        this.startLocationExt_realisticPic = startLocationExt_realisticPic;
    }
}
