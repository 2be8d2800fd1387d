/*
 * Adds two entries to the routes map, "im" and "online_service", each mapped to the class that
 * loads that group's routes.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$im implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("im", Router$$Group$$im.class);
    routes.put("online_service", Router$$Group$$online_service.class);
  }
}
