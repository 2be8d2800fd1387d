package belvivo.sdk.endrp.draw.adapter.base;

import java.util.List;

/**
 * What a point strategy drew: the points as given and sorted, and whether stopping is forbidden or a
 * point was snapped to.
 */
public class EndPointDrawResult {

    private List<AEndPoint> endPoints;
    private List<AEndPoint> sortedPoints;
    private boolean limitArea;
    private boolean adsorbed;

    public void setEndPoints(List<AEndPoint> endPoints) {
        this.endPoints = endPoints;
    }

    public List<AEndPoint> getSortedPoints() {
        return sortedPoints;
    }

    public void setSortedPoints(List<AEndPoint> sortedPoints) {
        this.sortedPoints = sortedPoints;
    }

    public void setLimitArea(boolean limitArea) {
        this.limitArea = limitArea;
    }

    public void setAdsorbed(boolean adsorbed) {
        this.adsorbed = adsorbed;
    }
}
