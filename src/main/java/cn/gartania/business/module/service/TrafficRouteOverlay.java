/*
 * Draws a driving route on the map as one textured polyline whose texture at each point follows
 * the traffic status. drawRoute walks the drive steps in order, collecting every point into
 * routePoints and every traffic segment into one list. applyTrafficColors turns those segments
 * into polyline options with a texture index per point, and addPolylineToMap adds them and keeps
 * the resulting polyline. removePolyline and hidePolyline act on that stored polyline, so they do
 * nothing until a draw has succeeded.
 */
package cn.gartania.business.module.service;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoTMC;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.gartania.business.R;
import cn.gartania.commom.util.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹路线图叠加层类
 */
public class TrafficRouteOverlay {
    /**
     * Line width in pixels from 45dp; drawRoute draws nothing if this comes out as 0.
     */
    public static final int LINE_WIDTH = ViewUtils2.dp2px(45);
    protected CaocaoMap map;
    private List<CaocaoDriveStep> steps;
    /**
     * Options with a single blue texture, rebuilt and filled with the step points on each
     * drawRoute.
     */
    private CaocaoPolylineOptions pathOptions;
    private CaocaoPolyline polyline;
    /**
     * The options that get drawn, carrying one texture index per point.
     */
    private CaocaoPolylineOptions trafficOptions;
    /**
     * Every point of every step in step order; null until drawRoute gets past its checks.
     */
    private ArrayList<CaocaoLatLng> routePoints;
    private Context context;
    /**
     * Chooses between four distinct traffic textures and four copies of the smooth texture.
     */
    private boolean trafficMode;

    /**
     * 按路况数据进行颜色处理
     */
    public TrafficRouteOverlay(Context context, CaocaoDrivePath path, CaocaoMap map) {
        this(context, path, map, true);
    }

    /**
     * @param trafficMode 未使用，始终根据路况数据进行颜色处理
     */
    public TrafficRouteOverlay(Context context, CaocaoDrivePath path, CaocaoMap map, boolean trafficMode) {
        // path must be non-null, since its steps are read here.
        this(context, path.getSteps(), map, true);
    }

    /**
     * @param trafficMode true 根据路况数据进行颜色处理，false 绘制路线为固定的顺畅纹理
     */
    public TrafficRouteOverlay(Context context, List<CaocaoDriveStep> steps, CaocaoMap map, boolean trafficMode) {
        this.context = context;
        this.map = map;
        this.steps = steps;
        this.trafficMode = trafficMode;
    }

    /**
     * 根据路况数据进行颜色处理
     */
    private void applyTrafficColors(List<CaocaoTMC> tmCs) {

        // Starts from fresh options on each call, so points from an earlier draw are not carried
        // over.
        trafficOptions = null;
        trafficOptions = CCMap.getInstance().createPolylineOption();
        trafficOptions.width(LINE_WIDTH);
        List<Integer> list = new ArrayList<Integer>();
        // 如果不携带路况处理，则直接使用顺畅图标
        List<CaocaoBitmapDescriptor> textures = new ArrayList<CaocaoBitmapDescriptor>();
        // Adds each segment's points in order with a matching level in list, keeping both the same
        // length: a "缓行" segment of 3 points adds three 1s.
        for (int idx = 0; idx < tmCs.size(); idx++) {
            CaocaoTMC tmc = tmCs.get(idx);
            int level = trafficLevel(tmc.getStatus());
            List<CaocaoLatLng> pointForm = tmc.getPoints();
            for (int i = 0; i < pointForm.size(); i++) {
                trafficOptions.add(pointForm.get(i));
                list.add(level);
            }
        }
        // The texture order must match trafficLevel's values 0 to 3; in the other mode every index
        // maps to the smooth texture.
        if (trafficMode) {
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.bs_travel_map_traffic_smooth_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.bs_travel_map_traffic_slow_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.bs_travel_map_traffic_jam_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.bs_travel_map_traffic_very_jam_press));
        } else {
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.bs_travel_map_traffic_smooth_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.bs_travel_map_traffic_smooth_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.bs_travel_map_traffic_smooth_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.bs_travel_map_traffic_smooth_press));
        }
        trafficOptions.setCustomTextureList(textures);
        trafficOptions.setCustomTextureIndex(list);
    }

    /**
     * 转换TMC状态，方便定义
     */
    private int trafficLevel(String status) {
        // Unknown status strings fall back to 0, the smooth level; a null status throws, and
        // drawRoute's catch absorbs it.
        if (status.equals("畅通")) {
            return 0;
        } else if (status.equals("缓行")) {
            return 1;
        } else if (status.equals("拥堵")) {
            return 2;
        } else if (status.equals("严重拥堵")) {
            return 3;
        }
        return 0;
    }

    /**
     * 创建不带路况的路线配置，使用固定的蓝色纹理
     */
    private void createPathOptions() {

        pathOptions = null;
        pathOptions = CCMap.getInstance().createPolylineOption();
        pathOptions.width(LINE_WIDTH);
        CaocaoBitmapDescriptor textUre = CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.common_icon_path_blue3);
        pathOptions.setCustomTexture(textUre);
        pathOptions.setUseTexture(true);
    }

    /**
     * 绘制路线
     */
    private void drawPolyline(CaocaoPolylineOptions polylineOptions) {
        addPolylineToMap(polylineOptions);
    }

    /**
     * 在地图上添加折线对象。
     */
    protected void addPolylineToMap(CaocaoPolylineOptions polylineOptions) {
        if (polylineOptions == null) {
            return;
        }
        polyline = map.addPolyline(polylineOptions);
    }

    /**
     * 绘制路线
     */
    public void drawRoute() {
        // Runs before the try and the null checks, so the blue options are rebuilt even when
        // nothing gets drawn.
        createPathOptions();
        try {

            if (map == null) {
                return;
            }
            if (LINE_WIDTH == 0) {
                return;
            }
            if (steps == null) {
                return;
            }
            routePoints = new ArrayList<CaocaoLatLng>();
            List<CaocaoDriveStep> paths = steps;
            ArrayList<CaocaoTMC> pTmcs = new ArrayList<CaocaoTMC>();
            // Traffic segments from all steps go into one list, so the whole route becomes a
            // single polyline.
            for (CaocaoDriveStep caocaoDriveStep : paths) {
                pTmcs.addAll(caocaoDriveStep.getTmcs());
                List<CaocaoLatLng> pathForm = caocaoDriveStep.getPoint();
                for (CaocaoLatLng caocaoLatLng : pathForm) {
                    if (pathOptions != null) {
                        pathOptions.add(caocaoLatLng);
                    }
                    routePoints.add(caocaoLatLng);
                }
            }
            // Only the traffic options are drawn, so the line's points come from the traffic
            // segments rather than the step points.
            applyTrafficColors(pTmcs);
            drawPolyline(trafficOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除
     */
    public void removePolyline() {
        // Removes the stored polyline from the map; the field keeps its reference.
        if (polyline != null) {
            polyline.remove();
        }
    }

    public ArrayList<CaocaoLatLng> getRoutePoints() {
        return routePoints;
    }

    /**
     * 隐藏轨迹线
     */
    public void hidePolyline() {
        // Calls remove just as removePolyline does, so drawing the line again needs drawRoute.
        if (polyline != null) {
            polyline.remove();
        }
    }

}
