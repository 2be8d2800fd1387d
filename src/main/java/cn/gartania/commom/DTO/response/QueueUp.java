/*
 * Holds one order's queueing state: business and service type codes, a fence id, the order number,
 * an estimated wait and an update time. Each field has a getter and setter that copy the value
 * with no checks.
 */
package cn.gartania.commom.DTO.response;

public class QueueUp {
    private int bizType;    //业务类型
    /**
     * A long with no unit conversion or range check; it reads 0 until it is set.
     */
    private long estimateWaitSeconds;    //预估排队时间
    private String fenceId;
    private long orderNo;    //订单号
    private int serviceType;    //serviceType
    /**
     * Stored as given; the class never reads the clock and never compares this value with
     * estimateWaitSeconds.
     */
    private long updateTime;
    public int getBizType()
    {
        return bizType;
    }

    /**
     * Setters here keep any value, including negatives; bizType and serviceType are not checked
     * against any code list.
     */
    public void setBizType(int bizType)
    {
        this.bizType = bizType;
    }
    public long getEstimateWaitSeconds()
    {
        return estimateWaitSeconds;
    }

    public void setEstimateWaitSeconds(long estimateWaitSeconds)
    {
        this.estimateWaitSeconds = estimateWaitSeconds;
    }
    public String getFenceId()
    {
        return fenceId;
    }

    public void setFenceId(String fenceId)
    {
        this.fenceId = fenceId;
    }
    public long getOrderNo()
    {
        return orderNo;
    }

    public void setOrderNo(long orderNo)
    {
        this.orderNo = orderNo;
    }
    public int getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(int serviceType)
    {
        this.serviceType = serviceType;
    }
    public long getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

}
