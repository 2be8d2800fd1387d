/*
 * Draws end points the simpler way. For limit areas it draws a visible red fence polygon and the
 * limit label marker. It sorts the points with a simple sorter and shows a confirm dialog with a
 * fixed theme colour. drawEndPoints stores the request, redraws the map objects, sorts, reports
 * whether any sorted point is adsorbed, and then shows the dialog. Dialog callbacks return through
 * onSelect, onConfirm and onClose to the controller and its ConfirmDialogListener. Unlike the
 * default strategy, this file never checks the camera position, and the dialog does not depend on
 * the fence type.
 */
package app.endpoint.strategy;

import android.content.Context;
import android.view.LayoutInflater;

import app.endpoint.recommend.ConfirmDialogListener;
import app.endpoint.recommend.EndPointsCallback;
import app.endpoint.recommend.control.EndPointController;
import app.endpoint.recommend.control.selector.PointSelector;
import app.endpoint.recommend.control.selector.SimplePointSelector;
import app.endpoint.recommend.control.sorter.PointSorter;
import app.endpoint.recommend.control.sorter.SimplePointSorter;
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
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.R;

import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class LegacyPointStrategy implements PointStrategy, ConfirmEndDialog.OnSelectListener {

    private  ConfirmEndDialog dialog;
    private List<AEndPoint> endPoints;
    private List<AEndPoint> resultPoints;

    private CaocaoPolygon polygon;
    private CaocaoMarker marker;
    private CaocaoMap map;
    private Context context;
    private int strokeColor;
    private int fillColor;
    private EndPointController callback;
    private PointSorter pointSorter;
    /**
     * Last request. onSelect needs it for the sort origin and ignores selections until a draw has
     * happened.
     */
    private EndPointDrawRequest drawRequest;
    /**
     * Rows last given to the dialog, each holding the endPoints position and label it came from.
     */
    private List<RpConfirmEndDialogAdapter.ConfirmEndItem> dialogItems;


    private boolean showEnabled = true;

    private EndPointsCallback listener;
    public LegacyPointStrategy(CaocaoMap map, Context context,
                               EndPointController callback) {
        this.map = map;
        this.context = context;
        this.callback = callback;
        // These red colours are set only here, so every polygon this strategy draws uses them.
        this.fillColor = 0x33eb4747;
        this.strokeColor = 0xffff7373;
        this.pointSorter = new SimplePointSorter();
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

    /**
     * Returns null for null points. Visibility can only be set on the underlying AMap
     * PolygonOptions, so it is applied only when getReal() returns that type; for any other
     * backend the flag is dropped.
     */
    private CaocaoPolygon createPolygon(List<CaocaoLatLng> caocaoLatLngs, boolean visible) {
        if(caocaoLatLngs == null){
            return null;
        }

        CaocaoPolygonOptions options = CCMap.getInstance().createPolygonOption().addAll(caocaoLatLngs)
                .fillColor(fillColor)
                .strokeWidth(2)
                .strokeColor(strokeColor);
        if (options.getReal() instanceof PolygonOptions) {
            ((PolygonOptions) options.getReal()).visible(visible);
        }
        return this.map.addPolygon(options);
    }

    private void dismissDialog() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private CaocaoPolygon createFencePolygon(DrawFence fence) {
        // The fence must be non-null; its polygon is always requested as visible.
        return createPolygon(fence.getPoints(), true);
    }

    /**
     * Places the limit label on the first fence vertex below the centre latitude. Null or empty
     * input gives no marker.
     */
    private CaocaoMarker createMarker(List<CaocaoLatLng> points) {
        if(points == null || points.size() == 0){
            return null;
        }
        double latmin = 0;
        double latmax = 0;
        double lngmin = 0;
        double lngmax = 0;

        // Gathers the extreme latitudes and longitudes; their midpoints split the fence into
        // halves.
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
        // Latitudes 30.0 to 30.4 and longitudes 120.0 to 120.2 give the centre (30.2, 120.1).
        double latCenter = latmin + (latmax - latmin)/2;
        double lngCenter = lngmin + (lngmax - lngmin)/2;

        //取第一个纬度低于中心的点为标注点
        double lat = 0;
        double lng = 0;
        float anchorU = 0.2f;
        // If the chosen vertex also lies below the centre longitude, the anchor moves from 0.2 to
        // 0.8. With no vertex below the centre latitude, the marker sits at (0, 0) with anchor
        // 0.2.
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

    private List<RpConfirmEndDialogAdapter.ConfirmEndItem> buildDialogItems() {
        if(endPoints == null || endPoints.size() == 0){
            return new ArrayList<>();
        }
        // Builds one row per point, keeping the point's position so a row can be mapped back to
        // its point.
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

    private int findDialogIndex(AEndPoint selectPoint) {
        if(dialogItems == null
        || dialogItems.size() <= 0
        || endPoints == null
        || selectPoint == null){
            //默认选中第一个
            return 0;
        }
        // A row matches only when both its stored position and its label agree with the point; a
        // point at position 0 labelled B selects row 0. Any miss, including a point absent from
        // endPoints, gives row 0.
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

    private void showDialog() {
        if(!showEnabled){
            return;
        }
        // There is no single-select condition here: non-empty point and sorted lists show the
        // dialog, and an empty one dismisses it.
        if(this.endPoints == null || this.endPoints.size() == 0
                || this.resultPoints == null || this.resultPoints.size() == 0){
            dismissDialog();
            return;
        }
        String mainTitle = "";
        String subTitle = "";
        if(drawRequest != null && drawRequest.getRecommendData() != null
                && drawRequest.getRecommendData().getFenceRecommend() != null){
            mainTitle = drawRequest.getRecommendData().getFenceRecommend().getMainTitle();
            subTitle = drawRequest.getRecommendData().getFenceRecommend().getSubTitle();
        }
        // Rows are rebuilt before findDialogIndex reads them.
        this.dialogItems = buildDialogItems();
        AEndPoint selectPoint = getPointSelector().select(this.resultPoints, this.map);
        int selectIndex = findDialogIndex(selectPoint);
        // Creates the dialog on first show and updates it in place afterwards, until clear() drops
        // it.
        if(this.dialog == null){

            this.dialog = new ConfirmEndDialog(context, this.dialogItems, selectIndex, mainTitle , subTitle);
            this.dialog.setOnSelectListener(this);
        }else{
            this.dialog.setTitles(mainTitle , subTitle);
            this.dialog.setItems(this.dialogItems, selectIndex);
        }
        // The theme colour is applied again on each show, for both a new and a reused dialog.
        this.dialog.setThemeColor(0xff22c655);
        this.dialog.show();
        // onShow fires after every show, including re-shows.
        ConfirmDialogListener listener = this.callback.getConfirmDialogListener();
        if(listener != null){
            listener.onShow();
        }

    }
    @Override
    public void onSelect(int index) {
        // Maps the row back through its stored position and label. An out-of-range index, missing
        // data or no match makes this a no-op.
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
            //根据新终点 重新 计算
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
        return new SimplePointSelector();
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

    @Override
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {

    }

    @Override
    public boolean isSelectionLocked() {
        return false;
    }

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
        clearPolygon();
        clearMarker();
        // The fence polygon and label marker are drawn only for limit areas. Other requests leave
        // the map without either, and getFence() is not read for them.
        if(request.isLimitArea()){
            this.polygon = createFencePolygon(request.getFence());
            this.marker = createMarker(request.getFence().getPoints());
        }

        this.endPoints = request.getEndPoints();
        // The sorter's output drives both the adsorbed flag below and the dialog's selection.
        this.resultPoints = this.pointSorter.sort(this.endPoints, request.getSortFrom(), this.map);

        EndPointDrawResult result = new EndPointDrawResult();
        result.setEndPoints(this.endPoints);
        result.setSortedPoints(this.resultPoints);
        result.setLimitArea(request.isLimitArea());
        boolean isAdsorb = false;
        // The result is flagged as adsorbed when any sorted point carries the adsorb flag; null or
        // empty sorted points give false.
        if(this.resultPoints != null && this.resultPoints.size() > 0){
            for (AEndPoint point : this.resultPoints) {
                if(point.isAdsorb()){
                    isAdsorb = true;
                    break;
                }
            }
        }
        result.setAdsorbed(isAdsorb);
        // Shown last, so the dialog uses this draw's sorted points.
        showDialog();
        return result;
    }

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

    @Override
    public void setOnStrategyPointUpdateListener(StrategyPointUpdateListener listener) {

    }

}
