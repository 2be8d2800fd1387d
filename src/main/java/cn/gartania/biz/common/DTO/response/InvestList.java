/*
 * Holds one page of records: the data list, the current page number and a flag saying whether
 * another page follows. Each record keeps payTime, serialAmount, flag and type all as Strings, so
 * any parsing of times or amounts happens in the caller.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.List;

public class InvestList implements Serializable {
    private List<DataBean> data;
    /**
     * currentPage is an int and reads 0 when it was never set.
     */
    private int currentPage;
    /**
     * The getter is named isHasNextPage, so JavaBeans introspection derives the property name
     * hasNextPage from it; renaming the getter changes that name.
     */
    private boolean hasNextPage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public static class DataBean implements Serializable {
        private String payTime;
        private String serialAmount;
        private String flag;
        private String type;

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getSerialAmount() {
            return serialAmount;
        }

        public void setSerialAmount(String serialAmount) {
            this.serialAmount = serialAmount;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
