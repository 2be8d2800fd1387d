/*
 * Maps four group names to group classes, storing Class objects rather than instances, so this
 * call builds no route entries itself. Each name equals the first key segment of its group, as
 * with bussiness.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$BusinessMain implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("businessHome", Router$$Group$$businessHome.class);
    routes.put("businessMain", Router$$Group$$businessMain.class);
    routes.put("bussiness", Router$$Group$$bussiness.class);
    routes.put("weixin", Router$$Group$$weixin.class);
  }
}
