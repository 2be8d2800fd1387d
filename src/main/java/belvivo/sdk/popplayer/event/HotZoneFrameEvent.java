/*
 * Bus event carrying hot-zone parameters. PopPlayerDialog reads them to set the touch zones it
 * keeps for itself.
 */
package belvivo.sdk.popplayer.event;

import belvivo.sdk.popplayer.internal.QueryHotZoneFrameJsBridge;

public class HotZoneFrameEvent {

    private QueryHotZoneFrameJsBridge.Params params;

    public HotZoneFrameEvent(QueryHotZoneFrameJsBridge.Params params) {
        this.params = params;
    }

    public QueryHotZoneFrameJsBridge.Params getParams() {
        return params;
    }

}
