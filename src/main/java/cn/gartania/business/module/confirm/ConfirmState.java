/*
 * Static, process-wide holder for the selected route and route status, shared by any code that
 * reads these fields.
 */
package cn.gartania.business.module.confirm;

import belvivo.sdk.strategy.model.PathResult;

import java.util.HashMap;

public class ConfirmState {

    public static PathResult pathResult;
    public static int selectedIndex;
    public static HashMap<String, String> extras;

    public static int routeStatus;

    public static void reset() {
        pathResult = null;
        // reset leaves extras untouched; -1 lies below any valid index.
        selectedIndex = -1;
        routeStatus = 0;
    }
}
