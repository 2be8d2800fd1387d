/*
 * A group table with one entry: "/online_service/open" starts an activity that declares no
 * parameter types, so every query parameter reaches it as a string.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import com.belvivo.im.imui.ui.CustomerServiceIMActivity;

import java.util.Map;

public class Router$$Group$$online_service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/online_service/open", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceIMActivity.class, "/online_service/open", "online_service", null, -1, -2147483648));
  }
}
