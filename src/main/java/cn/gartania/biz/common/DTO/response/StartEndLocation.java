/*
 * Pairs a start and an end CallLocation as a Serializable bean. Both stay null until set, and
 * serializing requires CallLocation to be Serializable too.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class StartEndLocation implements Serializable {
    private CallLocation endLocation;
    private CallLocation startLocation;

    public CallLocation getEndLocation() {
        return this.endLocation;
    }

    public CallLocation getStartLocation() {
        return this.startLocation;
    }

    public void setEndLocation(CallLocation endLocation) {
        this.endLocation = endLocation;
    }

    public void setStartLocation(CallLocation startLocation) {
        this.startLocation = startLocation;
    }
}
