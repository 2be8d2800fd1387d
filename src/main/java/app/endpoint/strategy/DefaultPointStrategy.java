/*
 * Draws a recommendation fence on the map and, for limit areas, a label marker. It also flags the
 * end point nearest the camera as adsorbed, sorts the points and shows a selection dialog.
 * drawEndPoints is the entry point: it stores the request, redraws the polygon and marker, and
 * works out whether the camera is inside the fence. It then runs adsorption, sorting and
 * showDialog, in that order. The dialog calls back into onSelect, onConfirm and onClose, which
 * forward to the controller's selection method and its ConfirmDialogListener. endPoints,
 * resultPoints and dialogItems are shared state: each draw replaces them and the dialog callbacks
 * read them.
 */
package app.endpoint.strategy;

import android.content.Context;
import android.view.LayoutInflater;

import app.endpoint.recommend.ConfirmDialogListener;
import app.endpoint.recommend.EndPointsCallback;
import app.endpoint.recommend.control.EndPointController;
import app.endpoint.recommend.control.selector.ConfigPointSelector;
import app.endpoint.recommend.control.selector.PointSelector;
import app.endpoint.recommend.control.sorter.DefaultPointSorter;
import app.endpoint.recommend.control.sorter.PointSorter;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.DrawFence;
import belvivo.sdk.endrp.draw.adapter.base.EndPointDrawRequest;
import belvivo.sdk.endrp.draw.adapter.base.EndPointDrawResult;
import belvivo.sdk.endrp.widget.confirm.ConfirmEndDialog;
import belvivo.sdk.endrp.widget.confirm.RpConfirmEndDialogAdapter;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.R;
import belvivo.sdk.rp.util.DistanceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 终点绘制策略：绘制围栏、限制标签并弹出终点选择弹窗
 */
public class DefaultPointStrategy implements PointStrategy, ConfirmEndDialog.OnSelectListener{

    /**
     * Only fence type 1 keeps this true. When it is false, showDialog dismisses any open dialog
     * instead of showing one, and the point selector is built with the false value.
     */
    private    boolean  singleSelect =true;
    private    boolean  cameraOutside =true;  //true 地图中心在围栏之外 false 地图中心在围栏之内


    private  ConfirmEndDialog               dialog;
    private  CaocaoPolygon                  polygon;
    private  CaocaoMarker                   marker;
    private  CaocaoMap                      map;
    private  Context                        context;
    private  EndPointController callback;
    private  EndPointDrawRequest            drawRequest;
    /**
     * Copies request.isLimitArea() from the last draw and decides both the red colours and whether
     * the limit label marker is drawn.
     */
    private  boolean                        highlighted;
    private  int   strokeColor;
    private  int   fillColor;
    private  PointSorter                   pointSorter;
    private  EndPointsCallback              listener;
    /**
     * Points in request order; dialog rows and the positions stored in them come from this list.
     */
    private List<AEndPoint>                 endPoints;
    /**
     * Sorter output for the current points, sorted again after every dialog selection; the point
     * selector reads it to pick the highlighted row.
     */
    private List<AEndPoint>                 resultPoints;
    /**
     * Set to false by setShowEnabled, which turns showDialog into a no-op but leaves an already
     * open dialog as it is.
     */
    private boolean          showEnabled    =true;
    /**
     * Rows last handed to the dialog. Each row keeps the endPoints position and label it was built
     * from, so onSelect and findDialogIndex can map between rows and points.
     */
    private List<RpConfirmEndDialogAdapter.ConfirmEndItem> dialogItems;

    /**
     * The fence starts with the default colours. drawEndPoints sets them on each draw: red for a
     * limit area, the defaults otherwise.
     */
    public DefaultPointStrategy(Context context, CaocaoMap map, EndPointController callback) {
        this.context = context;
        this.map = map;
        this.callback = callback;
        this.fillColor = 0x332492ff;
        this.strokeColor = 0xff2492ff;
        this.pointSorter = new DefaultPointSorter();
    }

    private void clearPolygon(){
        if(polygon != null){
            polygon.remove();
            polygon = null;
        }
    }

    private void clearMarker(){
        if(marker != null){
            marker.remove();
            marker = null;
        }
    }

