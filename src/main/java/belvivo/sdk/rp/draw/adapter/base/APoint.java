package belvivo.sdk.rp.draw.adapter.base;

/**
 * A recommended pick-up point as the map shows it: its place, labels and guide images, and how its
 * marker is drawn (adsorbed, large, marked).
 */
public class APoint {

    private double latitude;
    private double longitude;
    private String label;
    private String showText;
    private String poiId;
    private String poiCode;
    private int poiSimilarity;
    private int distance;
    private String areaIndex;
    private long ruleId;
    private int spotType;
    private int recommendType;
    private String[] images;
    private String coverImageUrl;
    private boolean routeGuide;
    private boolean adsorbStyle;
    private boolean large;
    private boolean mark;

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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiCode() {
        return poiCode;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }

    /**
     * How surely the point is the place asked about, 0 to 100.
     */
    public int getPoiSimilarity() {
        return poiSimilarity;
    }

    public void setPoiSimilarity(int poiSimilarity) {
        this.poiSimilarity = poiSimilarity;
    }

    /**
     * Metres from the place asked about.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * 1 for a point of a station or airport fence, 0 for a point in the street.
     */
    public int getSpotType() {
        return spotType;
    }

    public void setSpotType(int spotType) {
        this.spotType = spotType;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * The first image of a walking guide to the point; null when the point has no guide.
     */
    public String getFirstRouteImage() {
        return routeGuide && images != null && images.length > 0 ? images[0] : null;
    }

    public boolean isRouteGuide() {
        return routeGuide;
    }

    public void setRouteGuide(boolean routeGuide) {
        this.routeGuide = routeGuide;
    }

    /**
     * The map centre is snapped to this point.
     */
    public boolean isAdsorbStyle() {
        return adsorbStyle;
    }

    public void setAdsorbStyle(boolean adsorbStyle) {
        this.adsorbStyle = adsorbStyle;
    }

    public boolean isLarge() {
        return large;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    /**
     * The best point, drawn to catch the eye.
     */
    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
