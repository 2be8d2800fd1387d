/*
 * Cancellation data that pairs an order number with a nested OrderCommonInfoBean holding the
 * order's details. The outer orderNo and the nested orderNo are separate fields, and nothing keeps
 * them equal. Neither class is Serializable. Every field holds its default (0, 0.0 or null) until
 * it is set.
 */
package cn.gartania.business.DTO.response;

public class CancelDTO {

    /**
     * A primitive long, so it is 0 when absent. It is not tied to the orderNo inside
     * orderCommonInfo.
     */
    private long orderNo;
    /**
     * Null until set, so a reader has to check it before reading any details.
     */
    private OrderCommonInfoBean orderCommonInfo;

    public long getOrderNo() {
        return orderNo;
    }

    public OrderCommonInfoBean getOrderCommonInfo() {
        return orderCommonInfo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderCommonInfo(OrderCommonInfoBean orderCommonInfo) {
        this.orderCommonInfo = orderCommonInfo;
    }

    /**
     * A static nested class, so it can be created without a CancelDTO instance. It holds order
     * details as numbers and strings, with one getter and one setter per field and no logic.
     */
    public static class OrderCommonInfoBean {

        /**
         * A distance estimate held as a double. The class states no unit for it.
         */
        private double estimateKm;
        /**
         * Status is a raw long. The class defines no constants and no checks for its values.
         */
        private long orderStatus;
        private long orderNo;
        /**
         * startLoc and endLoc are strings kept apart from the numeric coordinates, and nothing
         * keeps the text and the numbers consistent.
         */
        private String startLoc;
        /**
         * Each point (order start, order end, driver) is split into an Lg and an Lt double. An
         * unset half reads 0.0, which cannot be told apart from a real zero coordinate.
         */
        private double orderEndLg;
        private String endLoc;
        /**
         * A count with default 0. No minimum or maximum is enforced.
         */
        private int countPerson;
        private double orderStartLg;
        private double orderStartLt;
        private long orderType;
        private long serviceType;
        private long lineType;
        private String whoTel;
        private double orderEndLt;
        /**
         * Held as a long, so it cannot carry a fractional part, and no scaling or conversion is
         * done here.
         */
        private long estimatePrice;
        /**
         * A long with no unit or format given in this class. It is 0 when unset.
         */
        private long useTime;
        /**
         * whoName and whoTel are kept apart from customerName and customerMobile, and the class
         * does not require them to match.
         */
        private String whoName;
        /**
         * The driver's position pair, stored the same way as the order coordinates.
         */
        private double driverTimeLg;
        private double driverTimeLt;
        /**
         * A long here, whereas BlackDriverDTO keeps driverNo as a String.
         */
        private long driverNo;
        private String costCity;
        /**
         * origin and owner are ints with no allowed values defined here.
         */
        private int origin;
        /**
         * Despite the name, this is a long number rather than a boolean, and it is 0 when unset.
         */
        private long customerComplaint;
        private String customerName;
        /**
         * A numeric id, while customerMobile and customerDeviceId stay strings.
         */
        private long customerNo;
        private long specialLine;
        private int owner;
        private String customerDeviceId;
        private String customerMobile;

        public double getEstimateKm() {
            return estimateKm;
        }

        /**
         * Returns the raw status code with no mapping to text, unlike orderStatusStr in
         * BlackDriverDTO.
         */
        public long getOrderStatus() {
            return orderStatus;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public String getStartLoc() {
            return startLoc;
        }

        public double getOrderEndLg() {
            return orderEndLg;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public int getCountPerson() {
            return countPerson;
        }

        public double getOrderStartLg() {
            return orderStartLg;
        }

        public double getOrderStartLt() {
            return orderStartLt;
        }

        public long getOrderType() {
            return orderType;
        }

        public long getServiceType() {
            return serviceType;
        }

        public long getLineType() {
            return lineType;
        }

        public String getWhoTel() {
            return whoTel;
        }

        public double getOrderEndLt() {
            return orderEndLt;
        }

        public long getEstimatePrice() {
            return estimatePrice;
        }

        public long getUseTime() {
            return useTime;
        }

        public String getWhoName() {
            return whoName;
        }

        public double getDriverTimeLg() {
            return driverTimeLg;
        }

        public double getDriverTimeLt() {
            return driverTimeLt;
        }

        public long getDriverNo() {
            return driverNo;
        }

        public String getCostCity() {
            return costCity;
        }

        public int getOrigin() {
            return origin;
        }

        public long getCustomerComplaint() {
            return customerComplaint;
        }

        public String getCustomerName() {
            return customerName;
        }

        public long getCustomerNo() {
            return customerNo;
        }

        public long getSpecialLine() {
            return specialLine;
        }

        public int getOwner() {
            return owner;
        }

        public String getCustomerDeviceId() {
            return customerDeviceId;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public void setEstimateKm(double estimateKm) {
            this.estimateKm = estimateKm;
        }

        public void setOrderStatus(long orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        /**
         * Setting one half of a coordinate pair leaves the other half at its previous value, so
         * both halves are written separately to move a point.
         */
        public void setOrderEndLg(double orderEndLg) {
            this.orderEndLg = orderEndLg;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public void setCountPerson(int countPerson) {
            this.countPerson = countPerson;
        }

        public void setOrderStartLg(double orderStartLg) {
            this.orderStartLg = orderStartLg;
        }

        public void setOrderStartLt(double orderStartLt) {
            this.orderStartLt = orderStartLt;
        }

        public void setOrderType(long orderType) {
            this.orderType = orderType;
        }

        public void setServiceType(long serviceType) {
            this.serviceType = serviceType;
        }

        public void setLineType(long lineType) {
            this.lineType = lineType;
        }

        public void setWhoTel(String whoTel) {
            this.whoTel = whoTel;
        }

        public void setOrderEndLt(double orderEndLt) {
            this.orderEndLt = orderEndLt;
        }

        public void setEstimatePrice(long estimatePrice) {
            this.estimatePrice = estimatePrice;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public void setWhoName(String whoName) {
            this.whoName = whoName;
        }

        public void setDriverTimeLg(double driverTimeLg) {
            this.driverTimeLg = driverTimeLg;
        }

        public void setDriverTimeLt(double driverTimeLt) {
            this.driverTimeLt = driverTimeLt;
        }

        public void setDriverNo(long driverNo) {
            this.driverNo = driverNo;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public void setCustomerComplaint(long customerComplaint) {
            this.customerComplaint = customerComplaint;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerNo(long customerNo) {
            this.customerNo = customerNo;
        }

        public void setSpecialLine(long specialLine) {
            this.specialLine = specialLine;
        }

        public void setOwner(int owner) {
            this.owner = owner;
        }

        public void setCustomerDeviceId(String customerDeviceId) {
            this.customerDeviceId = customerDeviceId;
        }

        /**
         * Stores the number as given, with no format or length check.
         */
        public void setCustomerMobile(String customerMobile) {
            this.customerMobile = customerMobile;
        }
    }
}
