/*
 * Registers three businessMain routes, filed under that group name by Router$$Root$$BusinessMain:
 * the main activity, a detail provider and ConfigActivity. None of them declares extras.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.main.common.JumpDetailService;
import cn.gartania.main.main.MainActivity;
import cn.gartania.main.moudle.menu.ConfigActivity;

import java.util.Map;

public class Router$$Group$$businessMain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/businessMain/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/businessmain/mainactivity", "businessmain", null, -1, -2147483648));
    atlas.put("/businessMain/detailService", RouteMeta.build(RouteType.PROVIDER, JumpDetailService.class, "/businessmain/detailservice", "businessmain", null, -1, -2147483648));
    // The key ends in devFragment, but the type is ACTIVITY and the class is ConfigActivity. The
    // type argument is what records the kind.
    atlas.put("/businessMain/devFragment", RouteMeta.build(RouteType.ACTIVITY, ConfigActivity.class, "/businessmain/devfragment", "businessmain", null, -1, -2147483648));
  }
}
