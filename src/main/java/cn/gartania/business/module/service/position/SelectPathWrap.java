/*
 * Draws alternative routes on a map as traffic-coloured polylines with comparison tip markers,
 * lets the user pick one, and hides any route the driver is no longer on. refresh() asks the
 * Callback for an OptionalRouteInfo, decompresses and parses each route's steps, builds the
 * polylines, labels up to two of them against the current ETA snapshot, then swaps out the old
 * overlays. attach() must run before refresh(), because it sets the map and context that drawing
 * uses; release() clears overlays and unregisters from DriverPositionHolder. Driver position
 * updates show or hide each polyline and its marker by shared index, while polyline and marker
 * taps are resolved back to a route and passed to Callback.onRouteSelected. Tracking events fire
 * when a route set is drawn and again when it is cleared.
 */
package cn.gartania.business.module.service.position;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.businessview.util.ViewUtils2;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.util.DistanceUtil;
import belvivo.sdk.sctx.util.FormatUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.DTO.route.select.OptionalRouteInfo;
import cn.gartania.business.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPathWrap implements CaocaoOnPolylineClickListener, PositionTag, DriverPositionHolder.PositionListener {
    /**
     * Converted from 45dp to pixels once, at class load, and used as the width of every route
     * polyline.
     */
    public static final int PATH_WIDTH = ViewUtils2.dp2px(45.0F);

    /**
     * Drawn routes in draw order; index i here matches index i in markers for the first two
     * routes. Null means nothing is drawn, which makes refresh redraw even for an unchanged route
     * info.
     */
    private List<CaocaoPolyline> polylines;
    private List<CaocaoMarker> markers;

    /**
     * Latest info from requestRoutes, compared by reference in refresh and handed to selection
     * callbacks; lastRouteInfo is the set currently drawn, reported once and nulled when the
     * overlays are cleared.
     */
    private OptionalRouteInfo routeInfo;
    private OptionalRouteInfo lastRouteInfo;
    private Callback callback;

    private CaocaoMap map;
    private Context context;
    /**
     * Gates onDriverPositionChange; release and setPathsVisible(false) turn it off.
     */
    private boolean visible;
    private CaocaoOnMarkerClickListener markerClickListener;

    public SelectPathWrap(Callback callback) {
        this.callback = callback;
    }

    /**
     * Takes the first two non-null path ids in route order, because a null id leaves the slot open
     * for the next route, and sends them as param1 and param2; a missing id is left out of the
     * map, and any exception is only printed.
     */
    private void reportSelectedPaths() {
        try {
            if (routeInfo != null) {
                String path1 = null;
                String path2 = null;
                List<OptionalRouteInfo.OptionalRoute> optionalRoutes = routeInfo.getOptionalRoutes();
                if (optionalRoutes != null && optionalRoutes.size() > 0) {
                    for (OptionalRouteInfo.OptionalRoute route : optionalRoutes) {
                        if (path1 == null) {
                            path1 = route.getPathId();
                        } else if (path2 == null) {
                            path2 = route.getPathId();
                        }
                    }
                }

                Map<String, String> map = new HashMap<>();
                if (path1 != null) {
                    map.put("param1", path1);
                }
                if (path2 != null) {
                    map.put("param2", path2);
                }
                Tracker.trackWithParams("F5783217", null, map);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * stepInfos serves only as a null check here; when either argument is null, nothing is added
     * and the caller gets null.
     */
    private CaocaoPolyline addPolyline(CaocaoPolylineOptions polylineOptions, List<OptionalRouteInfo.StepInfo> stepInfos) {
        if (polylineOptions == null || stepInfos == null) {
            return null;
        } else {
            return map.addPolyline(polylineOptions);
        }
    }

    /**
     * Removes every overlay from the map and nulls both lists so the next refresh redraws, then
     * reports the set that was on screen.
     */
    private void clearOverlays() {
        if (polylines != null) {
            for (CaocaoPolyline polyline : polylines) {
                polyline.remove();
            }
            polylines = null;
        }

        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
            markers = null;
        }

        reportAndClearLast();
    }

    /**
     * Builds the same two-path-id map as reportSelectedPaths under a different event, and nulls
     * lastRouteInfo so each drawn set is reported at most once.
     */
    private void reportAndClearLast() {
        try {
            if (lastRouteInfo != null) {
                String path1 = null;
                String path2 = null;
                List<OptionalRouteInfo.OptionalRoute> optionalRoutes = lastRouteInfo.getOptionalRoutes();
                if (optionalRoutes != null && optionalRoutes.size() > 0) {
                    for (OptionalRouteInfo.OptionalRoute route : optionalRoutes) {
                        if (path1 == null) {
                            path1 = route.getPathId();
                        } else if (path2 == null) {
                            path2 = route.getPathId();
                        }
                    }
                }
                Map<String, String> map = new HashMap<>();
                if (path1 != null) {
                    map.put("param1", path1);
                }
                if (path2 != null) {
                    map.put("param2", path2);
                }
                Tracker.trackWithParams("F5783218", null, map);
                lastRouteInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * points[i] must belong to optionalRouteList[i]; only the first two points get a marker, and
     * each shows the route's tag plus its time and distance difference from the snapshot.
     */
    private List<CaocaoMarker> addPathTips(List<CaocaoLatLng> points, List<OptionalRouteInfo.OptionalRoute> optionalRouteList,
                                           OptionalRouteInfo.EtaInfoSnapshot snapshot) {
        boolean[] left = new boolean[2];
        Arrays.fill(left, true);

        // Puts the two tips on opposite sides: if point 0 lies east of point 1, point 0 opens to
        // the right and point 1 to the left, otherwise the reverse. A single point keeps left[0]
        // true and opens to the right.
        if (points.size() > 1) {
            CaocaoLatLng latLng = points.get(0);
            CaocaoLatLng latLng1 = points.get(1);
            if (latLng.getLng() > latLng1.getLng()) {
                left[1] = false;
            } else {
                left[0] = false;
            }
        }

        List<CaocaoMarker> addedMarkers = new ArrayList<>();

        for (int i = 0; i < points.size(); i++) {
            if (i < 2) {
                View view;
                float anchorU;

                // Anchor u 0 pins the point at the view's left edge so the bubble extends right,
                // hence the right-hand layout; u 1 mirrors this. Anchor v 1 sets the bubble's
                // bottom on the point.
                if (left[i]) {
                    anchorU = 0.0F;
                    view = LayoutInflater.from(context).inflate(R.layout.bs_path_tips_right, null);
                } else {
                    anchorU = 1.0F;
                    view = LayoutInflater.from(context).inflate(R.layout.bs_path_tips_left, null);
                }

                TextView tvLabel = view.findViewById(R.id.tv_label);
                TextView tvTips = view.findViewById(R.id.tv_text);

                // Relies on optionalRouteList holding at least as many entries as points; refresh
                // passes lists of equal length.
                OptionalRouteInfo.OptionalRoute route = optionalRouteList.get(i);

                if (!TextUtils.isEmpty(route.getClassifyTag())) {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(route.getClassifyTag());
                } else {
                    tvLabel.setVisibility(View.GONE);
                }

                StringBuilder descBuilder = new StringBuilder();

                {
                    // The difference is divided by 60 and labelled in minutes, with integer
                    // division. Example: allTime 1500 and remainTime 1200 give 300, above 120, so
                    // 300/60 = 5 and, since the route is longer, the text reads 慢5分钟. A difference
                    // of 120 or less shows 用时接近 instead.
                    long times = Math.abs(route.getAllTime() - snapshot.getRemainTime());
                    if (times > 120) {
                        times = times / 60;
                        String diffStr = times + "分钟 ";
                        if (route.getAllTime() < snapshot.getRemainTime()) {
                            descBuilder.append("快");
                        } else {
                            descBuilder.append("慢");
                        }
                        descBuilder.append(diffStr);
                    } else {
                        descBuilder.append("用时接近 ");
                    }
                }

                {
                    // Example: allLength 9000 and remainDistance 10000 give 1000, above 400, so
                    // the text is 少 followed by FormatUtil's kilometre form of 1000 and 公里; a
                    // difference of 400 or less shows 里程接近.
                    int lengths = Math.abs(route.getAllLength() - snapshot.getRemainDistance());
                    if (lengths > 400) {
                        String kmStr = FormatUtil.formatKilometer(lengths);
                        if (route.getAllLength() < snapshot.getRemainDistance()) {
                            descBuilder.append("少");
                        } else {
                            descBuilder.append("多");
                        }
                        descBuilder.append(kmStr).append("公里");
                    } else {
                        descBuilder.append("里程接近");
                    }
                }

                tvTips.setText(descBuilder.toString());

                CaocaoLatLng latLng = points.get(i);

                CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();

                markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(view));
                markerOptions.position(latLng);
                markerOptions.anchor(anchorU, 1.0f);

                CaocaoMarker marker = map.addMarker(markerOptions);
                // onMarkerClick reads this extra back to find which route the tapped tip belongs
                // to.
                marker.putExtra("NEW_MARKER_EXTRA", optionalRouteList.get(i));

                addedMarkers.add(marker);
            }
        }

        return addedMarkers;
    }

    /**
     * Yields "lat,lng;lat,lng" with no trailing separator, the same shape as the link coords
     * joined in buildPolylineOptions; onPolylineClick matches the two as text, so they agree only
     * when each double prints exactly as its source coordinate text.
     */
    private String pointsToString(List<CaocaoLatLng> points) {
        if (points == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < points.size(); i++) {
            CaocaoLatLng point = points.get(i);
            builder.append(point.getLat()).append(",").append(point.getLng());
            if (i != points.size() - 1) {
                builder.append(";");
            }
        }

        return builder.toString();
    }

    /**
     * Flattens every link of every step into one polyline, giving each point its link's clamped
     * traffic status as a texture index. As a side effect it stores the raw joined coords on the
     * route as its paths, the key onPolylineClick looks up. Steps without links are skipped; a
     * link that fails to parse partway keeps the points added before the failure, and its full
     * text stays in paths.
     */
    private CaocaoPolylineOptions buildPolylineOptions(OptionalRouteInfo.OptionalRoute route, List<OptionalRouteInfo.StepInfo> stepInfos) {

        CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();

        polylineOptions.width(PATH_WIDTH);

        List<Integer> customTextureIndex = new ArrayList<>();

        List<CaocaoBitmapDescriptor> descriptorList = new ArrayList<>();

        StringBuilder paths = new StringBuilder();

        for (OptionalRouteInfo.StepInfo stepInfo : stepInfos) {

            List<OptionalRouteInfo.LinkInfo> linkInfos = stepInfo.getLinks();
            if (linkInfos == null) {
                continue;
            }

            for (OptionalRouteInfo.LinkInfo linkInfo : linkInfos) {
                if (paths.length() > 0) {
                    paths.append(";");
                }
                String coords = linkInfo.getCoords();
                paths.append(coords);

                int status = linkInfo.getTrafficStatus();
                status = clampTrafficStatus(status);

                try {
                    String[] pointStr = coords.split(";");
                    for (String point : pointStr) {
                        String[] xy = point.split(",");
                        double lat = Double.parseDouble(xy[0]);
                        double lng = Double.parseDouble(xy[1]);
                        polylineOptions.add(new CaocaoLatLng(lat, lng));
                        customTextureIndex.add(status);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        route.setPaths(paths.toString());
        // Order matters: the texture index is a position in this list, so statuses 0 to 4 pick the
        // unknown, smooth, slow, jam and very-jam textures in turn.
        descriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_unknow_normal));
        descriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_smooth_normal));
        descriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_slow_normal));
        descriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_jam_normal));
        descriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_very_jam_normal));
        polylineOptions.setCustomTextureList(descriptorList);
        polylineOptions.setCustomTextureIndex(customTextureIndex);
        return polylineOptions;
    }

    /**
     * Removes only the tip markers; the polylines stay, and with markers null, position updates
     * skip marker visibility.
     */
    public void removeMarkers() {
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
            markers = null;
        }
    }

    /**
     * visible goes false first, so a position update that arrives during teardown does nothing.
     */
    public void release() {
        visible = false;
        clearOverlays();
        DriverPositionHolder.removeListener(this);
    }

    /**
     * Must run before refresh, since addPathTips inflates views with this context and drawing uses
     * this map; markerClickListener is only passed on to requestRoutes.
     */
    public void attach(CaocaoMap map, Context context, CaocaoOnMarkerClickListener markerClickListener) {
        visible = true;
        this.context = context;
        this.map = map;
        this.markerClickListener = markerClickListener;
        map.setOnPolylineClickListener(this);
        DriverPositionHolder.addListener(this);
    }

    /**
     * Returns false in every case and notifies the callback only when the marker carries a route
     * extra set by addPathTips.
     */
    public boolean onMarkerClick(CaocaoMarker marker) {
        if (marker == null) {
            return false;
        }

        Object extra = marker.getExtra("NEW_MARKER_EXTRA");
        if (extra instanceof OptionalRouteInfo.OptionalRoute) {
            if (callback != null) {
                callback.onRouteSelected((OptionalRouteInfo.OptionalRoute) extra, routeInfo);
            }
        }

        return false;
    }

    /**
     * Also sets the visible flag, so position updates stop adjusting overlays while they are
     * hidden; showing them registers this object again as the map's polyline click listener.
     */
    public void setPathsVisible(boolean visible) {
        this.visible = visible;

        if (polylines != null) {
            for (CaocaoPolyline polyline : polylines) {
                polyline.setVisible(visible);
            }
        }

        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.setVisible(visible);
            }
        }

        if (visible) {
            if (this.map != null) {
                map.setOnPolylineClickListener(this);
            }
        }

    }

    /**
     * A null info clears everything, while a missing snapshot or empty route list returns before
     * this.routeInfo or any overlay is touched.
     */
    public void refresh() {
        Logger.i("SelectPathHWrap", "call update");

        OptionalRouteInfo routeInfo = callback.requestRoutes(markerClickListener, SelectPathWrap.this);
        if (routeInfo == null) {
            Logger.i("SelectPathHWrap", "info is null");
            clearOverlays();
            return;
        }

        OptionalRouteInfo.EtaInfoSnapshot currentSnapshot = routeInfo.getEtaInfoSnapshot();
        List<OptionalRouteInfo.OptionalRoute> optionalRouteList = routeInfo.getOptionalRoutes();

        if (currentSnapshot == null || optionalRouteList == null || optionalRouteList.size() == 0) {
            Logger.i("SelectPathHWrap", "etaInfoSnapshot optionalRouteList null or empty");
            return;
        }

        // Reference comparison: the same OptionalRouteInfo object returned again is not redrawn,
        // unless the overlays were cleared meanwhile.
        boolean hasUpdate = routeInfo != this.routeInfo || polylines == null;
        // Assigned before drawing, so selection callbacks fired from the new overlays receive this
        // info.
        this.routeInfo = routeInfo;

        if (hasUpdate) {
            List<CaocaoPolyline> tempPolylines = new ArrayList<>();
            List<OptionalRouteInfo.OptionalRoute> drawnRoutes = new ArrayList<>();

            for (OptionalRouteInfo.OptionalRoute route : optionalRouteList) {
                String stepsJson = route.getSteps();

                try {
                    stepsJson = GzipDecompressor.decompress(stepsJson);
                    List<OptionalRouteInfo.StepInfo> stepInfoList = JSON.parseArray(stepsJson, OptionalRouteInfo.StepInfo.class);

                    CaocaoPolylineOptions polylineOptions = buildPolylineOptions(route, stepInfoList);

                    CaocaoPolyline polyline = addPolyline(polylineOptions, stepInfoList);
                    // addPolyline returns null when stepInfoList is null, so this line then throws
                    // and the catch drops the route. tempPolylines therefore holds only routes
                    // that parsed into at least one point, and drawnRoutes holds the same routes
                    // in the same order.
                    polyline.setZIndex(-100f);
                    // Empty polylines are taken off the map and not kept, so tempPolylines and
                    // drawnRoutes stay index-aligned for addPathTips.
                    if (polyline.getPoints().isEmpty()) {
                        polyline.remove();
                        continue;
                    }
                    tempPolylines.add(polyline);
                    drawnRoutes.add(route);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The first route's tip sits 60% along its points and every later one 30%, keeping
            // overlapping tips apart. Example: 50 points give index 30 for the first route and 15
            // for the second.
            List<CaocaoLatLng> tipsPoints = new ArrayList<>();
            float percent = 0.6f;

            for (CaocaoPolyline polyline : tempPolylines) {
                List<CaocaoLatLng> points = polyline.getPoints();

                int pos = (int) (points.size() * percent);
                if (pos < points.size()) {
                    tipsPoints.add(points.get(pos));
                } else {
                    tipsPoints.add(points.get(0));
                }
                percent = 0.3f;
            }

            // New tips are added before clearOverlays runs, so the old overlays are removed only
            // after the new set is already on the map.
            List<CaocaoMarker> tipsMarkers = addPathTips(tipsPoints, drawnRoutes, currentSnapshot);

            // clearOverlays reports the previous lastRouteInfo, so lastRouteInfo is replaced only
            // afterwards; reportSelectedPaths then reports the new set.
            clearOverlays();

            this.polylines = tempPolylines;
            this.markers = tipsMarkers;
            lastRouteInfo = this.routeInfo;

            reportSelectedPaths();
        }
    }

    @Override
    public void onDriverPositionChange(CaocaoLatLng position) {
        if (position == null) {
            return;
        }

        if (!visible) {
            return;
        }

        if (polylines == null || polylines.size() == 0) {
            return;
        }

        try {
            for (int i = 0; i < polylines.size(); i++) {
                CaocaoPolyline polyline = polylines.get(i);
                List<CaocaoLatLng> points = polyline.getPoints();

                float distance = -1;

                for (int j = 0; j < points.size() - 1; j++) {
                    CaocaoLatLng start = points.get(j);
                    CaocaoLatLng end = points.get(j + 1);

                    // Close to zero when the position lies on the segment between start and end
                    float curD = DistanceUtil.calculateDistance(position, start) + DistanceUtil.calculateDistance(position, end)
                            - DistanceUtil.calculateDistance(start, end);
                    // Keeps the smallest excess over all segments and stops early once it drops
                    // below 0.2. Example: 10 units off the midpoint of a 100-unit segment gives
                    // about 101.98 - 100 = 1.98, so the route is hidden.
                    if (distance == -1) {
                        distance = curD;
                    } else {
                        distance = Math.min(distance, curD);
                    }

                    if (distance < 0.2f) {
                        break;
                    }
                }

                // A polyline with fewer than two points keeps distance -1, which passes this check
                // and leaves it shown.
                if (distance < 0.2f) {
                    if (!polyline.isVisible()) {
                        polyline.setVisible(true);
                    }
                    // Only the first two routes have markers, so the index is checked against
                    // markers.size().
                    if (markers != null && i < markers.size()) {
                        CaocaoBasePointOverlay marker = markers.get(i);
                        if (!marker.isVisible()) {
                            marker.setVisible(true);
                        }
                    }
                } else {
                    if (polyline.isVisible()) {
                        polyline.setVisible(false);
                    }
                    if (markers != null && i < markers.size()) {
                        CaocaoBasePointOverlay marker = markers.get(i);
                        if (marker.isVisible()) {
                            marker.setVisible(false);
                        }
                    }
                    // Fires for each polyline found off-route, on every position update.
                    Tracker.track("CCA00001", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPolylineClick(CaocaoPolyline polyline) {
        if (callback != null) {
            String key = pointsToString(polyline.getPoints());
            List<OptionalRouteInfo.OptionalRoute> optionalRouteList = routeInfo.getOptionalRoutes();

            if (key == null || optionalRouteList == null || optionalRouteList.size() <= 0) {
                return;
            }

            for (OptionalRouteInfo.OptionalRoute route : optionalRouteList) {
                String path = route.getPaths();
                if (key.equals(path)) {
                    callback.onRouteSelected(route, routeInfo);
                    break;
                }
            }
        }
    }

    /**
     * Keeps 0 to 4 as texture indexes and maps anything else to 1, the smooth texture. Example: 7
     * or -1 become 1.
     */
    private int clampTrafficStatus(int status) {
        if (status >= 0 && status <= 4) {
            return status;
        }

        return 1;
    }

    /**
     * requestRoutes runs on every refresh and receives the marker listener and this object as its
     * PositionTag; onRouteSelected fires on taps of a tip marker or a route polyline, with the
     * current route info.
     */
    public interface Callback {

        void onRouteSelected(OptionalRouteInfo.OptionalRoute optionalRoute, OptionalRouteInfo optionalRouteInfo);

        OptionalRouteInfo requestRoutes(CaocaoOnMarkerClickListener onMarkerClickListener, PositionTag tag);
    }
}
