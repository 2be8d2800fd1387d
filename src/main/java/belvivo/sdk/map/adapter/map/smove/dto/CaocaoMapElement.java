package belvivo.sdk.map.adapter.map.smove.dto;

/**
 * A moving thing on the map (a car), known by its id: where it is, where it heads, and its icon.
 */
public class CaocaoMapElement {

    private final String id;
    private final float direction;
    private final double lat;
    private final double lng;
    private final String iconUrl;

    public CaocaoMapElement(String id, float direction, double lat, double lng, String iconUrl) {
        this.id = id;
        this.direction = direction;
        this.lat = lat;
        this.lng = lng;
        this.iconUrl = iconUrl;
    }

    public CaocaoMapElement(String id, float direction, double lat, double lng) {
        this(id, direction, lat, lng, null);
    }

    public CaocaoMapElement(String id, double lat, double lng) {
        this(id, 0, lat, lng, null);
    }

    public String getId() {
        return id;
    }

    public float getDirection() {
        return direction;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
