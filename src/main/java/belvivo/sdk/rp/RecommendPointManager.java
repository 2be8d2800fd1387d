/*
 * Runs one query-answer-selection cycle per request. queryRecommendPoints sends an RpQuery through
 * the single RpClient, whose listener stores the located place and hands each answer to onAnswer.
 * onAnswer keeps the answer and its points, notifies the app, lets subclasses see the answer
 * through onResultShown, snaps through select, and then syncs the fence picker. Marker taps and
 * picker choices also end in select, so every way of choosing a point redraws the markers and
 * reports through the same callbacks. The shared state is the last location, answer, points, drawn
 * markers and open dialog; clear and destroy reset it.
 */
package belvivo.sdk.rp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.AdsorbResult;
import belvivo.sdk.rp.draw.adapter.base.DrawData;
import belvivo.sdk.rp.draw.adapter.base.RecommendResult;
import belvivo.sdk.rp.layer.marker.PointMarkerDrawer;
import belvivo.sdk.rp.listener.factory.RecommendPointMarkerFactory;
import belvivo.sdk.rp.query.RpClient;
import belvivo.sdk.rp.query.RpQuery;
import belvivo.sdk.rp.util.MapUtils;
import belvivo.sdk.rp.widget.BaseFencePickerDialog;
import belvivo.sdk.rp.widget.FencePickerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommended pick-up points around the map centre: asks the backend for them, draws them, snaps the map
 * to one (the app's selector decides, else the nearest within 50 m, or the first where the road allows
 * stopping at the points only), opens the fence picker inside a station or airport fence, and tells the
 * app where the pick-up place ended.
 */
public class RecommendPointManager {

    /**
     * Compared with MapUtils.calculateDistance from the located place to the first point. Example:
     * a first point at 30 is snapped, one at 60 is not.
     */
    private static final float ADSORB_RADIUS = 50f;

    protected Context context;
    protected Activity activity;
    protected CaocaoMap map;
    protected RecommendPointMarkerFactory markerFactory;
    protected FencePickerDialogFactory dialogFactory;
    protected RecommendPointActionListener actionListener;
    protected PointSelector pointSelector;
    protected RecommendListener recommendListener;
    protected PointSelectListener selectListener;
    protected OnPointSelectListener pointSelectListener;
    protected OnRecommendSearchListener searchListener;
    /**
     * When false, queryRecommendPoints does nothing; setEnabled(false) and destroy also clear what
     * is drawn.
     */
    protected boolean enabled = true;
    /**
     * Only read in onAnswer. When false, each answer still redraws and reports, but with no point
     * chosen.
     */
    protected boolean adsorbEnabled = true;
    /**
     * Set by pause and cleared by resume; it blocks queries the same way enabled does.
     */
    protected boolean paused;
    /**
     * This is the one client for this manager's whole life. The constructor sets its listener; the
     * builders set its host, scene and ride kind.
     */
    protected final RpClient client = new RpClient();
    /**
     * Keyed by the marker object's identity, so onMarkerClick finds the exact marker drawn here,
     * whatever the marker's equals does.
     */
    private final Map<CaocaoMarker, APoint> markers = new IdentityHashMap<>();
    /**
     * The last place the client located. It is the origin for the distance test and the place
     * reported when no point is chosen.
     */
    private CaocaoLatLng location;
    private RpInfo info;
    /**
     * Holds the answer's points only when its recommend type is 1; clear resets it to empty.
     */
    private List<APoint> points = Collections.emptyList();
    private BaseFencePickerDialog dialog;
    /**
     * The fence id the open picker was built for. Another answer in the same fence updates that
     * picker instead of rebuilding it.
     */
    private String dialogFenceId;

    /**
     * Protected, so instances come from Builder or a subclass. It registers the client listener
     * once, and that listener feeds all answers into onAnswer.
     */
    protected RecommendPointManager() {
        client.listener(new RpResultListener() {
            @Override
            public void onLocate(CaocaoLatLng latLng) {
                // Stored before the answer arrives, so nearest and select measure from and report
                // this place.
                location = latLng;
                if (searchListener != null) {
                    searchListener.onStart(latLng);
                }
            }

            @Override
            public void onResult(CaocaoLatLng latLng, RpInfo rpInfo, List<APoint> list) {
                onAnswer(latLng, rpInfo, list);
            }

            // Deliberately empty; this manager draws its own markers in drawPoints.
            @Override
            public void onDraw(DrawData drawData) {
            }
        });
    }

