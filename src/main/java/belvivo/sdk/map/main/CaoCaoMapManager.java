package belvivo.sdk.map.main;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide map settings: the key of the address service, and the place names that must not be offered
 * as addresses.
 */
public class CaoCaoMapManager {

    private static String regeoKey;
    private static List<String> filterKeywords = new ArrayList<>();

    /**
     * Chooses the map that draws; AMap (type 1) is the only one here and needs no setting up.
     */
    public static void initMap(int type) {
    }

    /**
     * The key the address service is asked with.
     */
    public static void initCaocaoRegeo(String appKey, int type) {
        regeoKey = appKey;
    }

    public static String getRegeoKey() {
        return regeoKey;
    }

    /**
     * Places whose name holds one of these words are left out of addresses and search results.
     */
    public static void setFilterKeywordList(List<String> keywords) {
        filterKeywords = keywords == null ? new ArrayList<String>() : new ArrayList<>(keywords);
    }

    public static boolean isFiltered(String title) {
        if (title == null) {
            return false;
        }
        for (String keyword : filterKeywords) {
            if (!keyword.isEmpty() && title.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
