/*
 * Registers one activity at /security/pre_sos, which Router$$Root$$business files under security.
 * It declares five extras, all with code 8. orderNo and uType carry 8 in other groups as well.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.business.module.security.middle.UrgentMiddleActivity;

import java.util.Map;

public class Router$$Group$$security implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/security/pre_sos", RouteMeta.build(RouteType.ACTIVITY, UrgentMiddleActivity.class, "/security/pre_sos", "security", new java.util.HashMap<String, Integer>(){{put("driverInfo", 8); put("orderNo", 8); put("uType", 8); put("carInfo", 8); put("bizLine", 8); }}, -1, -2147483648));
  }
}
