/*
 * Registers one provider, SelectedPreference, with no extras. Router$$Root$$business files this
 * class under special, and the path passed on is the key in lower case.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.business.module.service.dynamic.SelectedPreference;

import java.util.Map;

public class Router$$Group$$special implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/special/selectedPreference", RouteMeta.build(RouteType.PROVIDER, SelectedPreference.class, "/special/selectedpreference", "special", null, -1, -2147483648));
  }
}
