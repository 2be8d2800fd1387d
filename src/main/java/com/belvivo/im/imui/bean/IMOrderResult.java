/*
 * Groups a page of orders into three lists: in service, waiting for service and finished. Any list
 * is null when the response leaves it out, not empty. bizNumInfo is carried as an opaque string.
 */
package com.belvivo.im.imui.bean;

import java.util.List;

/**
 * The user's orders in three groups, and the cursor of the next page.
 */
public class IMOrderResult {
    /**
     * Each list holds full IMOrder objects, so any of them can be handed on as a parcel on its
     * own.
     */
    private List<IMOrder> inService;
    private List<IMOrder> waitService;
    private List<IMOrder> finished;
    private String bizNumInfo;

    public List<IMOrder> getInService() {
        return inService;
    }

    public void setInService(List<IMOrder> inService) {
        this.inService = inService;
    }

    public List<IMOrder> getWaitService() {
        return waitService;
    }

    public void setWaitService(List<IMOrder> waitService) {
        this.waitService = waitService;
    }

    public List<IMOrder> getFinished() {
        return finished;
    }

    public void setFinished(List<IMOrder> finished) {
        this.finished = finished;
    }

    public String getBizNumInfo() {
        return bizNumInfo;
    }

    public void setBizNumInfo(String bizNumInfo) {
        this.bizNumInfo = bizNumInfo;
    }
}
