package belvivo.sdk.map.base.regioncode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The city of each district code, learned from every address and place the map services return.
 */
public class RegionCodeManager {

    private static final RegionCodeManager INSTANCE = new RegionCodeManager();

    private final Map<String, String[]> cities = new HashMap<>();

    public static RegionCodeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void learn(String adCode, String cityCode, String cityName) {
        if (adCode != null && cityCode != null && cityName != null) {
            cities.put(adCode, new String[]{cityCode, cityName});
        }
    }

    /**
     * {cityCode, cityName} of the district; empty when it is not known.
     */
    public synchronized JSONObject getRegionInfo(String adCode) throws JSONException {
        JSONObject info = new JSONObject();
        String[] city = cities.get(adCode);
        if (city != null) {
            info.put("cityCode", city[0]);
            info.put("cityName", city[1]);
        }
        return info;
    }
}
