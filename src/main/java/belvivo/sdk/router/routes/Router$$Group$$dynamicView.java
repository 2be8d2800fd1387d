/*
 * Both "/dynamicView/…" routes are providers. Opening one returns the single shared instance,
 * created and initialised on first use. If it is a UXService, it is first called with the extras
 * as a map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.dynamic.page.DynamicAlertPageService;
import belvivo.sdk.dynamic.page.DynamicAlertService;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$dynamicView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The keys are mixed case and must match exactly. All three parameters are type 8, so they
    // stay strings.
    atlas.put("/dynamicView/alertView", RouteMeta.build(RouteType.PROVIDER, DynamicAlertService.class, "/dynamicview/alertview", "dynamicview", new java.util.HashMap<String, Integer>(){{put("containerId", 8); put("conditionKey", 8); put("dynamicData", 8); }}, -1, -2147483648));
    atlas.put("/dynamicView/alertViewController", RouteMeta.build(RouteType.PROVIDER, DynamicAlertPageService.class, "/dynamicview/alertviewcontroller", "dynamicview", new java.util.HashMap<String, Integer>(){{put("containerId", 8); put("conditionKey", 8); put("dynamicData", 8); }}, -1, -2147483648));
  }
}