    private void dismissDialog() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Returns null when the fence or its points are missing, or when adding the polygon throws. In
     * the throwing case the exception is printed, and drawEndPoints then treats the camera as
     * outside.
     */
    private CaocaoPolygon createPolygon(DrawFence fence) {
         if(fence != null && fence.getPoints() != null){
             try {
                  return  this.map.addPolygon(CCMap.getInstance().createPolygonOption().addAll(fence.getPoints())
                         .fillColor(fillColor)
                         .strokeWidth(2)
                         .strokeColor(strokeColor));
             }catch (Exception e){
                 e.printStackTrace();
             }
        }
        return null;
    }

    /**
     * Places the limit label on a fence vertex chosen relative to the middle of the vertices'
     * latitude and longitude range. Null or empty input gives no marker.
     */
    private CaocaoMarker createMarker(List<CaocaoLatLng> points) {
        if(points == null || points.size() == 0){
            return null;
        }
        double latmin = 0;
        double latmax = 0;
        double lngmin = 0;
        double lngmax = 0;
        // Collects the smallest and largest latitude and longitude over all vertices.
        for (CaocaoLatLng point : points) {
            if(latmin == 0){
                latmin = point.getLat();
            }else{
                latmin = Math.min(latmin, point.getLat());
            }
            if(latmax  == 0){
                latmax = point.getLat();
            }else{
                latmax = Math.max(latmax, point.getLat());
            }

            if(lngmin  == 0){
                lngmin = point.getLng();
            }else{
                lngmin = Math.min(lngmin, point.getLng());
            }
            if(lngmax  == 0){
                lngmax = point.getLng();
            }else{
                lngmax = Math.max(lngmax, point.getLng());
            }
        }
        // For latitudes 30.1 to 30.3 and longitudes 120.1 to 120.5, the centre is (30.2, 120.3).
        double latCenter = latmin + (latmax - latmin)/2;
        double lngCenter = lngmin + (lngmax - lngmin)/2;

        //取第一个纬度低于中心的点为标注点
        double lat = 0;
        double lng = 0;
        // The anchor's horizontal value is 0.2 by default. It becomes 0.8 when the chosen vertex
        // also lies below the centre longitude: a vertex at (30.1, 120.1) with centre (30.2,
        // 120.3) gets 0.8. With no vertex below the centre latitude, the marker stays at (0, 0).
        float anchorU = 0.2f;
        for (CaocaoLatLng point : points) {
            if(point.getLat() < latCenter){
                lat = point.getLat();
                lng = point.getLng();
                if(point.getLng() < lngCenter){
                    anchorU = 0.8f;
                }
                break;
            }
        }


        CaocaoMapAdapter adapter = CCMap.getInstance();
        CaocaoBitmapDescriptorFactory factory = adapter.createBitmapDescriptorFactoryOption();
        CaocaoMarkerOptions options = adapter.createMarkerOption()
                .position(new CaocaoLatLng(lat, lng))
                .anchor(anchorU, 0.5f)
                .icon(factory.fromView(LayoutInflater.from(this.context).inflate(R.layout.sdk_recomend_limit_label, null)));



        return this.map.addMarker(options);
    }

    /**
     * 弹窗终点列表数据
     */
    private List<RpConfirmEndDialogAdapter.ConfirmEndItem> buildDialogItems() {
        if(endPoints == null || endPoints.size() == 0){
            return new ArrayList<>();
        }
        // Builds one row per point in endPoints order. Each row stores its point's position, so a
        // row can be matched back even when labels repeat.
        List<RpConfirmEndDialogAdapter.ConfirmEndItem> items = new ArrayList<>(this.endPoints.size());
        for (int c = 0 ; c < endPoints.size(); c++) {
            AEndPoint point = endPoints.get(c);
            RpConfirmEndDialogAdapter.ConfirmEndItem item = new RpConfirmEndDialogAdapter.ConfirmEndItem();
            item.setLabel(point.getLabel());
            item.setShowText(point.getShowText());
            item.setIndex(c);
            items.add(item);
        }

        return items;
    }
    /**
     * 获取弹窗中选中终点的位置
     */
    private int findDialogIndex(AEndPoint selectPoint) {
        if(dialogItems == null
                || dialogItems.size() <= 0
                || endPoints == null
                || selectPoint == null){
            //默认选中第一个
            return 0;
        }
        // Looks for the row whose stored position equals the point's position in endPoints and
        // whose label also matches; a point at position 2 labelled A maps to row 2. A point not in
        // endPoints (indexOf gives -1) or with a null label falls through to row 0.
        for (int selectIndex = 0; selectIndex < dialogItems.size(); selectIndex++) {
            RpConfirmEndDialogAdapter.ConfirmEndItem item = dialogItems.get(selectIndex);
            int pointIndex = item.getIndex();
            if(pointIndex == endPoints.indexOf(selectPoint)
            && selectPoint.getLabel() != null && selectPoint.getLabel().equals(item.getLabel())){
                return selectIndex;
            }
        }
        //默认选中第一个
        return 0;
    }

