package belvivo.sdk.endrp.draw.adapter.base;

/**
 * A recommended drop-off point as the map shows it.
 */
public class AEndPoint {

    private double latitude;
    private double longitude;
    private String label;
    private String showText;
    private String areaIndex;
    private boolean adsorb;
    private boolean fenceAdsorbent;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    /**
     * The nearest point to the map centre, which the map snaps to from outside the fence.
     */
    public boolean isAdsorb() {
        return adsorb;
    }

    public void setAdsorb(boolean adsorb) {
        this.adsorb = adsorb;
    }

    /**
     * The point belongs to a fence the drop-off place was snapped into.
     */
    public boolean isFenceAdsorbent() {
        return fenceAdsorbent;
    }

    public void setFenceAdsorbent(boolean fenceAdsorbent) {
        this.fenceAdsorbent = fenceAdsorbent;
    }
}
