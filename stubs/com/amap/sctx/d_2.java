// Stand-in for the AMap SCTX SDK's driver-side route manager, under the obfuscated name the code imports:
// its log switch and its callback type (the passenger app never drives a car).
package com.amap.sctx;

import java.util.List;

public class d_2 {
    static boolean debug;

    public static void n(boolean enabled, boolean logFileEnabled) {
        debug = enabled;
    }

    public interface a_2 {
        void onError(int errorCode, String errorDesc);

        void onCalculateRouteSuccess(int[] ids);

        void onCalculateRouteFailure();

        boolean onSelectRoute(List<e_2> paths);

        void onArrivePickUpPosition();

        void onArriveWayPoint(u wayPoint);

        void onArriveDestination();

        void onRouteStatusChange(float progress, long remainLength, float remainTime, long estimatedArrivalTime);

        void onOnceOverSpeed(f overSpeed);
    }
}
