/*
 * Maps five group names to their group classes. Each name equals the first path segment of the
 * keys its class registers, for example commonTravel for /commonTravel/clickEvent. Only Class
 * objects are stored.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$business implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("business", Router$$Group$$business.class);
    routes.put("commonTravel", Router$$Group$$commonTravel.class);
    routes.put("security", Router$$Group$$security.class);
    routes.put("special", Router$$Group$$special.class);
    routes.put("waitdriver", Router$$Group$$waitdriver.class);
  }
}
