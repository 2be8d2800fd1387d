/*
 * Adds each "/bus/…" route, all of them activities, to the launcher's shared route map. This
 * happens the first time find misses a path in the bus group, and then the group is dropped from
 * the group map. RouteMeta.build discards the -1 priority and the flag value.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.bus.order.OrderDetailActivity;
import cn.belvivo.bus.order.OrderListActivity;
import cn.belvivo.bus.order.OrderUnderWayListActivity;
import cn.belvivo.bus.publish.ScheduleAddActivity;
import cn.belvivo.bus.publish.SelectBusActivity;
import cn.belvivo.bus.publish.SelectScheduleActivity;
import cn.belvivo.bus.refund.RequestRefundActivity;

import java.util.Map;

public class Router$$Group$$bus implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bus/add_schedule", RouteMeta.build(RouteType.ACTIVITY, ScheduleAddActivity.class, "/bus/add_schedule", "bus", null, -1, -2147483648));
    // Type 8 keeps orderId as a string.
    atlas.put("/bus/passenger_order_detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/bus/passenger_order_detail", "bus", new java.util.HashMap<String, Integer>(){{put("orderId", 8); }}, -1, -2147483648));
    atlas.put("/bus/passenger_order_list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/bus/passenger_order_list", "bus", null, -1, -2147483648));
    atlas.put("/bus/passenger_order_underway_list", RouteMeta.build(RouteType.ACTIVITY, OrderUnderWayListActivity.class, "/bus/passenger_order_underway_list", "bus", null, -1, -2147483648));
    // Type 3 parses refundCode as an int. A value such as "abc" is logged and left out, and the
    // other two parameters are still put in as strings.
    atlas.put("/bus/passenger_request_refund", RouteMeta.build(RouteType.ACTIVITY, RequestRefundActivity.class, "/bus/passenger_request_refund", "bus", new java.util.HashMap<String, Integer>(){{put("orderId", 8); put("refundCode", 3); put("refundContent", 8); }}, -1, -2147483648));
    // Lookups match the map key exactly, so only "/bus/publishTrip" with a capital T resolves. The
    // lowercase path stored in the entry only shows up in error messages.
    atlas.put("/bus/publishTrip", RouteMeta.build(RouteType.ACTIVITY, SelectScheduleActivity.class, "/bus/publishtrip", "bus", null, -1, -2147483648));
    // "?mStartTime=1700&mUseDay=2.5" gives a long of 1700 and a float of 2.5f. Types 9 and 10 are
    // not parsed from a uri, so those two arrive as strings unless the Postcard's withSerializable
    // or withParcelable sets them.
    atlas.put("/bus/select_bus", RouteMeta.build(RouteType.ACTIVITY, SelectBusActivity.class, "/bus/select_bus", "bus", new java.util.HashMap<String, Integer>(){{put("mStartTime", 4); put("mBusListInfo", 10); put("mScheduleInfoList", 9); put("mUseDay", 6); }}, -1, -2147483648));
  }
}
