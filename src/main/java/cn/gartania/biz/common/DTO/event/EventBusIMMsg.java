/*
 * Holds one instant-message notification for an event bus: the unread count kept as a string, the
 * driver number, IM extra data and the peer-to-peer response, all set by the constructor or
 * setters. Only the count is converted on read.
 */
package cn.gartania.biz.common.DTO.event;

import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.websocket.bean.response.P2pResponse;

public class EventBusIMMsg {
    private String count;
    private String driverNo;
    private ImExtra imExtra;
    private P2pResponse p2pResponse;

    public EventBusIMMsg(String count, String driverNo, ImExtra imExtra, P2pResponse p2pResponse) {
        this.count = count;
        this.driverNo = driverNo;
        this.imExtra = imExtra;
        this.p2pResponse = p2pResponse;
    }

    /**
     * Parses on each call; null, empty or non-numeric text such as "5a" throws inside and returns
     * 0, while "12" returns 12.
     */
    public int getCount() {
        try {
            return Integer.valueOf(count);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getDriverNo() {
        return driverNo;
    }

    public ImExtra getImExtra() {
        return imExtra;
    }

    public P2pResponse getP2pResponse() {
        return p2pResponse;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setImExtra(ImExtra imExtra) {
        this.imExtra = imExtra;
    }

    public void setP2pResponse(P2pResponse p2pResponse) {
        this.p2pResponse = p2pResponse;
    }
}