    /**
     * Home page form of a query.
     */
    public void search(RequestParams params) {
        // RequestParams extends QueryParams, so the home page form passes straight through.
        queryRecommendPoints(params);
    }

    public void queryRecommendPoints(QueryParams params) {
        // Dropped silently: no listener hears of a query made while disabled or paused.
        if (!enabled || paused) {
            return;
        }
        // poiId and scene have setters only on RequestParams, so a plain QueryParams sends a null
        // poiId and no scene.
        RpQuery query = new RpQuery().lat(params.lat).lng(params.lng).cityCode(params.cityCode).poiId(params.poiId);
        // The scene is put on the query only when the caller set one.
        if (params.scene != null) {
            query.scene(params.scene);
        }
        client.context(context).query(query);
    }

    private void onAnswer(CaocaoLatLng latLng, RpInfo rpInfo, List<APoint> list) {
        info = rpInfo;
        // Any answer other than type 1, or a failed one (null info), leaves no points to draw or
        // snap to. Listeners still receive the full list below.
        points = rpInfo == null || rpInfo.getRecommendType() != 1 ? Collections.<APoint>emptyList() : list;
        if (searchListener != null) {
            searchListener.onResult(latLng, rpInfo, list);
        }
        if (recommendListener != null) {
            // A null answer counts as failure; a non-null answer of any type counts as loaded.
            if (rpInfo == null) {
                recommendListener.onRecommendFailed(latLng);
            } else {
                recommendListener.onRecommendLoaded(latLng, rpInfo, list);
            }
        }
        // The subclass hook runs before selection, so it sees the answer before the chosen place
        // is reported.
        onResultShown(latLng, rpInfo, list);
        // With adsorb off, select(null) still runs: markers are redrawn with the first one marked,
        // and the located place is reported with no point.
        select(adsorbEnabled ? choose() : null);
        // Must follow select, because the picker finds its starting position from the point select
        // styled.
        showFencePicker();
    }

    /**
     * Hook for the managers that report each answer in their own way.
     */
    protected void onResultShown(CaocaoLatLng latLng, RpInfo rpInfo, List<APoint> list) {
    }

    private APoint choose() {
        // With no points there is no road-control fallback, so nothing is snapped.
        if (points.isEmpty()) {
            return null;
        }
        APoint chosen = pointSelector != null ? pointSelector.select(points) : nearest();
        // info is non-null here, since points are only kept from a non-null answer. Example: road
        // controlled, and the first point is 80 away, so nearest gives null and the first point is
        // forced anyway.
        return chosen == null && info.isRoadControlled() ? points.get(0) : chosen;
    }

    private APoint nearest() {
        APoint first = points.get(0);
        // Only the first point, in the answer's order, is measured. It is returned when within
        // ADSORB_RADIUS, otherwise null.
        return MapUtils.calculateDistance(location, new CaocaoLatLng(first.getLatitude(), first.getLongitude())) <= ADSORB_RADIUS
                ? first : null;
    }

    /**
     * Snaps to the point (none when null): redraws the markers, moves the map there and tells the app.
     */
    protected void select(APoint point) {
        // Flags are set by identity. The chosen point gets the adsorb style and the large size.
        // When none is chosen, only the first point gets the mark, e.g. with three points and no
        // choice, only the first is marked.
        for (APoint p : points) {
            p.setAdsorbStyle(p == point);
            p.setLarge(p == point);
            p.setMark(point == null && p == points.get(0));
        }
        // Markers are drawn after the flags are set, so they show the new selection.
        drawPoints();
        CaocaoLatLng at = location;
        if (point != null) {
            at = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
            // The camera moves only when the point differs from the current target, so snapping to
            // a point already centred causes no animation.
            if (map != null && !MapUtils.isSameLatLng(at, map.getCameraPosition().getTarget())) {
                map.animateCamera(new ACameraUpdateFactory().newLatLng(at));
            }
        }
        // Both flags are false when there is no answer, for example after clear.
        RecommendResult result = new RecommendResult(point, at, info != null && info.isInLimitArea(),
                info != null && info.isRoadControlled());
        // All four listeners and then the hook are told in this order, each only when set; every
        // one receives the same point or null.
        if (pointSelectListener != null) {
            pointSelectListener.onPointSelected(point);
        }
        if (selectListener != null) {
            selectListener.onSelect(point);
        }
        if (recommendListener != null) {
            recommendListener.onPointSelected(result);
        }
        if (searchListener != null) {
            searchListener.onFinish(new AdsorbResult(point, at));
        }
        onSelected(result);
    }

