/*
 * Maps an address type, and whether an order is in progress, to a click event id. It reports that
 * event with the current situation id as param1.
 */
package cn.gartania.business.module.home;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.commom.DTO.AddressInfo;

import java.util.HashMap;

public class TrackHelper {
    /**
     * 上报地址点击事件
     */
    public static void trackAddressClick(boolean inOrder, AddressInfo addressInfo, CallBean callBean) {
        String eventId = null;
        // Types other than 1, 2, -4 and -7 leave eventId null, so nothing is reported.
        switch (addressInfo.getType()) {
            case 1:     //家的地址点击
                if (inOrder) {
                    eventId = "J163241";
                } else {
                    eventId = "J161114";
                }
                break;
            case 2:  //公司的地址点击
                if (inOrder) {
                    eventId = "J163242";
                } else {
                    eventId = "J161115";
                }
                break;
            case -4:
                if (inOrder) {
                    eventId = "J163243";
                } else {
                    eventId = "J163245";
                }
                break;
            case -7:
                if (inOrder) {
                    eventId = "J163244";
                } else {
                    eventId = "J163246";
                }
                break;
        }
        if (eventId != null) {
            int situationType = getSituationId(callBean);
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", String.valueOf(situationType));
            belvivo.sdk.track.Tracker.trackClick(eventId, null, map);
        }
    }

    /**
     * 获取用车事由类型
     *
     * @return
     */
    public static int getSituationId(CallBean callBean) {
        // Returns -1 when no situation is set. callBean itself must be non-null.
        SituationsBean situationsBean = callBean.situationsBean;
        if (situationsBean == null) {
            return -1;
        } else {
            return situationsBean.getId();
        }
    }
}
