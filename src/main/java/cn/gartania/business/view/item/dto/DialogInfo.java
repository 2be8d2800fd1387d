package cn.gartania.business.view.item.dto;

import java.util.List;

/**
 * The entries of the "more" menu, as the dynamic dialog reads them (data.eventInfo.info).
 */
public class DialogInfo {
    private List<EventInfo> info;

    public List<EventInfo> getInfo() {
        return info;
    }

    public void setInfo(List<EventInfo> info) {
        this.info = info;
    }
}
