/*
 * Describes a route as a total length and time plus a list of RouterLink segments, each with its
 * own coordinate string, length, time, road type code and traffic status. Time here is in minutes,
 * not the seconds used by step durations in this package, so convert before mixing them. Nothing
 * is computed, and the totals are not checked against the sum of the links.
 */
package cn.gartania.business.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @description：路线信息
 */
@Keep
public class TencentRelayLastRouterInfoSteps {
    private int length; // 长度，单位米
    private List<RouterLink> links; // 路线道路link属性
    private int time; // 时间，单位分钟

    public int getLength() {
        return length;
    }

    public List<RouterLink> getLinks() {
        return links;
    }

    public int getTime() {
        return time;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLinks(List<RouterLink> links) {
        this.links = links;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Keep
    public static class RouterLink {
        /**
         * Coordinates arrive as one unsplit string, and the reader must split on the semicolon to
         * get the points.
         */
        private String coords; // 道路坐标，分号分隔
        private int length; // 每段长度，单位米
        /**
         * The codes are not contiguous, so map them by value, not by array index, and allow for
         * numbers outside the list.
         */
        private int linkType; // 道路类型：0-未知道路，2-高速公路，3-国道，4-省道，6-县道，7-乡公路，8-县乡村内部道路，10-主要大街、城市快速道，11-主要道路，12-次要道路,7-乡公路以下暂无该范围内道路
        private int time; // 每段耗时，单位分钟
        private int trafficStatus; // 路况状态：0-无路况，1-畅通，2-缓慢，3-拥堵

        public String getCoords() {
            return coords;
        }

        public int getLength() {
            return length;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getTime() {
            return time;
        }

        public int getTrafficStatus() {
            return trafficStatus;
        }

        public void setCoords(String coords) {
            this.coords = coords;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTrafficStatus(int trafficStatus) {
            this.trafficStatus = trafficStatus;
        }
    }
}
