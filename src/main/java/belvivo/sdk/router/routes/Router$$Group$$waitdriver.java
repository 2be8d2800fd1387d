/*
 * Registers the one waitdriver provider, ShowSafeMessageBarService, with no extras.
 * Router$$Root$$business maps waitdriver to this class, and the key is lower-cased for the path
 * argument.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.business.module.service.dynamic.ShowSafeMessageBarService;

import java.util.Map;

public class Router$$Group$$waitdriver implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/waitdriver/showSafeMessageBar", RouteMeta.build(RouteType.PROVIDER, ShowSafeMessageBarService.class, "/waitdriver/showsafemessagebar", "waitdriver", null, -1, -2147483648));
  }
}
