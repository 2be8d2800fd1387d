/*
 * Registers three chat activities under the im group. The chat route declares no extras, while
 * conversation and customer_service each declare eight named extras with integer codes.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.ui.ConversationActivityV2;
import com.belvivo.im.imui.ui.CustomerServiceIMActivityV2;

import java.util.Map;

public class Router$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/im/chat", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/im/chat", "im", null, -1, -2147483648));
    // bizNo, orderNo and source carry the same codes (3, 8, 3) here as in customer_service below.
    // bizNo and orderNo also match the Common complaint route.
    atlas.put("/im/conversation", RouteMeta.build(RouteType.ACTIVITY, ConversationActivityV2.class, "/im/conversation", "im", new java.util.HashMap<String, Integer>(){{put("oppositeUid", 8); put("oppositeType", 3); put("bizNo", 3); put("orderNo", 8); put("pageStyle", 3); put("orderStatus", 3); put("source", 3); put("userSubtype", 3); }}, -1, -2147483648));
    // The codes split into three sets: 0 for autoSendBizType, hideHorizontalBizType and
    // useOrderCard, 3 for bizNo, serviceMode and source, and 8 for orderNo and keyword.
    atlas.put("/im/customer_service", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceIMActivityV2.class, "/im/customer_service", "im", new java.util.HashMap<String, Integer>(){{put("bizNo", 3); put("orderNo", 8); put("serviceMode", 3); put("source", 3); put("autoSendBizType", 0); put("hideHorizontalBizType", 0); put("keyword", 8); put("useOrderCard", 0); }}, -1, -2147483648));
  }
}
