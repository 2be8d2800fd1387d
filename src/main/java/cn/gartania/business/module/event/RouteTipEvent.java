package cn.gartania.business.module.event;

import java.io.Serializable;

/**
 * Posted when the chosen route carries a comment to show the rider.
 */
public class RouteTipEvent implements Serializable {
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