    /**
     * Hook for the managers that report the chosen place in their own way.
     */
    protected void onSelected(RecommendResult result) {
    }

    private void drawPoints() {
        // Old markers are removed first, even when no map or context is set, so nothing from the
        // previous answer stays drawn.
        clearPoints();
        if (map == null || context == null) {
            return;
        }
        // Each point's screen x is compared with the camera target's. Example: target x 540, point
        // x 700 gives createLeftMarker; point x 300 gives createRightMarker.
        Point centre = map.getProjection().toScreenLocation(map.getCameraPosition().getTarget());
        for (APoint point : points) {
            CaocaoLatLng at = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
            CaocaoMarker marker;
            if (markerFactory == null) {
                // Without an app factory the default drawer is used, and the side is ignored.
                marker = new PointMarkerDrawer().drawPoint(context, map, point, null, null, null, null, null, null);
            } else if (map.getProjection().toScreenLocation(at).x > centre.x) {
                marker = markerFactory.createLeftMarker(context, map, point, null, null, null, null, null, null);
            } else {
                marker = markerFactory.createRightMarker(context, map, point, null, null, null, null, null, null);
            }
            markers.put(marker, point);
        }
    }

    /**
     * Inside a fence with areas, offers its areas and points; outside every fence, closes the picker.
     */
    private void showFencePicker() {
        RpInfo.Fence fence = info == null ? null : info.getFence();
        // With no fence, or a fence with no areas, the picker is closed without calling onClose.
        if (fence == null || fence.getAreas() == null || fence.getAreas().isEmpty()) {
            dismissDialog();
            return;
        }
        // Gives {0, 0} when nothing is selected or the selected point is not among the fence's
        // spots.
        int[] at = indexOf(selected());
        // The same open picker is reused only when the fence ids match; a null fence id always
        // rebuilds it. onShow is not called again when it is reused.
        if (dialog != null && dialog.isShowing() && fence.getFenceId() != null && fence.getFenceId().equals(dialogFenceId)) {
            dialog.updateSelection(at[0], at[1]);
            return;
        }
        // Drops any picker for another fence silently, before building the new one.
        dismissDialog();
        // A picker needs the activity; without one, no picker is shown and dialog stays null.
        if (activity == null) {
            return;
        }
        BaseFencePickerDialog.PickerData data = new BaseFencePickerDialog.PickerData();
        data.setTitle(fence.getName());
        data.setSubtitle(fence.getSubTitle());
        List<BaseFencePickerDialog.PickerItem> items = new ArrayList<>();
        // Builds one item per area, labelled with the area name and titled with the fence's names.
        // Its children are that area's spots, in order, so picker indexes match the list indexes
        // used by pointAt and indexOf.
        for (RpInfo.Area area : fence.getAreas()) {
            BaseFencePickerDialog.PickerItem item = new BaseFencePickerDialog.PickerItem();
            item.setLabel(area.getName());
            item.setTitle(fence.getName());
            item.setSubtitle(fence.getSubTitle());
            List<BaseFencePickerDialog.PickerItem> children = new ArrayList<>();
            for (RpInfo.Spot spot : area.getSpots()) {
                BaseFencePickerDialog.PickerItem child = new BaseFencePickerDialog.PickerItem();
                child.setLabel(spot.getLabel());
                children.add(child);
            }
            item.setChildren(children);
            items.add(item);
        }
        data.setItems(items);
        dialog = dialogFactory != null ? dialogFactory.create(activity, data, at[0], at[1])
                : new FencePickerDialog(activity, data, at[0], at[1]);
        // Remembered so a later answer in the same fence can reuse this picker.
        dialogFenceId = fence.getFenceId();
        dialog.setOnSelectListener(new BaseFencePickerDialog.SelectListener() {
            @Override
            public void onCancel() {
                notifyClose();
            }

            @Override
            public void onConfirm(int area, int spot) {
                // A spot that is not among the drawn points gives null, so select reports no
                // point.
                select(pointAt(area, spot));
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
            }

            @Override
            public void onAreaChanged(int area, int spot) {
                // Switching area moves the snap, but does not call the action listener's
                // onConfirm.
                select(pointAt(area, spot));
            }

            @Override
            public void onSingleConfirm(int area) {
                // Confirming a whole area confirms its first spot.
                onConfirm(area, 0);
            }

            @Override
            public void onClose() {
                notifyClose();
            }

            @Override
            public void onFenceChanged(int area) {
                select(pointAt(area, 0));
            }
        });
        // onShow fires only after the picker is built and shown.
        dialog.show();
        if (actionListener != null) {
            actionListener.onShow();
        }
    }

