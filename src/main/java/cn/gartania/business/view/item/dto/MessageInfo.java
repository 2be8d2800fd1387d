package cn.gartania.business.view.item.dto;

/**
 * The unread count shown on the message entry of the "more" menu.
 */
public class MessageInfo {
    private String redCount;

    public String getRedCount() {
        return redCount;
    }

    public void setRedCount(String redCount) {
        this.redCount = redCount;
    }
}
