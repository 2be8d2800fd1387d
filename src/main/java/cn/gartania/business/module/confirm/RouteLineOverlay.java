/*
 * Draws planned routes on a map as polylines textured by traffic. For each PathResult, drawRoutes
 * builds options with buildPolylineOptions, which parses the path's coordinate string and traffic
 * string and maps every point to one of five textures. addPolyline then adds the line to the map,
 * lifts the selected route above the others and records it in polylines. drawRoutes never clears,
 * so earlier lines stay until clearPolylines removes every recorded line.
 */
package cn.gartania.business.module.confirm;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.strategy.model.PathResult;

import cn.gartania.business.DTO.TrafficPosition;
import cn.gartania.business.R;
import cn.gartania.business.helper.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteLineOverlay {

    /**
     * 线宽度，单位：像素
     */
    public static final int LINE_WIDTH = SizeUtil.dpToPx(45);
    /**
     * Every line this overlay has added to the map, kept so clearPolylines can remove them.
     */
    protected List<CaocaoPolyline> polylines = new ArrayList<>();
    protected CaocaoMap map;
    private List<PathResult> paths;

    public RouteLineOverlay(CaocaoMap map) {
        this.map = map;
    }

    /**
     * Returns null without touching the map when either argument is null. Only lines the map
     * actually returns are recorded.
     */
    private CaocaoPolyline addPolyline(CaocaoPolylineOptions options, PathResult result) {
        if (options == null || result == null) {
            return null;
        }
        CaocaoPolyline polyline = map.addPolyline(options);
        if (polyline != null) {
            // 选中的路线显示在最上面
            polyline.setZIndex(result.isSelected() ? 1f : 0.2f);
            polylines.add(polyline);
        }
        return polyline;
    }

    public static CaocaoPolylineOptions buildPolylineOptions(PathResult pathResult) {
        ArrayList<CaocaoLatLng> points = parsePathPoints(pathResult);
        ArrayList<TrafficPosition> positions = parseTrafficPositions(pathResult);

        // Textures are added in status order (unknown, smooth, slow, jam, very jammed), so a
        // traffic status 0 to 4 serves directly as the texture index. Selected and unselected
        // routes differ only in using the pressed or the normal set.
        List<CaocaoBitmapDescriptor> textures = new ArrayList<>();

        if (pathResult.isSelected()) {
            Logger.i("manyline",
                "当前路线被选中：" + pathResult.getRouteID() + " label: " + pathResult.getLabel());
            // 选中时
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_unknow_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_smooth_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_slow_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_jam_press));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_very_jam_press));
        } else {
            Logger.i("manyline",
                "当前路线未被选中：" + pathResult.getRouteID() + " label: " + pathResult.getLabel());
            // 未选中时
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_unknow_normal));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_smooth_normal));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_slow_normal));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_jam_normal));
            textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.bs_travel_map_traffic_very_jam_normal));
        }

        CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
        options.width(LINE_WIDTH);
        options.addAll(points);
        options.setCustomTextureList(textures);
        // One texture index per point, looked up by the point's position in the path.
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            indices.add(getTrafficStatus(i, positions));
        }
        options.setCustomTextureIndex(indices);
        return options;
    }

    /**
     * 由路线规划返回的坐标串转换成点集合
     *
     * @param pathPlanResult 路线规划返回的线路结果
     * @return 点集合
     */
    public static ArrayList<CaocaoLatLng> parsePathPoints(PathResult pathPlanResult) {
        // Expects "lng,lat" pairs separated by semicolons, longitude first, so
        // "120.1,30.2;120.2,30.3" gives two points with lat 30.2 and 30.3. Empty pieces, pieces
        // without exactly two parts and unparsable numbers are skipped, and an empty path gives an
        // empty list.
        ArrayList<CaocaoLatLng> points = new ArrayList<CaocaoLatLng>();
        String pathStr = pathPlanResult.getPath();
        if (!TextUtils.isEmpty(pathStr)) {
            String[] ptStr = pathStr.split(";");
            if (ptStr == null) {
                return points;
            }
            for (String ps : ptStr) {
                if (TextUtils.isEmpty(ps)) {
                    continue;
                }
                String[] ll = ps.split(",");
                if (ll.length == 2) {
                    try {
                        double lat = Double.parseDouble(ll[1]);
                        double lng = Double.parseDouble(ll[0]);
                        points.add(new CaocaoLatLng(lat, lng));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return points;
    }


    /**
     * 获取指定坐标位置的交通状况
     *
     * @param index           坐标索引
     * @param trafficPosition 标志位列表
     * @return int 0：未知，1：畅通，2：缓慢，3：拥堵，4：严重拥堵
     */
    public static int getTrafficStatus(int index, ArrayList<TrafficPosition> trafficPosition) {
        // Returns the status of the first entry whose end is greater than the index, so each end
        // is an exclusive upper bound. With entries 10-1 and 25-3, points 0 to 9 get 1, points 10
        // to 24 get 3, and points from 25 on get 0, as does a null list.
        int returnno = 0;
        if (trafficPosition == null) {
            return 0;
        }
        for (int i = 0; i < trafficPosition.size(); i++) {
            if (index < trafficPosition.get(i).getEnd()) {
                returnno = trafficPosition.get(i).getStatus();
                break;
            }
        }
        return returnno;
    }

    /**
     * 解析路况时段
     */
    public static ArrayList<TrafficPosition> parseTrafficPositions(PathResult pathPlanResult) {
        // Parses "end-status" pieces separated by semicolons, skipping empty, malformed or
        // unparsable pieces.
        ArrayList<TrafficPosition> positions = new ArrayList<>();
        String path = pathPlanResult.getTraffic();
        if (!TextUtils.isEmpty(path)) {
            String[] ts = path.split(";");
            if (CollectionUtil.isArrayEmpty(ts)) {
                return positions;
            }
            for (String s : ts) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                String[] vs = s.split("-");
                if (vs.length == 2) {
                    try {
                        int end = Integer.parseInt(vs[0]);
                        int status = Integer.parseInt(vs[1]);
                        TrafficPosition position = new TrafficPosition();
                        position.setEnd(end);
                        position.setStatus(status);
                        positions.add(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Sorted by TrafficPosition's own ordering, which getTrafficStatus relies on because it
        // stops at the first end that matches.
        Collections.sort(positions);
        return positions;
    }


    public ArrayList<CaocaoPolyline> drawRoutes(List<PathResult> routes) {
        // The routes are kept in paths. A failure while building or adding stops the loop and
        // returns the lines made so far, and a null from addPolyline is still put in the returned
        // list.
        paths = routes;
        ArrayList<CaocaoPolyline> ret = new ArrayList<>();
        try {
            for (PathResult plan : paths) {
                ret.add(addPolyline(buildPolylineOptions(plan), plan));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }


    /**
     * 清除路线图层
     */
    public void clearPolylines() {
        // Removes each line from the map, then empties the list so later calls don't remove the
        // same lines again.
        for (CaocaoPolyline line : polylines) {
            line.remove();
        }
        if (polylines != null) {
            polylines.clear();
        }
    }
}