    /**
     * Finds the point select last styled, or null when none was.
     */
    private APoint selected() {
        for (APoint point : points) {
            if (point.isAdsorbStyle()) {
                return point;
            }
        }
        return null;
    }

    /**
     * {area, point} of the point in the fence; {0, 0} when it is not there.
     */
    private int[] indexOf(APoint point) {
        List<RpInfo.Area> areas = info.getFence().getAreas();
        // A null point skips the search. Example: a point whose poiId equals spot 1 of area 2
        // gives {2, 1}.
        for (int a = 0; point != null && a < areas.size(); a++) {
            List<RpInfo.Spot> spots = areas.get(a).getSpots();
            for (int s = 0; s < spots.size(); s++) {
                if (spots.get(s).getPoiId() != null && spots.get(s).getPoiId().equals(point.getPoiId())) {
                    return new int[]{a, s};
                }
            }
        }
        return new int[]{0, 0};
    }

    private APoint pointAt(int area, int spot) {
        List<RpInfo.Area> areas = info == null || info.getFence() == null ? null : info.getFence().getAreas();
        // Indexes past the end of the areas or spots give null.
        if (areas == null || area >= areas.size() || spot >= areas.get(area).getSpots().size()) {
            return null;
        }
        // The spot is matched back to a drawn point by poiId; a spot with a null id, or one not
        // among the points, gives null.
        String poiId = areas.get(area).getSpots().get(spot).getPoiId();
        for (APoint point : points) {
            if (poiId != null && poiId.equals(point.getPoiId())) {
                return point;
            }
        }
        return null;
    }

    private void notifyClose() {
        if (actionListener != null) {
            actionListener.onClose();
        }
    }

    /**
     * A tapped marker of a recommended point becomes the pick-up place; other markers are ignored.
     */
    public boolean onMarkerClick(CaocaoMarker marker) {
        // Markers not drawn by this manager give false, leaving the tap for the caller to handle.
        APoint point = markers.get(marker);
        if (point == null) {
            return false;
        }
        select(point);
        return true;
    }

    /**
     * The map is being moved: the answer of a query still running is no longer wanted.
     */
    public void onMapTouchDown() {
        // Cancelling drops the running query's answer; what is already drawn stays.
        client.cancel();
    }

    public void onMapTouchMove() {
        client.cancel();
    }

    public void onCameraMoving() {
        client.cancel();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling forgets the answer and the drawing; enabling again does not start a new query.
        if (!enabled) {
            clear();
        }
    }

    public void setAdsorbEnabled(boolean adsorbEnabled) {
        // Takes effect from the next answer; it does not reselect now.
        this.adsorbEnabled = adsorbEnabled;
    }

    public void setOnPointSelectListener(OnPointSelectListener listener) {
        pointSelectListener = listener;
    }

    public void setOnRecommendSearchListener(OnRecommendSearchListener listener) {
        searchListener = listener;
    }

    /**
     * The part of the map the app's panels leave free. The snapped point is moved to the map's centre
     * point, which the app sets in the middle of that part, so nothing else depends on it.
     */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isShowing() {
        return isDialogShowing();
    }

    /**
     * Closes the fence picker as the user would.
     */
    public void closeDialog() {
        // Unlike dismissDialog, this calls onClose. The dialog field is kept, but because it no
        // longer shows, the next answer builds a new picker.
        if (isDialogShowing()) {
            dialog.dismiss();
            notifyClose();
        }
    }

