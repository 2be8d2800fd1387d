/*
 * Describes one order and crosses component boundaries as a single fastjson string. writeToParcel
 * writes that string and CREATOR parses it back, so the parcel holds exactly one string and the
 * two methods must stay in step. fastjson reads and writes through the public getters and setters.
 * A field added without such a pair therefore does not survive the trip.
 */
package com.belvivo.im.imui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * One of the user's orders as the customer service shows it: business line, status, time, route and car.
 * The order list hands the picked one back as a Parcelable extra ("select_order"), carried as its JSON.
 */
public class IMOrder implements Parcelable {
    /**
     * Rebuilds the order from the one string written by writeToParcel; a parcel laid out any other
     * way would not match.
     */
    public static final Creator<IMOrder> CREATOR = new Creator<IMOrder>() {
        @Override
        public IMOrder createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), IMOrder.class);
        }

        @Override
        public IMOrder[] newArray(int size) {
            // Returns an array of the given size with every slot null, as newArray is expected to.
            return new IMOrder[size];
        }
    };

    private String orderNo;
    /**
     * These int codes (biz, status, bizStatus, serviceStatus, orderType, groupType,
     * destinationType) are 0 whenever the JSON lacks them. A few have a display name alongside:
     * bizName, statusName, orderTypeName.
     */
    private int biz;
    private String bizName;
    private int status;
    private int bizStatus;
    private String statusName;
    private int serviceStatus;
    private int orderType;
    private String orderTypeName;
    private int groupType;
    private int destinationType;
    /**
     * Already formatted text; nothing in this class parses it as a time.
     */
    private String formatUseTime;
    private String startPoint;
    private String endPoint;
    private List<String> labels;
    /**
     * A raw string, not an object; any structure inside it has to be parsed by whoever reads it.
     */
    private String extendInfo;
    private String multiDest;
    /**
     * The nested car travels inside the same JSON string when the order is parceled.
     */
    private IMCarInfo carInfoDTO;
    private boolean realOrder;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(int destinationType) {
        this.destinationType = destinationType;
    }

    public String getFormatUseTime() {
        return formatUseTime;
    }

    public void setFormatUseTime(String formatUseTime) {
        this.formatUseTime = formatUseTime;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getMultiDest() {
        return multiDest;
    }

    public void setMultiDest(String multiDest) {
        this.multiDest = multiDest;
    }

    public IMCarInfo getCarInfoDTO() {
        return carInfoDTO;
    }

    public void setCarInfoDTO(IMCarInfo carInfoDTO) {
        this.carInfoDTO = carInfoDTO;
    }

    public boolean isRealOrder() {
        return realOrder;
    }

    public void setRealOrder(boolean realOrder) {
        this.realOrder = realOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole order becomes one JSON string; flags are not used.
        dest.writeString(JSON.toJSONString(this));
    }
}
