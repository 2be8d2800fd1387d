package cn.gartania.business.view.item.event;

/**
 * Posted when an entry of the dynamic "more" dialog is tapped; type is the entry's card type.
 */
public class DialogClick {
    public final String type;

    public DialogClick(String type) {
        this.type = type;
    }
}
