package cn.gartania.commom.DTO.event;

/**
 * EventBus event carrying the command of a route message of the long connection.
 */
public class RouteSelectEvent {
    private int cmd;

    public RouteSelectEvent(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
