/*
 * Registers the weixin group's single provider route, with no extras. The key is already lower
 * case, so key and path are identical, and Router$$Root$$BusinessMain maps weixin to this class.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.main.route.OpenWechatMiniProgramService;

import java.util.Map;

public class Router$$Group$$weixin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/weixin/program", RouteMeta.build(RouteType.PROVIDER, OpenWechatMiniProgramService.class, "/weixin/program", "weixin", null, -1, -2147483648));
  }
}
