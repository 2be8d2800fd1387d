/*
 * Describes the vehicle choices for one request: a list of BizsBean entries, each holding at most
 * one SubBizBean, plus int flags at the top level. SubBizBean repeats the display fields of
 * BizsBean and adds its own copies of the two driver flag ints, so such a flag can be read at the
 * top level or from a sub entry. The two public constants give the value 1 to compare those flags
 * against. Only getters and setters exist, and nothing is computed.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CarType {

    /**
     * Both constants equal 1, so comparing allowCpDriver or defaultChooseCpDriver against either
     * one gives the same result.
     */
    public static final int TYPE_ALLOWCPDRIVER = 1;

    public static final int TYPE_DEFAULTCHOOSECPDRIVER = 1;

    private int allowChooseRoute;
    /**
     * Held as ints rather than booleans; a field never set reads 0, which does not equal
     * TYPE_ALLOWCPDRIVER.
     */
    private int allowCpDriver;
    /**
     * CarType itself is not Serializable while both nested classes are, so a BizsBean or
     * SubBizBean can go through Java serialization on its own but the wrapper cannot.
     */
    private ArrayList<BizsBean> bizs;
    private int defaultChooseCpDriver;

    public int getAllowChooseRoute() {
        return allowChooseRoute;
    }

    public int getAllowCpDriver() {
        return allowCpDriver;
    }

    public ArrayList<BizsBean> getBizs() {
        return bizs;
    }

    public int getDefaultChooseCpDriver() {
        return defaultChooseCpDriver;
    }

    public void setAllowChooseRoute(int allowChooseRoute) {
        this.allowChooseRoute = allowChooseRoute;
    }

    public void setAllowCpDriver(int allowCpDriver) {
        this.allowCpDriver = allowCpDriver;
    }

    public void setBizs(ArrayList<BizsBean> bizs) {
        this.bizs = bizs;
    }

    public void setDefaultChooseCpDriver(int defaultChooseCpDriver) {
        this.defaultChooseCpDriver = defaultChooseCpDriver;
    }

    public static class BizsBean implements Serializable{

        private String carIconUrl;
        /**
         * A single nested entry, not a list; it stays null when absent, so callers of getSubBiz
         * must check before use.
         */
        private SubBizBean subBiz;
        private String tabName;
        /**
         * A boolean here, unlike the int default-choice flags at the top level and in SubBizBean.
         */
        private boolean typeDefaultChoose;
        private String typeLabel;
        private int typeNo;

        public String getCarIconUrl() {
            return carIconUrl;
        }

        public SubBizBean getSubBiz() {
            return subBiz;
        }

        public String getTabName() {
            return tabName;
        }

        public String getTypeLabel() {
            return typeLabel;
        }

        public int getTypeNo() {
            return typeNo;
        }

        public boolean isTypeDefaultChoose() {
            return typeDefaultChoose;
        }

        public void setCarIconUrl(String carIconUrl) {
            this.carIconUrl = carIconUrl;
        }

        public void setSubBiz(SubBizBean subBiz) {
            this.subBiz = subBiz;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setTypeDefaultChoose(boolean typeDefaultChoose) {
            this.typeDefaultChoose = typeDefaultChoose;
        }

        public void setTypeLabel(String typeLabel) {
            this.typeLabel = typeLabel;
        }

        public void setTypeNo(int typeNo) {
            this.typeNo = typeNo;
        }
    }

    /**
     * Shares field names with BizsBean but has no common supertype with it, so code must handle
     * the two types separately.
     */
    public static class SubBizBean implements Serializable {

        private int allowCpDriver;
        private String carIconUrl;
        private int defaultChooseCpDriver;
        private String tabName;
        private boolean typeDefaultChoose;
        private String typeLabel;
        private int typeNo;

        public int getAllowCpDriver() {
            return allowCpDriver;
        }

        public String getCarIconUrl() {
            return carIconUrl;
        }

        public int getDefaultChooseCpDriver() {
            return defaultChooseCpDriver;
        }

        public String getTabName() {
            return tabName;
        }

        public String getTypeLabel() {
            return typeLabel;
        }

        public int getTypeNo() {
            return typeNo;
        }

        public boolean isTypeDefaultChoose() {
            return typeDefaultChoose;
        }

        public void setAllowCpDriver(int allowCpDriver) {
            this.allowCpDriver = allowCpDriver;
        }

        public void setCarIconUrl(String carIconUrl) {
            this.carIconUrl = carIconUrl;
        }

        public void setDefaultChooseCpDriver(int defaultChooseCpDriver) {
            this.defaultChooseCpDriver = defaultChooseCpDriver;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setTypeDefaultChoose(boolean typeDefaultChoose) {
            this.typeDefaultChoose = typeDefaultChoose;
        }

        public void setTypeLabel(String typeLabel) {
            this.typeLabel = typeLabel;
        }

        public void setTypeNo(int typeNo) {
            this.typeNo = typeNo;
        }


    }
}
