/*
 * Helpers for animating and framing a map marker: heading angles between two points in geographic
 * or screen coordinates, a zoom level chosen from a distance, a near-point test and visible-area
 * tests. All methods are static and keep no state apart from the constant SCALE table, which
 * getZoomFromDistance reads. The two angle helpers use different conventions. The screen version
 * returns degrees clockwise from straight up, from 0 up to but not including 360. The geographic
 * version adds a fixed offset per quadrant to the arctangent.
 */
package belvivo.sdk.map.adapter.map.smove;

import android.graphics.Point;
import android.util.Log;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public class SmoothmovementUtil {
    // 缩放级差数组
    public static final int[] SCALE = {10, 20, 50, 100, 200, 500, 1000,
            2000, 5000, 10000, 20000, 25000, 50000, 100000,
            200000, 500000, 1000000, 2000000};

    /**
     * Treats longitude as x and latitude as y. A move straight north gives 0, straight south gives
     * 180, and no movement returns defaultAngle. Otherwise the arctangent of deltaY/deltaX in
     * degrees, between -90 and 90, gets a quadrant offset. For example, deltaX 1 and deltaY 1 give
     * 45 - 90 = -45, and deltaX -1 and deltaY 1 give -45 + 90 = 45.
     */
    public static double computeAngle(CaocaoLatLng startPos, CaocaoLatLng endPos, double defaultAngle) {
        double startX = startPos.getLng();
        double startY = startPos.getLat();

        double endX = endPos.getLng();
        double endY = endPos.getLat();
        //二维数学公式
        double u = Math.sqrt((startX - endX) * (startX - endX) + ((startY - endY) * (startY - endY)));

        double deltaX = endX - startX;
        double deltaY = endY - startY;

        // Checked first because the deltaY / deltaX below would divide by zero.
        if (deltaX == 0) {
            if (deltaY > 0) {
                return 0;
            } else if (deltaY < 0) {
                return 180;
            }
            return defaultAngle;
        }

        double angle = Math.atan(deltaY / deltaX) * 180 / Math.PI;
        System.out.println(angle);
        double quadrantOffset = 0;
        if (deltaX >= 0) {
            if (deltaY >= 0) {
                quadrantOffset = -90;
            } else {
                quadrantOffset = 270;
            }
        } else {
            if (deltaY >= 0) {
                quadrantOffset = 90d;
            } else {
                quadrantOffset = 90d;
            }
        }
        return angle + quadrantOffset;
    }

    /**
     * Divides by 96, rounds to the nearest whole number, then scales by 0.001. For example, 480
     * gives 5 and then 0.005.
     */
    public static float getLng(float a) {
        double b = Math.round(a / 96);
        b = b * 0.001;
        return (float) b;
    }

    /**
     * @description 将距离转成地图的缩放比例尺
     * 按展示两点之间的距离乘以2倍来计算，所以要除以2
     * distance单位为M
     */
    public static float getZoomFromDistance(float distance) {
        // The halved distance d picks a band where SCALE[i] <= d < SCALE[i+1], which sets the base
        // zoom to 19 - i. The fraction (max - d)/(max - min) then adds up to 1 toward the lower
        // end of the band. Example: 3000 m halves to 1500, which falls in 1000..2000 at index 6,
        // so the result is 13 + 500/1000 = 13.5.
        distance /= 2;
        int scale = 19, max = 10, min = 10;
        // The two bounds checks return on the first pass, so only half-distances strictly between
        // 10 and 1000000 reach the band test. Because SCALE ascends, each of those matches exactly
        // one band.
        for (int i = 0; i < SCALE.length; i++) {
            if (distance <= 10) {
                return 19;
            }
            if (distance >= 1000000) {
                return 1;
            }
            if (distance >= SCALE[i] && distance < SCALE[i + 1]) {
                min = SCALE[i];
                max = SCALE[i + 1];
                scale = 19 - i;
            }
        }
        float zoom = scale + ((float) (max - distance) / (max - min));
        Log.e("inZoom", zoom + "----------------");
        return zoom;
    }


    /**
     * 判断两点距离是否小于5米
     */
    public static boolean isDistanceClose(CaocaoLatLng start, CaocaoLatLng end, CaocaoMapUtils mapUtils) {
        // The comparison is strict, so a distance of exactly 5 is not close.
        float distance = mapUtils.calculateLineDistance(start, end);
        if (distance < 5) {
            return true;
        }
        return false;
    }

    /**
     * marker 是否在屏幕中
     */
    public static boolean isInScreen(CaocaoMap map, CaocaoMarker marker) {


        // A marker without a position counts as off screen. Otherwise the current projection's
        // visible bounds decide, so the answer changes as the camera moves.
        if (marker == null || marker.getPosition() == null) {
            return false;
        }

        return map.getProjection().getVisibleRegion().getLatLngBounds().contains(marker.getPosition());


    }

    /**
     * latlng 是否在屏幕中
     */
    public static boolean isInScreen(CaocaoMap map, CaocaoLatLng latLng) {


        if (latLng == null) {
            return false;
        }

        return map.getProjection().getVisibleRegion().getLatLngBounds().contains(latLng);


    }

    /**
     * deltaY is start minus end, so a decrease in y counts as positive, as on a screen where y
     * grows downward. Examples: dx 1, dy 1 gives 45; dx -1, dy 1 gives -45 + 360 = 315; dx 1, dy
     * -1 gives -45 + 180 = 135.
     */
    public static double computeAngle(Point startPos, Point endPos) {
        double startX = startPos.x;
        double startY = startPos.y;

        double endX = endPos.x;
        double endY = endPos.y;

        double deltaX = endX - startX;
        double deltaY = startY - endY;

        // Horizontal moves only: left gives 270 and right gives 90. No movement at all gives 0.
        if (deltaY == 0) {
            if (deltaX < 0) {
                return 270;
            } else if (deltaX > 0) {
                return 90;
            }
            return 0;
        }

        double angle = Math.atan(deltaX / deltaY) * 180 / Math.PI;
        if (deltaY > 0) {
            if (deltaX < 0) {
                angle += 360;
            }
        } else {
            angle += 180;
        }
        return angle;
    }


}