    /**
     * Returns false when no polygon was drawn or the map has no camera target, so drawEndPoints
     * counts both cases as outside.
     */
    private boolean isCameraInside(){
        if(polygon == null){
            return false;
        }
        CaocaoLatLng cameraPosition = null;
        if(map.getCameraPosition() != null){
            cameraPosition = map.getCameraPosition().getTarget();
        }
        if(cameraPosition == null){
            return false;
        }

        return polygon.contains(cameraPosition);
    }

    /**
     * 标记距地图中心最近的终点为吸附点
     */
    private void adsorbNearestPoint(){

        // Does nothing while the camera is inside the fence, which leaves earlier adsorb flags
        // untouched. Otherwise it clears every point's flag and sets it on the nearest point.
        if(endPoints == null || !cameraOutside || map.getCameraPosition() == null || map.getCameraPosition().getTarget() == null){
            return;
        }
        AEndPoint selectPoint = null;
        float minDistance = 0;
        for (AEndPoint point : endPoints) {
            point.setAdsorb(false);
            float distance = DistanceUtils.calculateDistance(map.getCameraPosition().getTarget(), new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
            // The first point seeds the minimum, and a later point wins only when it is strictly
            // closer. On a tie, the earlier point in endPoints keeps the flag.
            if(selectPoint == null || distance < minDistance){
                minDistance = distance;
                selectPoint = point;
            }
        }
        if(selectPoint != null){
            selectPoint.setAdsorb(true);
        }
    }

    /**
     * 展示终点选择弹窗
     */
    private void showDialog() {

        if(!showEnabled){
            return;
        }
        // Needs single selection, some points and some sorted points; without them any open dialog
        // is dismissed.
        if(!singleSelect
                || endPoints == null
                || endPoints.size() == 0
                || resultPoints == null
                || resultPoints.size() == 0){
            dismissDialog();
            return;
        }
        // The titles stay empty strings unless the request carries fence recommend data.
        String mainTitle = "";
        String subTitle = "";
        if(drawRequest != null && drawRequest.getRecommendData() != null
                && drawRequest.getRecommendData().getFenceRecommend() != null){
            mainTitle = drawRequest.getRecommendData().getFenceRecommend().getMainTitle();
            subTitle = drawRequest.getRecommendData().getFenceRecommend().getSubTitle();
        }
        // Rows are rebuilt before the selection index is looked up, because findDialogIndex reads
        // this.dialogItems.
        this.dialogItems = buildDialogItems();
        AEndPoint selectPoint = getPointSelector().select(this.resultPoints, this.map);
        int selectIndex = findDialogIndex(selectPoint);
        // Creates the dialog once and reuses it: later draws update its titles and rows in place.
        // clear() drops it, so the next show builds a new one and registers this listener again.
        if(this.dialog == null){
            this.dialog = new ConfirmEndDialog(context, this.dialogItems, selectIndex, mainTitle , subTitle);
            this.dialog.setOnSelectListener(this);
        }else{
            this.dialog.setTitles(mainTitle , subTitle);
            this.dialog.setItems(this.dialogItems, selectIndex);
        }
        this.dialog.show();

        // onShow fires after every show call, including re-shows of an existing dialog.
        ConfirmDialogListener listener = this.callback.getConfirmDialogListener();
        if(listener != null){
            listener.onShow();
        }

    }
    @Override
    public void onSelect(int index) {
        if(endPoints == null || index >= endPoints.size() || drawRequest == null || dialogItems == null || index >= dialogItems.size()){
            return;
        }
        RpConfirmEndDialogAdapter.ConfirmEndItem item = dialogItems.get(index);
        AEndPoint selectPoint = null;
        for (int i = 0 ; i < endPoints.size(); i++) {
            AEndPoint point = endPoints.get(i);
            if(i == item.getIndex() &&
                    point.getLabel() != null && point.getLabel().equals(item.getLabel())){
                selectPoint = point;
                break;
            }
        }
        if(selectPoint != null){
            callback.selectEndPoint(selectPoint);

            // After the controller records the new end point, the points are sorted again from the
            // request's sort origin and the result goes to the EndPointsCallback, if one is set.
            this.resultPoints = pointSorter.sort(endPoints, drawRequest.getSortFrom(), map);

            if(this.listener != null){
                this.listener.onEndPointsUpdated(this.resultPoints);
            }
        }

    }

    @Override
    public void onConfirm(int index) {
        ConfirmDialogListener listener = this.callback.getConfirmDialogListener();
        if(listener != null){
            listener.onConfirm();
        }
    }


    @Override
    public PointSelector getPointSelector() {
        return new ConfigPointSelector(cameraOutside,singleSelect);
    }

    @Override
    public void clear() {
        clearPolygon();
        clearMarker();
        if(this.dialog != null){
            this.dialog.dismiss();
            this.dialog = null;
        }

    }

    @Override
    public void refreshSelection() {
        if(this.dialog != null){
            AEndPoint selectPoint = getPointSelector().select(this.resultPoints, this.map);
            int selectIndex = findDialogIndex(selectPoint);
            this.dialog.setSelectedIndex(selectIndex);
        }

    }

    @Override
    public void hideDialog() {
        dismissDialog();
    }

    /**
     * Has no effect in this strategy.
     */
    @Override
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {

    }

    @Override
    public boolean isSelectionLocked() {
        return false;
    }

    /**
     * Has no effect in this strategy.
     */
    @Override
    public void setOpacity(float opacity) {

    }

    @Override
    public void setShowEnabled(boolean isShow) {
        this.showEnabled = isShow;

    }

    @Override
    public void setOnEndPointsListener(EndPointsCallback listener) {
        this.listener = listener;
    }


    @Override
    public EndPointDrawResult drawEndPoints(EndPointDrawRequest request) {
        this.drawRequest = request;
        this.highlighted = request.isLimitArea();
        // request.getFence() must be non-null here. Fence type 1 enables single selection and,
        // with it, the dialog.
        this.singleSelect = request.getFence().getType() == 1;
        // Limit areas switch to red. Otherwise the constructor defaults are restored, because a
        // previous draw may have switched to red.
        if(this.highlighted){
            fillColor = 0x33eb4747;
            strokeColor = 0xffff7373;
        }else{
            fillColor = 0x332492ff;
            strokeColor = 0xff2492ff;
        }
        // Removes the old polygon and marker first, so only one fence and one label are ever on
        // the map.
        clearPolygon();
        clearMarker();
        this.polygon = createPolygon(request.getFence());
        // Tested against the fence just drawn. Without a polygon the camera counts as outside.
        this.cameraOutside = !isCameraInside();
        // The label marker is drawn only for limit areas.
        if(this.highlighted){
           this.marker = createMarker(request.getFence().getPoints());
        }
        this.endPoints = request.getEndPoints();
        // Adsorption runs after cameraOutside is known and before sorting, so the flags are in
        // place when the sorter and then showDialog's selector run.
        adsorbNearestPoint();
        this.resultPoints = this.pointSorter.sort(this.endPoints, request.getSortFrom(), this.map);
        EndPointDrawResult result = new EndPointDrawResult();
        result.setEndPoints(this.endPoints);
        result.setSortedPoints(this.resultPoints);
        result.setLimitArea(request.isLimitArea());
        // The adsorbed flag is taken from the limit-area flag itself, not from the points' adsorb
        // flags.
        result.setAdsorbed(request.isLimitArea());
        // The dialog is shown last, once resultPoints is set, because showDialog returns early on
        // empty sorted points.
        showDialog();
        return result;
    }

    /**
     * Has no effect in this strategy.
     */
    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void onClose() {
        // Forwards the dialog's close event to the controller's listener, if one is set.
        ConfirmDialogListener listener = this.callback.getConfirmDialogListener();
        if(listener != null){
            listener.onClose();
        }
    }

    /**
     * The listener is ignored here.
     */
    @Override
    public void setOnStrategyPointUpdateListener(StrategyPointUpdateListener listener) {

    }
}
