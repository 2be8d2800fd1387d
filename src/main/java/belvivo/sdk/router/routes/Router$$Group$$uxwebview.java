/*
 * Registers the single route of the uxwebview group: the path /uxwebview/webview opens
 * UXWebviewActivity under group "uxwebview", with four named parameters, each paired with an
 * integer code.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import java.util.Map;

public class Router$$Group$$uxwebview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/uxwebview/webview", RouteMeta.build(RouteType.ACTIVITY, UXWebviewActivity.class, "/uxwebview/webview", "uxwebview", new java.util.HashMap<String, Integer>(){{put("url", 8); put("pageStyle", 3); put("statusBarStyle", 3); put("pending_start_action", 8); }}, -1, -2147483648));
  }
}
