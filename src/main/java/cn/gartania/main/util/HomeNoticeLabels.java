/*
 * Chooses the label text for a home scene. The fixed defaultLabel is used for scene "0". For other
 * scenes the code finds the first config in noticeList with the same scene id and returns its
 * label only while the server clock lies inside that config's online and offline window. Both
 * fields are public statics that callers set before calling getLabelByScene.
 */
package cn.gartania.main.util;

import android.text.TextUtils;

import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.main.dto.HomeNoticeConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeNoticeLabels {

    public static List<HomeNoticeConfig> noticeList;

    /**
     * 场景值为0时的固定标签
     */
    public static String defaultLabel;

    /**
     * 根据场景寻找对应的标签
     */
    public static String getLabelByScene(String scene) {
        // Scene "0" falls through to the list lookup when defaultLabel is null or empty.
        if ("0".equals(scene)  && !TextUtils.isEmpty(defaultLabel)) {
            // 固定标签
            return defaultLabel;
        } else if (noticeList != null && scene != null) {
            // 活动标签，只看第一个匹配场景的配置
            try {
                for (HomeNoticeConfig config : noticeList) {
                    if (scene.equals(config.getScenceId())) {
                        // A new formatter is built for each match because SimpleDateFormat is not
                        // thread-safe. It is set to the China time zone so that the config strings
                        // are read in that zone.
                        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        DateUtil2.withChinaZone(format);
                        Date onlineDate = format.parse(config.getOnlineTime());
                        Date offlineDate = format.parse(config.getOfflineTime());
                        long now = DateUtil2.currentServerTimeMillis();
                        // Both bounds are strict. For example, if now equals the online time
                        // exactly, the label is not returned, and the method returns null.
                        if (now > onlineDate.getTime() && now < offlineDate.getTime()) {
                            return config.getLabelContent();
                        }
                        // The break stops the search after the first matching scene, even when its
                        // window has not started or has ended.
                        break;
                    }
                }
            } catch (Exception e) {
                // A parse failure, a null time string or a null list entry ends in null, not in an
                // exception.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String cachedLabel;
}
