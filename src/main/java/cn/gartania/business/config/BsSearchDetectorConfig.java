/*
 * Registers search-page alert rules with the detector SDK. They cover loading the search page,
 * searching addresses, repeated taps on the map-pick entry, and failures setting the home or
 * company address. Every entry uses a count of 3 within ERROR_DURING_1MIN (60 * 1000 = 60000 ms).
 */
package cn.gartania.business.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;
import belvivo.sdk.detector.annotations.ExceptionActionConfig;

import java.util.Arrays;
import java.util.List;

@ExceptionActionConfig
public class BsSearchDetectorConfig implements ExceptionConfigSource {
    private static final long ERROR_DURING_1MIN = 60 * 1000;
    private static final long ERROR_DURING_2MIN = 2 * 60 * 1000;

    /**
     * The constants are declared in a different order from their entries in getConfigs, and the
     * code strings do not follow either order. Match a code by its constant name.
     */
    public static final String EVENT_SEARCH_MAP_SELECT_FAIL = "J46004440";
    public static final String EVENT_SEARCH_POI_FAIL = "J46004441";
    public static final String EVENT_SEARCH_PAGE_ERROR = "J46004442";
    public static final String EVENT_SEARCH_SET_HOME_FAIL = "J46004438";
    public static final String EVENT_SEARCH_SET_COMP_FAIL = "J46004439";



    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Returns a fixed-size list from Arrays.asList that is rebuilt on each call. Callers
        // cannot add entries to it.
        return Arrays.asList(
                new ExceptionAction(EVENT_SEARCH_PAGE_ERROR, "进入搜索页数据加载失败", ActionType.EVENT, 3, ERROR_DURING_1MIN),
                new ExceptionAction(EVENT_SEARCH_POI_FAIL, "搜索地址失败", ActionType.EVENT, 3, ERROR_DURING_1MIN),
                new ExceptionAction(EVENT_SEARCH_MAP_SELECT_FAIL, "地图选点入口多次点击", ActionType.EVENT, 3, ERROR_DURING_1MIN),
                new ExceptionAction(EVENT_SEARCH_SET_HOME_FAIL, "设置家地址失败", ActionType.EVENT, 3, ERROR_DURING_1MIN),
                new ExceptionAction(EVENT_SEARCH_SET_COMP_FAIL, "设置公司地址失败", ActionType.EVENT, 3, ERROR_DURING_1MIN)
        );
    }
}
