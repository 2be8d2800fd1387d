/*
 * Registers one provider route for the group spelled bussiness, with a double s.
 * Router$$Root$$BusinessMain files it under that spelling, so it forms a separate group from
 * business.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.main.route.OpenCaoCaoAppService;

import java.util.Map;

public class Router$$Group$$bussiness implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bussiness/openCaocaoApp", RouteMeta.build(RouteType.PROVIDER, OpenCaoCaoAppService.class, "/bussiness/opencaocaoapp", "bussiness", null, -1, -2147483648));
  }
}
