/*
 * Abstract base whose subclasses must implement getHomeTopType to report their kind as an int; the
 * TYPE_ constants are distinct values from 0 to 40.
 */
package cn.gartania.biz.common.DTO.response;

public abstract class HomeTopData {
    public static final int TYPE_TRANSPARENT = 0;
    public static final int TYPE_ORDER = 10;
    public static final int TYPE_APPROVAL = 20;
    public static final int TYPE_TRAVEL = 30;
    public static final int TYPE_CONDITION = 35;
    public static final int TYPE_SITUATIONCHANGE = 40;

    public abstract int getHomeTopType();
}
