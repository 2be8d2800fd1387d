package belvivo.sdk.map.base.model;

import java.util.List;

/**
 * A place found by a POI search, with its kind and the smaller places inside it.
 */
public class CaocaoSearchAddressInfo extends CaocaoAddressInfo {

    private String typeCode;
    private List<CaocaoSearchAddressInfo> subPois;
    private String subPoiTitle;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public List<CaocaoSearchAddressInfo> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<CaocaoSearchAddressInfo> subPois) {
        this.subPois = subPois;
    }

    public String getSubPoiTitle() {
        return subPoiTitle;
    }

    public void setSubPoiTitle(String subPoiTitle) {
        this.subPoiTitle = subPoiTitle;
    }
}
