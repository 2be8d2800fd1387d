/*
 * Serializable wrapper that carries one SmartCarService in its data field. It also defines a
 * static nested ItemExtendMap with company and order numbers, a uid, an index, an item width and a
 * max count. No code here links ItemExtendMap to the data field, and the outer class never holds
 * one.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import cn.gartania.business.DTO.response.SmartCarService;

import java.io.Serializable;

@Keep
public class SmartCarServiceData implements Serializable {

    public static class ItemExtendMap implements Serializable {

        private String companyNo;
        private int index;
        /**
         * The width is a String while index and maxCount are ints, so a numeric width must be
         * parsed by the caller.
         */
        private String itemWidth;
        /**
         * Defaults to 0 when absent, and the class applies no limit against it.
         */
        private int maxCount;
        private String orderNo;
        private String uid;

        public String getCompanyNo() {
            return companyNo;
        }

        public int getIndex() {
            return index;
        }

        public String getItemWidth() {
            return itemWidth;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getUid() {
            return uid;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setItemWidth(String itemWidth) {
            this.itemWidth = itemWidth;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Null until setData; serializing this object also needs SmartCarService to be serializable.
     */
    private SmartCarService data;

    public SmartCarService getData() {
        return data;
    }

    public void setData(SmartCarService data) {
        this.data = data;
    }
}
