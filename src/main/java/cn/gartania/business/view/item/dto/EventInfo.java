package cn.gartania.business.view.item.dto;

/**
 * One entry of the "more" menu sent to the dynamic dialog: a service button with its card type,
 * title, order and, for the message entry, its unread count.
 */
public class EventInfo {
    private int disable;
    private int cardType;
    private boolean hasBackground;
    private String name;
    private String content;
    private int seq;
    private MessageInfo extendInfo;

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public boolean isHasBackground() {
        return hasBackground;
    }

    public void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public MessageInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(MessageInfo extendInfo) {
        this.extendInfo = extendInfo;
    }
}
