/*
 * Adds one entry to the routes map: the group name "uxwebview" mapped to the class that loads that
 * group's routes.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$webview implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("uxwebview", Router$$Group$$uxwebview.class);
  }
}