    /**
     * Closes without telling the action listener, and forgets the fence id so the next picker is
     * rebuilt.
     */
    public void dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialogFenceId = null;
    }

    public void hide() {
        dismissDialog();
    }

    /**
     * Queries are ignored, and the picker closed, until resume.
     */
    public void pause() {
        paused = true;
        // A query already running is cancelled too, so no answer arrives while paused.
        client.cancel();
        dismissDialog();
    }

    public void resume() {
        // Resuming does not repeat the query that was ignored.
        paused = false;
    }

    public void cancel() {
        client.cancel();
    }

    public void clearPoints() {
        // Removes each marker from the map before the map of markers is emptied.
        for (CaocaoMarker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Drops the running query; what is drawn stays until the next answer replaces it, so the app may
     * start over from a snapped point's callback.
     */
    public void reset() {
        cancel();
    }

    /**
     * Forgets the last answer: no points, no picker, nothing running.
     */
    public void clear() {
        // Clears in order: the running query, then the markers, then the picker, then the answer
        // and points.
        reset();
        clearPoints();
        dismissDialog();
        info = null;
        points = Collections.emptyList();
    }

    public void destroy() {
        clear();
        // After destroy, queries are ignored until setEnabled(true).
        enabled = false;
    }

    /**
     * The place to recommend pick-up points around, in the builder's form.
     */
    public static class QueryParams {
        /**
         * These fields are package-private; for QueryParams, poiId and scene are written only
         * through RequestParams.
         */
        double lat;
        double lng;
        String cityCode;
        String poiId;
        /**
         * Boxed so that null means not set; queryRecommendPoints only sends a non-null value.
         */
        Integer scene;

        public QueryParams lat(double lat) {
            this.lat = lat;
            return this;
        }

        public QueryParams lng(double lng) {
            this.lng = lng;
            return this;
        }

        public QueryParams cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }
    }

    /**
     * The place to recommend pick-up points around, in the home page's form, with the place id and the
     * state of the page asking.
     */
    public static class RequestParams extends QueryParams {

        public RequestParams setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public RequestParams setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public RequestParams setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public RequestParams setPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public RequestParams setScene(int scene) {
            this.scene = scene;
            return this;
        }
    }

    /**
     * Builds a manager; the home page and the pick-up change page each use their own setter names.
     */
    public static class Builder {

        /**
         * One manager per builder. build returns this same instance each time, so setters called
         * after build change the manager already handed out.
         */
        private final RecommendPointManager manager = new RecommendPointManager();

        public Builder setContext(Context context) {
            manager.context = context;
            return this;
        }

        public Builder setActivity(Activity activity) {
            manager.activity = activity;
            // Falls back to the activity only when no context was set earlier; a later setContext
            // call still replaces it.
            if (manager.context == null) {
                manager.context = activity;
            }
            return this;
        }

        public Builder activity(Activity activity) {
            return setActivity(activity);
        }

        public Builder setMap(CaocaoMap map) {
            manager.map = map;
            return this;
        }

        public Builder map(CaocaoMap map) {
            return setMap(map);
        }

        /**
         * The backend asked; the app's own when not set.
         */
        public Builder host(String host) {
            manager.client.host(host);
            return this;
        }

        public Builder setMarkerAdapter(RecommendPointMarkerFactory factory) {
            manager.markerFactory = factory;
            return this;
        }

        public Builder setFencePickerDialogFactory(FencePickerDialogFactory factory) {
            manager.dialogFactory = factory;
            return this;
        }

        public Builder setActionListener(RecommendPointActionListener listener) {
            manager.actionListener = listener;
            return this;
        }

        public Builder setPointSelector(PointSelector selector) {
            manager.pointSelector = selector;
            return this;
        }

        /**
         * Pick-up change of a running ride: the query says so (scene 2).
         */
        public Builder pickupMode(boolean pickupMode) {
            // Sets the scene on the client for every query; a scene given in RequestParams is also
            // put on each query.
            manager.client.scene(pickupMode ? 2 : 0);
            return this;
        }

        public Builder recommendListener(RecommendListener listener) {
            manager.recommendListener = listener;
            return this;
        }

        public Builder selectListener(PointSelectListener listener) {
            manager.selectListener = listener;
            return this;
        }

        public RecommendPointManager build() {
            return manager;
        }
    }
}
