package cn.gartania.main.moudle.home;

import cn.gartania.main.util.HomeNoticeLabels;

/**
 * What the home page keeps between its loads: the scene labels of its use-car grid. Cleared when
 * the home page hands over to an order already under way, so the labels are fetched anew when it
 * shows again.
 */
public class HomePageCache {

    public static void clear() {
        HomeNoticeLabels.noticeList = null;
        HomeNoticeLabels.defaultLabel = null;
        HomeNoticeLabels.cachedLabel = null;
    }
}
