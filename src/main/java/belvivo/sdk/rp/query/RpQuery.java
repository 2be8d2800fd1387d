package belvivo.sdk.rp.query;

/**
 * The place to recommend pick-up points around, and its city and place id when known.
 */
public class RpQuery {

    double lat;
    double lng;
    String cityCode;
    String poiId;
    Integer scene;

    public RpQuery lat(double lat) {
        this.lat = lat;
        return this;
    }

    public RpQuery lng(double lng) {
        this.lng = lng;
        return this;
    }

    public RpQuery cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public RpQuery poiId(String poiId) {
        this.poiId = poiId;
        return this;
    }

    /**
     * The page asking, for this query only.
     */
    public RpQuery scene(int scene) {
        this.scene = scene;
        return this;
    }
}
